/*
 * Binds the seven views of RescueOrderInfoFragment (phone image, four text views, go and cancel
 * buttons) by looking them up by id in a root view and storing them in the fragment's fields, then
 * clears those fields again on unbind.
 */
package com.example.c.fragment.main.rescue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class RescueOrderInfoFragment_ViewBinding implements Unbinder {
  private RescueOrderInfoFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent under source or the
   * view is not of the stated class, so a layout mismatch fails here instead of leaving a null
   * field.
   */
  public RescueOrderInfoFragment_ViewBinding(RescueOrderInfoFragment target, View source) {
    this.target = target;

    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_img_phone, "field 'imgPhone'", ImageView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_text_phone, "field 'textPhone'", TextView.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_text_code, "field 'textCode'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_text_company, "field 'textCompany'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_text_service_type, "field 'textType'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_btn_go, "field 'btnGo'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.rescue_order_info_btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    RescueOrderInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhone = null;
    target.textPhone = null;
    target.textCode = null;
    target.textCompany = null;
    target.textType = null;
    target.btnGo = null;
    target.btnCancel = null;
  }
}
