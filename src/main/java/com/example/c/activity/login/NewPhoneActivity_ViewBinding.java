/*
 * Connects NewPhoneActivity's seven view fields to views in its layout by id and clears them
 * again. The one-argument constructor searches the activity window's decor view. unbind works
 * once, then throws, and leaves the fields null for the activity's null checks.
 */
package com.example.c.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class NewPhoneActivity_ViewBinding implements Unbinder {
  private NewPhoneActivity target;

  public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPhoneActivity_ViewBinding(NewPhoneActivity target, View source) {
    this.target = target;

    // Each required lookup finds the view and casts it, naming the field in the error raised when
    // the view is missing or has the wrong type.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.new_phone_edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.new_phone_edit_code, "field 'editCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.new_phone_btn_req, "field 'btnCode'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.new_phone_check_box, "field 'checkBox'", CheckBox.class);
    target.textAgreement = Utils.findRequiredViewAsType(source, R.id.new_phone_text_agreement, "field 'textAgreement'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.new_phone_btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.new_phone_btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    NewPhoneActivity target = this.target;
    // Clearing twice is refused, and target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.btnCode = null;
    target.checkBox = null;
    target.textAgreement = null;
    target.btnCancel = null;
    target.btnSure = null;
  }
}
