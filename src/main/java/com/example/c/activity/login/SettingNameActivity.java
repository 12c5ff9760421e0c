/*
 * Lets the user set a nickname. The go button sends the saved user's IM id and the trimmed text to
 * REQ_UPDATE_INFO_URL. On success, the local user record is updated, posted on EventBus, saved
 * back under SP_USER_INFO and set on the application. The screen then closes with result 102. The
 * user record is the JSON read from SP_USER_INFO in initViews.
 */
package com.example.c.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseTranslucentActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingNameActivity extends BaseTranslucentActivity implements BaseCallback {
    EditText editText;
    Button btnGo;

    private CQDHelper mHelper;

    private UserInfoBean infoBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_name;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(mActivity, this);
        String infoStr=SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if(!JsonUtils.isEmpty(infoStr)){
            infoBean= JSONObject.parseObject(infoStr,UserInfoBean.class);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.setting_btn_go) {
            if (JsonUtils.isEmpty(editText.getText().toString().trim())) {
                showToast("请先输入联系人");
                return;
            }
            // With no saved user record, a non-empty name is ignored: no dialog is shown and no
            // request is sent.
            if(infoBean!=null){
                showProgressDialog();
                JSONObject object = new JSONObject();
                object.put("imId",infoBean.getIMId());
                object.put("nickName",editText.getText().toString().trim());
                // Request id 1 is not checked in onSuccess, which treats any success as this
                // update.
                mHelper.onDoService(1, CxdValue.REQ_UPDATE_INFO_URL, JSONObject.toJSONString(object), BaseBackBean.class);
            }
        }
    }


    @Override
    public void onSuccess(int requestId, Object result) {
        dismissProgressDialog();
        if(infoBean!=null){
            // The name is read from the field again when the reply arrives, so text edited while
            // the request was pending is what gets stored.
            infoBean.setNickName(editText.getText().toString().trim());
            // The same bean is posted, written to SPUtils as JSON and set on the application,
            // keeping the event, the stored JSON and the application's user record in step.
            EventBus.getDefault().post(infoBean);

            SPUtils.getInstance().put(CxdValue.SP_USER_INFO,JSONObject.toJSONString(infoBean));
            ((CxdToCApp)getApplication()).setInfoBean(infoBean);
        }



        // Result 102 tells the caller the name was saved; the intent carries no extras.
        intent=new Intent();
        setResult(102,intent);
        finish();
    }

    @Override
    public void onSuccess(int requestId, List list) {

    }

    @Override
    public void onError(int requestId, String errorMessage) {
        dismissProgressDialog();
        showToast(errorMessage);
    }
}
