/*
 * Lets the user pay an order through WeChat or Alipay and then confirms the order with the server.
 * initViews reads the order code, sid and an optional detail id from the launching intent, and
 * registers the WeChat API. initData packs them into mBaseObj, which becomes the body of either
 * pay request. The server reply to a pay request becomes a WeChat PayReq (code 101) or an Alipay
 * payV2 call run on a worker thread (code 102). After either, the order-info GET (code 200) runs,
 * started by onResume for WeChat or by mHandler for Alipay, and its success closes the screen with
 * result 556.
 */
package com.example.c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.c.CxdValue;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseTranslucentActivity;
import com.example.c.bean.WxPayBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class ChoicePayActivity extends BaseTranslucentActivity
        implements BaseCallback
{
    Button btnCamera;
    Button btnImg;
    Button btnCancel;
    TextView finishView;
    private CQDHelper mHelper;
    private String orderCode;
    private int sid = 0;

    private WxPayBean wxPayBean;

    private IWXAPI iwxapi;

    private String componetDetailID;

    private String orderInfo;

    private boolean isCk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_pay;
    }

    @Override
    public void initViews() {
        // Every server reply comes back through onSuccess or onError on this activity, told apart
        // by the integer request code passed with each call.
        this.mHelper = new CQDHelper<>(this.mActivity, this);
        this.orderCode = getIntent().getStringExtra("orderCode");
        this.sid = getIntent().getIntExtra("sid", 0);
        // The detail id travels under the extra key "DialogOfferSend" and is optional; initData
        // adds it to the body only when it is non-empty.
        this.componetDetailID = getIntent().getStringExtra("DialogOfferSend");

        this.iwxapi = WXAPIFactory.createWXAPI(this.mActivity, "YOUR_WECHAT_APP_ID");
        this.iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initListener() {
        this.btnCamera.setOnClickListener(this);
        this.btnImg.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.finishView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Built once here and reused unchanged by both pay buttons, so the same code, sid and
        // optional componetDetailID go to either endpoint.
        this.mBaseObj = new JSONObject();
        this.mBaseObj.put("code", this.orderCode);
        this.mBaseObj.put("sid", Integer.valueOf(this.sid));
        if (!JsonUtils.isEmpty(this.componetDetailID)) {
            this.mBaseObj.put("componetDetailID", this.componetDetailID);
        }
    }

    private void onReqPayBack() {
        showProgressDialog();
        // Code 200 routes the reply to the finishing branch of onSuccess; a failure here is silent
        // because onError skips the toast for 200.
        this.mHelper.onDoGetService(200, CxdValue.REQ_ORDER_INFO_URL + "?code=" + this.orderCode);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.choice_btn_wx:
                // Set before the request so the next onResume, on return from the payment app,
                // queries the order state.
                this.isCk = true;
                this.mHelper.onDoService(101, CxdValue.REQ_WX_PAY_URL, JSON.toJSONString(this.mBaseObj), BaseBackBean.class);
                break;

            case R.id.choice_btn_ali:
                this.isCk = true;
                // Code 102 sends the reply to the Alipay branch, whose responseObj is the order
                // string handed to payV2.
                this.mHelper.onDoService(102, CxdValue.REQ_ALI_PAY_URL, JSON.toJSONString(this.mBaseObj), BaseBackBean.class);
                break;
            // Tapping the area above the sheet or Cancel closes it with the close animation and
            // sets no result.
            case R.id.choice_view_pay_top:
            case R.id.choice_btn_pay_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a payment app: query the order state once
        if (this.isCk) {
            this.isCk = false;
            onReqPayBack();
        }
    }

    private JSONObject mBaseObj;

    @Override
    public void onSuccess(int requestCode, Object data) {
        dismissProgressDialog();
        switch (requestCode) {
            // Any successful order query, whatever it returns, ends this screen with result code
            // 556.
            case 200:
                dismissProgressDialog();
                this.intent = new Intent();
                setResult(556, this.intent);
                finish();
                break;
            case 101:
                // responseObj is a JSON string; its fields are copied one for one into the PayReq,
                // with a fixed appId and packageValue.
                this.wxPayBean = JSON.parseObject(((BaseBackBean) data).getResponseObj(), WxPayBean.class);
                if (this.wxPayBean != null) {
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = this.wxPayBean.getPartnerid();
                    req.prepayId = this.wxPayBean.getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = this.wxPayBean.getNoncestr();
                    req.timeStamp = this.wxPayBean.getTimestamp();

                    req.sign = this.wxPayBean.getSign();
                    this.iwxapi.sendReq(req);
                }
                break;
            case 102:
                if (data != null) {
                    this.orderInfo = ((BaseBackBean) data).getResponseObj();
                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread and
                    // reports back through mHandler.
                    Thread payThread = new Thread(this.payRunnable);
                    payThread.start();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, String error) {
        dismissProgressDialog();
        // A failed order query is silent; pay request failures are shown as a toast.
        if (requestCode != 200) {
            showToast(error);
        }
    }

    /**
     * Written into msg.what by payRunnable; handleMessage reacts to what == 5, which is this
     * value.
     */
    public int SDK_PAY_FLAG = 5;
    /**
     * Built during field initialisation, so it is bound to the main thread's looper and its
     * handleMessage runs there. The result map in msg.obj is not read: any finished Alipay attempt
     * leads to the same order query.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 5) {
                ChoicePayActivity.this.onReqPayBack();
            }
        }
    };

    Runnable payRunnable = new Runnable()
    {
        @Override
        public void run() {
            // Logs the full order string under tag "sssd" before paying.
            Log.e("sssd", "-------" + ChoicePayActivity.this.orderInfo);
            PayTask alipay = new PayTask(ChoicePayActivity.this.mActivity);

            Map<String, String> result = alipay.payV2(ChoicePayActivity.this.orderInfo, true);

            Message msg = new Message();
            msg.what = ChoicePayActivity.this.SDK_PAY_FLAG;
            msg.obj = result;
            ChoicePayActivity.this.mHandler.sendMessage(msg);
        }
    };

    /**
     * List replies are not used by this screen.
     */
    @Override
    public void onSuccess(int requestCode, List data) {}
}
