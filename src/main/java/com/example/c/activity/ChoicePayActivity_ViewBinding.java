/*
 * Binds ChoicePayActivity's four view fields to the views with their layout ids, ButterKnife
 * style, so the activity's listeners can be attached. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and the stored target, and a second unbind throws.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ChoicePayActivity_ViewBinding
        implements Unbinder
{
    private ChoicePayActivity target;

    public ChoicePayActivity_ViewBinding(ChoicePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoicePayActivity_ViewBinding(ChoicePayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in the message, if the id is missing or
        // the view has another type.
        target.btnCamera = Utils.findRequiredViewAsType(source, R.id.choice_btn_wx, "field 'btnCamera'", Button.class);
        target.btnImg = Utils.findRequiredViewAsType(source, R.id.choice_btn_ali, "field 'btnImg'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.choice_btn_pay_cancel, "field 'btnCancel'", Button.class);
        target.finishView = Utils.findRequiredViewAsType(source, R.id.choice_view_pay_top, "field 'finishView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoicePayActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnCamera = null;
        target.btnImg = null;
        target.btnCancel = null;
        target.finishView = null;
    }
}
