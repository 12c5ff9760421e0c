/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and later clears
 * them. The constructor looks up each id in source, checks the view's type and assigns it to the
 * matching field. unbind nulls every field and this object's own reference.
 */
package com.example.c.fragment.main.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class RepairOrderInfoFragment_ViewBinding implements Unbinder {
  private RepairOrderInfoFragment target;

  public RepairOrderInfoFragment_ViewBinding(RepairOrderInfoFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type.
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.repair_order_info_img_phone, "field 'imgPhone'", ImageView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.repair_order_info_text_phone, "field 'textPhone'", TextView.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.repair_order_info_text_code, "field 'textCode'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.repair_order_info_text_company, "field 'textCompany'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.repair_order_info_text_service_type, "field 'textType'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.repair_order_info_btn_go, "field 'btnGo'", Button.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.repair_order_info_btn_map, "field 'btnMap'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.repair_order_info_btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    RepairOrderInfoFragment target = this.target;
    // Since target is nulled on the first call, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhone = null;
    target.textPhone = null;
    target.textCode = null;
    target.textCompany = null;
    target.textType = null;
    target.btnGo = null;
    target.btnMap = null;
    target.btnCancel = null;
  }
}
