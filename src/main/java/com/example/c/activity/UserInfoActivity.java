/*
 * Lets the user edit a stored profile (avatar, nickname and sex) and start a change of the bound
 * phone number. The profile is read as JSON from shared preferences into infoBean in initViews,
 * and initData copies it into the views, so initData relies on initViews having run first. Saving
 * sends the form through mHelper with tag 1. On success the bean is updated, posted on EventBus,
 * written back to preferences and set on the application before the screen closes with result 102.
 * A new avatar comes back from ChoiceImgActivity (request 101) and is uploaded with tag 5. A phone
 * change returns through request 105 and reloads the profile.
 */
package com.example.c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.login.ReqPhoneCodeActivity;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.GlideUtils;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements BaseCallback {
    CircleImageView imgHead;
    EditText editName;
    TextView textPhone;
    Button btnReqCode;
    RadioGroup radioGroup;
    RadioButton radioBtn1;
    RadioButton radioBtn2;
    Button btnUpdate;

    private UserInfoBean infoBean;
    /**
     * Holds "男", "女" or stays empty when neither initData nor the radio group has set it; an empty
     * value is sent as is.
     */
    private String mSex = "";
    /**
     * Starts as the stored photo URL and is replaced by the URL returned from an avatar upload, so
     * saving sends the newest avatar.
     */
    private String imgUrl = "";


    @Override
    public void initViews() {
        // The activity is its own callback, so every helper result comes back to onSuccess or
        // onError with the tag of its request.
        mHelper = new CQDHelper<>(mActivity, this);

        String userInfo = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        // With no stored profile infoBean stays null, so initData fills nothing and both buttons
        // stop after the nickname check.
        if(!JsonUtils.isEmpty(userInfo)){
            infoBean = JSONObject.parseObject(userInfo,UserInfoBean.class);
        }

    }

    @Override
    public void initListener() {
        btnReqCode.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        // Only the two known button IDs change mSex; any other checked ID leaves it unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if(checkedId==radioBtn1.getId()){
                    mSex = "男";
                }else if(checkedId==radioBtn2.getId()){
                    mSex = "女";
                }
        });
    }

    @Override
    public void initData() {
        if(infoBean!=null){
            GlideUtils.loadImage(mActivity, infoBean.getPhotos(), imgHead,R.drawable.defult_img);
            editName.setText(infoBean.getNickName());
            // Puts the cursor after the last character of the prefilled nickname.
            editName.setSelection(infoBean.getNickName().length());
            textPhone.setText(infoBean.getMobile());
            imgUrl = infoBean.getPhotos();
            if(!JsonUtils.isEmpty(infoBean.getSex())){
                mSex = infoBean.getSex();
                // Any non-empty value other than "男" checks the second button. setChecked also
                // fires the listener, which writes the same value back into mSex.
                if(infoBean.getSex().equals("男")){
                    radioBtn1.setChecked(true);
                }else{
                    radioBtn2.setChecked(true);
                }
            }
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The current unsaved nickname, avatar and sex travel as extras to the phone-code
            // screen. Request code 105 is matched in onActivityResult.
            case R.id.user_info_ben_req_code:
                if(JsonUtils.isEmpty(editName.getText().toString().trim())){
                    showToast("请输入昵称");
                    return;
                }
                if(infoBean!=null) {
                    intent = new Intent(mActivity, ReqPhoneCodeActivity.class);
                    intent.putExtra("photos", imgUrl);
                    intent.putExtra("nickName", editName.getText().toString().trim());
                    intent.putExtra("sex", mSex);
                    startActivityForResult(intent,105);
                }
                break;
            case R.id.user_info_ben_update:
                if(JsonUtils.isEmpty(editName.getText().toString().trim())){
                    showToast("请输入昵称");
                    return;
                }
                if(infoBean!=null) {
                    // The dialog is dismissed in onError; on success the activity finishes
                    // instead.
                    showProgressDialog();
                    mObject = new JSONObject();
                    mObject.put("imId", infoBean.getIMId());
                    mObject.put("photos", imgUrl);
                    mObject.put("nickName", editName.getText().toString().trim());
                    mObject.put("sex", mSex);
                    // Tag 1 routes the reply to case 1 of onSuccess. The payload pairs the stored
                    // IM id with the edited fields.
                    mHelper.onDoService(1, CxdValue.REQ_UPDATE_INFO_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                }
                break;
            case R.id.user_info_img_head:
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("intentType",101);
                // Request code 101 (also passed as intentType) is what onActivityResult uses to
                // treat the reply as a picked image path.
                startActivityForResult(intent,101);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A missing path means nothing was picked, so no upload starts.
            if(data!=null&&data.getStringExtra("path")!= null){
                onReqData(5, data.getStringExtra("path"));
            }
        }else if(requestCode == 105){
            // A non-empty mPhone marks a successful phone change. The profile is re-read from
            // preferences and initData refills every view, which also replaces any unsaved
            // nickname or sex edits with the stored values.
            if(data!=null&&!JsonUtils.isEmpty(data.getStringExtra("mPhone"))){
                //修改绑定手机号成功
                String userInfo = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
                if(!JsonUtils.isEmpty(userInfo)){
                    infoBean = JSONObject.parseObject(userInfo,UserInfoBean.class);
                    initData();
                }
            }
        }
    }

    /**
     * Only tag 5 (file upload) is handled; any other value does nothing.
     */
    private void onReqData(int i, String path) {
        switch (i) {
            case 5:
                mHelper.onUpFile(i, path);
                break;

        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        switch (tag) {
            case 1:
                //修改个人信息成功
                showToast("修改信息成功");
                // The bean takes the form values and is then broadcast, persisted and set on the
                // application, keeping these three copies in step.
                if(infoBean!=null){
                    infoBean.setSex(mSex);
                    infoBean.setNickName(editName.getText().toString().trim());
                    infoBean.setPhotos(imgUrl);
                    EventBus.getDefault().post(infoBean);
                    SPUtils.getInstance().put(CxdValue.SP_USER_INFO, JSONObject.toJSONString(infoBean));
                    ((CxdToCApp) getApplication()).setInfoBean(infoBean);
                }
                intent = new Intent();
                // Result code 102 tells the caller the profile changed.
                setResult(102, intent);
                finish();
                break;
            case 5:
                //修改头像
                imgUrl = data + "";
                GlideUtils.loadImage(mActivity, data + "", imgHead,R.drawable.icon_main_left_head);
                break;
        }
    }

    @Override
    public void onSuccess(int tag, List data) {

    }

    @Override
    public void onError(int tag, String result) {
        // Shows the error text from the helper for either request; the dialog is dismissed even
        // when only an upload, which showed none, failed.
        dismissProgressDialog();
        showToast(result);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

}
