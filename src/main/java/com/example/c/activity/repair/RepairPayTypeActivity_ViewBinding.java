/*
 * Connects RepairPayTypeActivity's two payment buttons to their views by id, using the window
 * decor view when no root is given, and clears both fields in unbind. After unbind the target is
 * null, so calling it again throws IllegalStateException.
 */
package com.example.c.activity.repair;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class RepairPayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private RepairPayTypeActivity target;

  public RepairPayTypeActivity_ViewBinding(RepairPayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairPayTypeActivity_ViewBinding(RepairPayTypeActivity target, View source) {
    this.target = target;

    target.btnPay1 = Utils.findRequiredViewAsType(source, R.id.repair_pay_type_btn_1, "field 'btnPay1'", Button.class);
    target.btnPay2 = Utils.findRequiredViewAsType(source, R.id.repair_pay_type_btn_2, "field 'btnPay2'", Button.class);
  }

  @Override
  public void unbind() {
    RepairPayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPay1 = null;
    target.btnPay2 = null;
  }
}
