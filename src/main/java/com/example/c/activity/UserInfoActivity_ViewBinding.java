/*
 * Binds UserInfoActivity's views: the constructor looks up each view by layout ID and stores it in
 * the activity's package-private fields. unbind nulls those fields again so the activity no longer
 * holds its views.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no explicit root, lookups search the whole window from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type; the quoted field name
    // is used in that error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.user_info_img_head, "field 'imgHead'", CircleImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.user_info_edit_name, "field 'editName'", EditText.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.user_info_text_phone, "field 'textPhone'", TextView.class);
    target.btnReqCode = Utils.findRequiredViewAsType(source, R.id.user_info_ben_req_code, "field 'btnReqCode'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.user_info_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioBtn1 = Utils.findRequiredViewAsType(source, R.id.user_info_radio_button1, "field 'radioBtn1'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.user_info_radio_button2, "field 'radioBtn2'", RadioButton.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.user_info_ben_update, "field 'btnUpdate'", Button.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.editName = null;
    target.textPhone = null;
    target.btnReqCode = null;
    target.radioGroup = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;
    target.btnUpdate = null;
  }
}
