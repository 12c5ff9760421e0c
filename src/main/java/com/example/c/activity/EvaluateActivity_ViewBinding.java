/*
 * Binds the views of an EvaluateActivity layout into the activity's fields and clears them again,
 * following the ButterKnife Unbinder contract. The constructor looks up each view by id under a
 * source view and assigns it to the matching field of the target. unbind later nulls the same
 * fields. Binding happens once at construction, and unbind may run only a single time.
 */
package com.example.c.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.c.view.Star;
import com.example.cxd.c.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * With no explicit source, the window's decor view is the root, so every id is searched across
   * the whole activity content.
   */
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type. A layout change that drops one of these ids therefore breaks at binding time
    // instead of later.
    target.textCode = Utils.findRequiredViewAsType(source, R.id.evaluate_order_info_text_code, "field 'textCode'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.evaluate_order_info_text_company, "field 'textCompany'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.evaluate_order_info_text_service_type, "field 'textType'", TextView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.evaluate_order_info_img_phone, "field 'imgPhone'", ImageView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.evaluate_order_info_text_phone, "field 'textPhone'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'mStar'", Star.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.evaluate_edit_view, "field 'editText'", EditText.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.evaluate_content_recycler, "field 'recyclerComment'", RecyclerView.class);
    target.imgVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.evaluate_img_video_recycler, "field 'imgVideoRecyclerView'", RecyclerView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.evaluate_btn_go, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCode = null;
    target.textCompany = null;
    target.textType = null;
    target.imgPhone = null;
    target.textPhone = null;
    target.mStar = null;
    target.editText = null;
    target.recyclerComment = null;
    target.imgVideoRecyclerView = null;
    target.btnGo = null;
  }
}
