/*
 * Binds the twenty views of the order detail layout to OrderInfoActivity's fields through
 * ButterKnife, and nulls them in unbind. Each field is matched to a layout id and checked against
 * the expected view class, so a missing or mismatched view fails at bind time rather than at first
 * use.
 */
package com.example.c.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Looks up views from the window's decor view, which works only after the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is there so that error can say which field failed.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.order_info_img_head, "field 'imageView'", CircleImageView.class);
    target.textCarCode = Utils.findRequiredViewAsType(source, R.id.order_info_text_car_code, "field 'textCarCode'", TextView.class);
    target.textCarModel = Utils.findRequiredViewAsType(source, R.id.order_info_text_car_model, "field 'textCarModel'", TextView.class);
    target.textServiceType = Utils.findRequiredViewAsType(source, R.id.order_info_text_service_type, "field 'textServiceType'", TextView.class);
    target.textOrderCode = Utils.findRequiredViewAsType(source, R.id.order_info_text_order_code, "field 'textOrderCode'", TextView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.order_info_img_phone, "field 'imgPhone'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.order_info_text_name, "field 'textName'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.order_info_text_type, "field 'textType'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.order_info_text_phone, "field 'textPhone'", TextView.class);
    target.textSettlement = Utils.findRequiredViewAsType(source, R.id.order_info_text_settlement, "field 'textSettlement'", TextView.class);
    target.recyclerViewSettlement = Utils.findRequiredViewAsType(source, R.id.order_info_recycler_settlement, "field 'recyclerViewSettlement'", RecyclerView.class);
    target.linSett = Utils.findRequiredViewAsType(source, R.id.order_info_lin_settlement, "field 'linSett'", LinearLayout.class);
    target.textPay = Utils.findRequiredViewAsType(source, R.id.order_info_text_pay, "field 'textPay'", TextView.class);
    target.recyclerPay = Utils.findRequiredViewAsType(source, R.id.order_info_recycler_pay, "field 'recyclerPay'", RecyclerView.class);
    target.linPay = Utils.findRequiredViewAsType(source, R.id.order_info_lin_pay, "field 'linPay'", LinearLayout.class);
    target.textIntel = Utils.findRequiredViewAsType(source, R.id.order_info_text_intel, "field 'textIntel'", TextView.class);
    target.recyclerIntel = Utils.findRequiredViewAsType(source, R.id.order_info_recycler_intel, "field 'recyclerIntel'", RecyclerView.class);
    target.linIntel = Utils.findRequiredViewAsType(source, R.id.order_info_lin_intel, "field 'linIntel'", LinearLayout.class);
    // The evaluate and complaint buttons bound here are the same views whose ids
    // OrderInfoActivity.processClick switches on.
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.order_info_btn_go_evaluate, "field 'btnEvaluate'", Button.class);
    target.btnComplaint = Utils.findRequiredViewAsType(source, R.id.order_info_btn_go_complaint, "field 'btnComplaint'", Button.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not used after
    // unbind.
    target.imageView = null;
    target.textCarCode = null;
    target.textCarModel = null;
    target.textServiceType = null;
    target.textOrderCode = null;
    target.imgPhone = null;
    target.textName = null;
    target.textType = null;
    target.textPhone = null;
    target.textSettlement = null;
    target.recyclerViewSettlement = null;
    target.linSett = null;
    target.textPay = null;
    target.recyclerPay = null;
    target.linPay = null;
    target.textIntel = null;
    target.recyclerIntel = null;
    target.linIntel = null;
    target.btnEvaluate = null;
    target.btnComplaint = null;
  }
}
