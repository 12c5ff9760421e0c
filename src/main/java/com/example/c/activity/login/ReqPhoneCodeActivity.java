/*
 * Lets the user confirm the saved mobile number with an SMS code before moving on to
 * NewPhoneActivity. initViews loads the saved user record from SPUtils and the sex, photo and
 * nickname extras. The request button asks for a code for the saved mobile and starts a 60-second
 * resend countdown. The confirm button checks the typed code and sends it for comparison. Both
 * requests go through CQDHelper, and their results come back to onSuccess or onError by request
 * id. A successful comparison opens NewPhoneActivity with the three extras, and a new number
 * returned from it is passed back to this activity's caller.
 */
package com.example.c.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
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

public class ReqPhoneCodeActivity extends BaseTranslucentActivity implements BaseCallback {

    EditText editCode;
    Button btnCode;
    Button btnCancel;
    Button btnSure;

    private CQDHelper mHelper;
    /**
     * Parsed from the JSON saved under SP_USER_INFO. It stays null when nothing is saved, and then
     * the request and confirm buttons do nothing after validation.
     */
    private UserInfoBean infoBean;

    /**
     * mSex, imgUrl and mName are taken from the launching intent and forwarded unchanged to
     * NewPhoneActivity; getStringExtra gives null for a missing extra, replacing these empty
     * defaults.
     */
    private String mSex = "";

    private String imgUrl="";

    private String mName="";


    /**
     * Built lazily by timerStart, reused for every later start, and cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_req_phone_code;
    }

    @Override
    public void initViews() {
        // The helper is given this activity as its BaseCallback, which provides the onSuccess and
        // onError overrides below.
        mHelper = new CQDHelper(mActivity, this);
        String infoS=SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if(!JsonUtils.isEmpty(infoS)){
            infoBean= JSONObject.parseObject(infoS,UserInfoBean.class);
        }


        mSex=getIntent().getStringExtra("sex");
        imgUrl=getIntent().getStringExtra("photos");
        mName=getIntent().getStringExtra("nickName");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnCode.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.req_phone_code_btn_cancel:
                finish();
                break;
            case R.id.req_phone_code_btn_req:
                if(infoBean!=null){
                    onReqCode(infoBean.getMobile());
                }
                break;
            case R.id.req_phone_code_btn_sure:
                if(JsonUtils.isEmpty(editCode.getText().toString().trim())){
                    showToast("请输入手机验证码");
                    return;
                }
                // Trimmed input shorter than four characters is rejected, so "123" shows a toast
                // while "1234" is sent; no upper limit or digit check is applied.
                if(editCode.getText().toString().trim().length()<4){
                    showToast("请输入正确的手机验证码号");
                    return;
                }
                if(infoBean!=null){
                    onCompareCode();
                }
                break;
        }
    }

    private void onReqCode(String phoneS){
        showProgressDialog();
        // The countdown starts before the request is sent, so the button is disabled at once.
        // onSuccess calls timerStart again, which restarts the full minute.
        timerStart();
        JSONObject object = new JSONObject();
        String tStamp = TimeUtils.getNowMills() + "";
        // token is built from mobile + message type + timestamp
        String token = phoneS + "5" + tStamp;
        object.put("Code", CxdValue.REQ_PHONE_CODE);
        object.put("Mobile", phoneS);
        object.put("TimeSptams", tStamp);
        object.put("SendMsgType", "5");
        // The token goes through DESUtil.encryptToBase64, and the same tStamp is sent as
        // TimeSptams, so both fields carry one timestamp.
        object.put("Tokens", DESUtil.encryptToBase64(token));

        ReqBaseBean<JSONObject> req = new ReqBaseBean<>(object);
        mHelper.onDoService(CxdValue.REQ_PHONE_CODE, JSON.toJSON(req).toString());
        Log.e("sssd", "请求验证码    " + CxdValue.REQ_PHONE_CODE);
    }


    private void onCompareCode(){
        showProgressDialog();
        JSONObject object = new JSONObject();
        object.put("Code", CxdValue.REQ_NEW_COMPARE_CODE);
        String tStamp = TimeUtils.getNowMills() + "";
        // Unlike the request token, this one joins the mobile, the typed code and the timestamp,
        // with no message type in between.
        String token = infoBean.getMobile() + editCode.getText().toString().trim() + tStamp;
        object.put("Tokens", DESUtil.encryptToBase64(token));
        object.put("TimeSptams", tStamp);
        object.put("Contractor", infoBean.getName());
        object.put("Mobile",infoBean.getMobile());
        object.put("MsgCodes", editCode.getText().toString().trim());
        object.put("SendMsgType", "5");
        ReqBaseBean<JSONObject> req = new ReqBaseBean<>(object);
        mHelper.onDoService(CxdValue.REQ_NEW_COMPARE_CODE, JSON.toJSON(req).toString());
        Log.e("sssd", "验证验证码    " + CxdValue.REQ_NEW_COMPARE_CODE);
    }

    private void timerStart() {
        if (countDownTimer == null) {
            // Runs sixty seconds in one-second steps. Each tick shows whole seconds left by
            // integer division, so 59,400 ms remaining reads as 59.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {

                public void onTick(long millisUntilFinished) {
                    // btnCode is null before binding and after unbind, so ticks that arrive then
                    // are skipped.
                    if (btnCode != null) {
                        btnCode.setEnabled(false);//设置按钮不能用
                        btnCode.setText(String.format(ReqPhoneCodeActivity.this.getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
                    }
                }

                @Override
                public void onFinish() {
                    if (btnCode != null) {
                        btnCode.setEnabled(true);
                        btnCode.setText(ReqPhoneCodeActivity.this.getString(R.string.get_check_code_text));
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
        // Cancelling stops pending ticks and onFinish from touching the button once the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void onSuccess(int requestId, Object result) {
        dismissProgressDialog();
        // These request ids are the same constants passed as the first argument to onDoService in
        // onReqCode and onCompareCode.
        if (requestId == CxdValue.REQ_PHONE_CODE) {
            timerStart();
        } else if (requestId == CxdValue.REQ_NEW_COMPARE_CODE) {
                intent=new Intent(mActivity, NewPhoneActivity.class);
                intent.putExtra("photos",imgUrl);
                intent.putExtra("nickName",mName);
                intent.putExtra("sex",mSex);
                // Request code 105 is passed, but onActivityResult checks only the result code.
                startActivityForResult(intent,105);
        }
    }

    @Override
    public void onSuccess(int requestId, List list) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 105 with a non-empty mPhone extra is relayed. The number is passed up
        // under the same code and this screen closes; any other result leaves the user here.
        if(resultCode==105){
            if (data != null) {
                if (!JsonUtils.isEmpty(data.getStringExtra("mPhone"))) {
                    intent=new Intent();
                    intent.putExtra("mPhone", data.getStringExtra("mPhone"));
                    setResult(105, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onError(int requestId, String errorMessage) {
        // Only the dialog is dismissed; a countdown started by onReqCode keeps running after a
        // failed request.
        dismissProgressDialog();
        showToast(errorMessage);
    }
}
