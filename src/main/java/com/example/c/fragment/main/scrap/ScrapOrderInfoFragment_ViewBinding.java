/*
 * Binds the fragment's nine view fields to views in its layout by id, and sets them back to null
 * on unbind. findRequiredViewAsType throws when an id is missing from the layout or its view has
 * another type, so the layout and these fields must stay in step.
 */
package com.example.c.fragment.main.scrap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ScrapOrderInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as released.
   */
  private ScrapOrderInfoFragment target;

  public ScrapOrderInfoFragment_ViewBinding(ScrapOrderInfoFragment target, View source) {
    this.target = target;

    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_img_phone, "field 'imgPhone'", ImageView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_text_phone, "field 'textPhone'", TextView.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_text_code, "field 'textCode'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_text_company, "field 'textCompany'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_text_service_type, "field 'textType'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_btn_go, "field 'btnGo'", Button.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_btn_map, "field 'btnMap'", Button.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_text_service_address, "field 'textAddress'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.scrap_order_info_btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ScrapOrderInfoFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the binding no longer holds the fragment once
    // unbind returns.
    this.target = null;

    target.imgPhone = null;
    target.textPhone = null;
    target.textCode = null;
    target.textCompany = null;
    target.textType = null;
    target.btnGo = null;
    target.btnMap = null;
    target.textAddress = null;
    target.btnCancel = null;
  }
}
