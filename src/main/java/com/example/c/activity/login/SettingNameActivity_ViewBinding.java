/*
 * Binds SettingNameActivity's name field and go button to the views with ids setting_edit_user and
 * setting_btn_go, and unbind sets them to null again. A missing or wrongly typed view makes
 * findRequiredViewAsType throw. A second unbind throws IllegalStateException, because target is
 * cleared on the first.
 */
package com.example.c.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;

public class SettingNameActivity_ViewBinding implements Unbinder {
  private SettingNameActivity target;

  public SettingNameActivity_ViewBinding(SettingNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNameActivity_ViewBinding(SettingNameActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.setting_edit_user, "field 'editText'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.setting_btn_go, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    SettingNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnGo = null;
  }
}
