/*
 * Attaches three TextViews from a OneRegActivity view tree to that activity's fields through
 * ButterKnife. It detaches them again in unbind, which may run only once per binding.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class OneRegActivity_ViewBinding implements Unbinder {
  private OneRegActivity target;

  public OneRegActivity_ViewBinding(OneRegActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OneRegActivity_ViewBinding(OneRegActivity target, View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.dialog_one_text_content, "field 'textContent'", TextView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.dialog_one_text_finish, "field 'textFinish'", TextView.class);
    target.textGo = Utils.findRequiredViewAsType(source, R.id.dialog_one_text_go, "field 'textGo'", TextView.class);
  }

  @Override
  public void unbind() {
    OneRegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.textFinish = null;
    target.textGo = null;
  }
}
