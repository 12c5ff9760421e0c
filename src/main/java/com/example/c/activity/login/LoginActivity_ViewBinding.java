/*
 * Connects LoginActivity's nine view fields to views in its layout and disconnects them again. The
 * one-argument constructor looks the views up under the activity window's decor view. unbind works
 * only once and leaves every field null, which is why the activity's timer callbacks test btnCode
 * for null.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type. The quoted
    // field name appears in the error raised when a required view is absent or has another type.
    target.editUser = Utils.findRequiredViewAsType(source, R.id.login_edit_user, "field 'editUser'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.login_edit_code, "field 'editCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.login_btn_req, "field 'btnCode'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.login_check_box, "field 'checkBox'", CheckBox.class);
    target.textAgreement = Utils.findRequiredViewAsType(source, R.id.login_text_agreement, "field 'textAgreement'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.login_btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.login_btn_sure, "field 'btnSure'", Button.class);
    target.textWeb2 = Utils.findRequiredViewAsType(source, R.id.login_text_agreement2, "field 'textWeb2'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails at once instead of clearing again; target is dropped before the
    // fields, so the binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUser = null;
    target.editPhone = null;
    target.editCode = null;
    target.btnCode = null;
    target.checkBox = null;
    target.textAgreement = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.textWeb2 = null;
  }
}
