/*
 * Binds ReqPhoneCodeActivity's code field and three buttons to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and names the field
 * in the message.
 */
package com.example.c.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class ReqPhoneCodeActivity_ViewBinding implements Unbinder {
  private ReqPhoneCodeActivity target;

  public ReqPhoneCodeActivity_ViewBinding(ReqPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReqPhoneCodeActivity_ViewBinding(ReqPhoneCodeActivity target, View source) {
    this.target = target;

    target.editCode = Utils.findRequiredViewAsType(source, R.id.req_phone_code_edit_code, "field 'editCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.req_phone_code_btn_req, "field 'btnCode'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.req_phone_code_btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.req_phone_code_btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    ReqPhoneCodeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.btnCode = null;
    target.btnCancel = null;
    target.btnSure = null;
  }
}
