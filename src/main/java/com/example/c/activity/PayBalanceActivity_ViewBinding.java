/*
 * Binds PayBalanceActivity's seven annotated view fields to the views carrying the matching ids,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any given root. Each lookup casts the found view
 * to the field's type and passes a description naming the field for the error raised when the view
 * is missing.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class PayBalanceActivity_ViewBinding implements Unbinder {
  private PayBalanceActivity target;

  public PayBalanceActivity_ViewBinding(PayBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayBalanceActivity_ViewBinding(PayBalanceActivity target, View source) {
    this.target = target;

    target.textPayBond = Utils.findRequiredViewAsType(source, R.id.pay_balance_text_pay_bond, "field 'textPayBond'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.pay_balance_check_box_integral, "field 'checkBox'", CheckBox.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.pay_balance_edit_price, "field 'editPrice'", EditText.class);
    target.btnPayGo = Utils.findRequiredViewAsType(source, R.id.pay_balance_btn_pay_go, "field 'btnPayGo'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pay_balance_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.editInsurancePrice = Utils.findRequiredViewAsType(source, R.id.pay_balance_edit_insurance_price, "field 'editInsurancePrice'", EditText.class);
    target.textInsurancePrice = Utils.findRequiredViewAsType(source, R.id.pay_balance_text_insurance_price, "field 'textInsurancePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PayBalanceActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPayBond = null;
    target.checkBox = null;
    target.editPrice = null;
    target.btnPayGo = null;
    target.radioGroup = null;
    target.editInsurancePrice = null;
    target.textInsurancePrice = null;
  }
}
