/*
 * Rebinds the current user's phone number by SMS code, then sends the new number and profile
 * fields to the server and updates the local copies. initViews loads the stored user from SPUtils
 * and reads the sex, photos and nickName extras. processClick validates input as the login screen
 * does, but acts only when a stored user exists. A code request (message type 5) comes first, then
 * a check request whose success sends an update under request code 1. Only that update's reply
 * changes infoBean, saves it and finishes with the new number.
 */
package com.example.c.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.WebViewNoTitleActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseTranslucentActivity;
import com.example.c.bean.ReqBaseBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DESUtil;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.utils.TimeUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewPhoneActivity extends BaseTranslucentActivity implements BaseCallback {

    @BindView(R.id.new_phone_edit_phone)
    EditText editPhone;
    @BindView(R.id.new_phone_edit_code)
    EditText editCode;
    @BindView(R.id.new_phone_btn_req)
    Button btnCode;
    @BindView(R.id.new_phone_check_box)
    CheckBox checkBox;
    @BindView(R.id.new_phone_text_agreement)
    TextView textAgreement;
    @BindView(R.id.new_phone_btn_cancel)
    Button btnCancel;
    @BindView(R.id.new_phone_btn_sure)
    Button btnSure;

    /**
     * Read from SPUtils in initViews; it stays null when nothing is stored, and then both send
     * buttons do nothing.
     */
    private UserInfoBean infoBean;
    /**
     * initViews replaces these defaults with getStringExtra, which returns null for an extra the
     * intent lacks, so these fields can be null when sent and stored.
     */
    private String mSex = "";
    private String imgUrl = "";
    private String mName = "";

    private CountDownTimer countDownTimer;
    private CQDHelper mHelper;

    @Override
    public int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_new_phone;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        // Reads the JSON saved under SP_USER_INFO, the same key LoginActivity writes after a
        // login.
        String object = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if (!JsonUtils.isEmpty(object)) {
            infoBean = JSONObject.parseObject(object, UserInfoBean.class);
        }
        mSex = getIntent().getStringExtra("sex");
        imgUrl = getIntent().getStringExtra("photos");
        mName = getIntent().getStringExtra("nickName");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        textAgreement.setOnClickListener(this);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.new_phone_btn_cancel:
                finish();
                break;
            case R.id.new_phone_btn_req:
                if (JsonUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (editPhone.getText().toString().trim().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Without a stored user the tap does nothing and shows no toast.
                if (infoBean != null) {
                    onReqCode(editPhone.getText().toString().trim());
                }
                break;
            case R.id.new_phone_btn_sure:
                if (JsonUtils.isEmpty(editPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (editPhone.getText().toString().trim().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (JsonUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("请输入手机验证码");
                    return;
                }
                // Same rule as login: the code must be non-empty and at least 4 trimmed
                // characters, so "123" is refused; the agreement box is checked last.
                if (editCode.getText().toString().trim().length() < 4) {
                    showToast("请输入正确的手机验证码号");
                    return;
                }
                if (!checkBox.isChecked()) {
                    showToast("请先同意用户协议");
                    return;
                }
                if (infoBean != null) {
                    onCompareCode();
                }
                break;
            case R.id.new_phone_text_agreement:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CxdValue.SERVICE_AGREEMENT_URL);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * 请求验证码 Code=21003 Mobile 手机号码11位数字 SendMsgType 发送短信内容类型
     * TimeSptams 当前时间戳 Tokens 校验码
     */
    private void onReqCode(String phone) {
        showProgressDialog();
        // The countdown starts before the reply and restarts from the full 60 seconds when the
        // reply succeeds.
        timerStart();
        JSONObject json = new JSONObject();
        String mStaTime = TimeUtils.getNowMills() + "";
        // The token uses type "5" here: "12345678901" + "5" + T gives "123456789015T", and the
        // same "5" goes out as SendMsgType.
        String mStr = phone + "5" + mStaTime;
        json.put("Code", CxdValue.REQ_PHONE_CODE);
        json.put("Mobile", phone);
        json.put("TimeSptams", mStaTime);
        json.put("SendMsgType", "5");
        json.put("Tokens", DESUtil.encryptToBase64(mStr));
        ReqBaseBean<JSONObject> data = new ReqBaseBean<>(json);
        mHelper.onDoService(CxdValue.REQ_PHONE_CODE, JSON.toJSON(data).toString());
        Log.e("sssd", "请求验证码");
    }

    /**
     * 验证码验证 Code=21005 Tokens 校验码 Contractor 用户名称 Mobile 手机号 MsgCodes 接收到的短信验证码
     * SendMsgType 发送短信内容类型 TimeSptams 当前时间戳
     */
    private void onCompareCode() {
        showProgressDialog();
        JSONObject json = new JSONObject();
        // Sent under REQ_NEW_COMPARE_CODE rather than the login check code, so onSuccess routes
        // the reply to the update step.
        json.put("Code", CxdValue.REQ_NEW_COMPARE_CODE);
        String mStaTime = TimeUtils.getNowMills() + "";
        json.put("Tokens",
                DESUtil.encryptToBase64(editPhone.getText().toString().trim() + editCode.getText().toString().trim() + mStaTime));
        json.put("TimeSptams", mStaTime);
        // Contractor comes from the stored user; processClick reaches this only after its infoBean
        // null test.
        json.put("Contractor", infoBean.getName());
        json.put("Mobile", editPhone.getText().toString().trim());
        json.put("MsgCodes", editCode.getText().toString().trim());
        json.put("SendMsgType", "5");
        ReqBaseBean<JSONObject> data = new ReqBaseBean<>(json);
        mHelper.onDoService(CxdValue.REQ_NEW_COMPARE_CODE, JSON.toJSON(data).toString());
        Log.e("sssd", "验证验证码");
    }

    private void timerStart() {
        if (countDownTimer == null) {
            // The count runs 60000 ms in 1000 ms ticks, so 42300 ms left shows 42 by integer
            // division; the null checks skip views that unbind has cleared.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (btnCode != null) {
                        btnCode.setEnabled(false);
                        btnCode.setText(String.format(getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
                    }
                }

                @Override
                public void onFinish() {
                    if (btnCode != null) {
                        btnCode.setEnabled(true);
                        btnCode.setText(getString(R.string.get_check_code_text));
                    }
                }
            };
        }
        // A start while counting restarts the one count instead of running a second.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps any tick from firing after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onSuccess(int requestCode, List resultList) {

    }

    @Override
    public void onSuccess(int requestCode, Object resultData) {
        dismissProgressDialog();
        switch (requestCode) {
            //请求验证码
            case CxdValue.REQ_PHONE_CODE: {
                timerStart();
            }
            break;
            //验证验证码
            case CxdValue.REQ_NEW_COMPARE_CODE: {
                // The second request sends the verified number, the profile extras and the stored
                // IM id to REQ_UPDATE_INFO_URL under request code 1, with the reply read as
                // BaseBackBean. Its success arrives in case 1 below.
                JSONObject jObject = new JSONObject();
                jObject.put("imId", infoBean.getIMId());
                jObject.put("photos", imgUrl);
                jObject.put("nickName", mName);
                jObject.put("sex", mSex);
                jObject.put("mobile", editPhone.getText().toString().trim());
                mHelper.onDoService(1, CxdValue.REQ_UPDATE_INFO_URL,
                        JSONObject.toJSONString(jObject), BaseBackBean.class);
            }
            break;
            //后台接口传递消息
            case 1: {
                showToast("修改绑定手机成功");
                // The stored user takes the new sex, name, photo and number, then is posted on
                // EventBus, saved under SP_USER_INFO and set on the application.
                if (infoBean != null) {
                    infoBean.setSex(mSex);
                    infoBean.setNickName(mName);
                    infoBean.setPhotos(imgUrl);
                    infoBean.setMobile(editPhone.getText().toString().trim());
                    EventBus.getDefault().post(infoBean);
                    SPUtils.getInstance().put(CxdValue.SP_USER_INFO, JSONObject.toJSONString(infoBean));
                    ((CxdToCApp) getApplication()).setInfoBean(infoBean);
                }
                // The caller gets result 105 with the new number under the mPhone extra.
                intent = new Intent();
                intent.putExtra("mPhone", editPhone.getText().toString().trim());
                setResult(105, intent);
                finish();
            }
            break;
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // A failure in any of the three requests only closes the dialog and shows the message; no
        // local data changes and the screen stays open.
        dismissProgressDialog();
        showToast(errorMsg);
    }

}
