/*
 * Binds ChoiceImgActivity's camera, gallery, cancel and top-area fields to their layout views.
 * unbind clears them and throws if it is called a second time.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ChoiceImgActivity_ViewBinding implements Unbinder {
  private ChoiceImgActivity target;

  public ChoiceImgActivity_ViewBinding(ChoiceImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has a different type; the top
   * area is bound as a TextView.
   */
  public ChoiceImgActivity_ViewBinding(ChoiceImgActivity target, View source) {
    this.target = target;

    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.choice_btn_camera, "field 'btnCamera'", Button.class);
    target.btnImg = Utils.findRequiredViewAsType(source, R.id.choice_btn_img, "field 'btnImg'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.choice_btn_cancel, "field 'btnCancel'", Button.class);
    target.finishView = Utils.findRequiredViewAsType(source, R.id.choice_view_top, "field 'finishView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.btnImg = null;
    target.btnCancel = null;
    target.finishView = null;
  }
}
