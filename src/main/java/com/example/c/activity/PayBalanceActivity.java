/*
 * Collects the balance still owed on an order, lets the user offset part of it with points at 500
 * points per yuan, and starts a WeChat, Alipay or offline payment. initData fetches the deposit
 * and point balance (call 1), the text watcher keeps the deduction in step with the typed amount,
 * and processClick validates input before building the request for call 2, 3 or 4. Replies arrive
 * in onSuccess by call id; after each hand-off onReqPayBack polls the order (call 200) and opens
 * the review screen once its status is 待评价.
 */
package com.example.c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.c.CxdValue;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.OrderInfoBean;
import com.example.c.bean.WxPayBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * Implements BaseCallback so the replies to the requests made through mHelper come back to
 * onSuccess and onError, keyed by the call id passed with each request.
 */
public class PayBalanceActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.pay_balance_text_pay_bond)
    TextView textPayBond;
    @BindView(R.id.pay_balance_check_box_integral)
    CheckBox checkBox;
    @BindView(R.id.pay_balance_edit_price)
    EditText editPrice;
    @BindView(R.id.pay_balance_btn_pay_go)
    Button btnPayGo;
    @BindView(R.id.pay_balance_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.pay_balance_edit_insurance_price)
    EditText editInsurancePrice;
    @BindView(R.id.pay_balance_text_insurance_price)
    TextView textInsurancePrice;

    /**
     * Order code from the launching intent; used as the query parameter, as "code" in every
     * payment body and passed on to EvaluateActivity.
     */
    private String mCode;
    /**
     * Holds the intent's "type" extra, or "user" when that is empty; only the value "insurance"
     * changes behaviour, showing and requiring the insurance amount.
     */
    private String mType;
    /**
     * Set just before the WeChat app is opened so onResume knows to poll the order once the user
     * comes back.
     */
    private boolean isCk;
    private IWXAPI iwxapi;
    /**
     * Raw point balance from call 1, kept only for display in the checkbox label.
     */
    private int mScore;
    private BaseBackBean baseBackBean;
    /**
     * Index of the checked radio button, read by onPayCk as 0 WeChat, 1 Alipay, 2 offline.
     */
    private int mRadioGroupPos;
    /**
     * Whole yuan to deduct with points, from 0 up to integralPrice.
     */
    private int showIntegralPrice;
    /**
     * Largest deduction in whole yuan the point balance allows.
     */
    private int integralPrice;
    /**
     * Points sent as "score" when the box is checked; after call 1 it always equals
     * showIntegralPrice times 500.
     */
    private int showScore;
    /**
     * What payRunnable puts in msg.what; mHandler compares against the literal 5, so the two must
     * stay equal.
     */
    public int SDK_PAY_FLAG = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_balance;
    }

    @Override
    public void initViews() {
        // Both arguments are this activity, which is also the BaseCallback that receives every
        // reply.
        mHelper = new CQDHelper<>(this, this);
        mCode = getIntent().getStringExtra("orderCode");
        mType = getIntent().getStringExtra("type");
        if (JsonUtils.isEmpty(mType)) {
            mType = "user";
        }
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        // Registration with the WeChat SDK must come before iwxapi.sendReq in onSuccess call 2.
        iwxapi.registerApp("YOUR_WX_APP_ID");

        // Insurance orders reveal the loss-assessment amount; processClick then validates that
        // field instead of editPrice.
        if (mType.equals("insurance")) {
            textInsurancePrice.setVisibility(View.VISIBLE);
            editInsurancePrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        btnPayGo.setOnClickListener(this);

        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!JsonUtils.isEmpty(s.toString())) {
                    // The typed amount caps the deduction, truncated to whole yuan. With 1700
                    // points (cap 3), typing 2.8 gives 2 yuan and 1000 points, and typing 10 gives
                    // 3 yuan and 1500 points.
                    // "0" in front reads a lone "." as 0.
                    if (Double.parseDouble("0" + s) <= integralPrice) {
                        showIntegralPrice = (int) Double.parseDouble("0" + s);
                        showScore = showIntegralPrice * 500;
                        checkBox.setText("使用积分：" + showIntegralPrice * 500 + "，抵扣 " + showIntegralPrice + " 元 (可用积分: " + mScore + ")");
                    } else {
                        // A typed amount above the cap is clamped to integralPrice.
                        showIntegralPrice = integralPrice;
                        showScore = showIntegralPrice * 500;
                        checkBox.setText("使用积分：" + showIntegralPrice * 500 + "，抵扣 " + showIntegralPrice + " 元 (可用积分: " + mScore + ")");
                    }
                } else {
                    // Clearing the field restores the full cap; with 1700 points that is 3 yuan
                    // and 1500 points again.
                    showIntegralPrice = integralPrice;
                    showScore = showIntegralPrice * 500;
                    checkBox.setText("使用积分：" + showIntegralPrice * 500 + "，抵扣 " + showIntegralPrice + " 元 (可用积分: " + mScore + ")");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Call 1 loads the deposit already paid and the point balance; the reply is handled in
        // onSuccess case 1.
        mHelper.onDoGetService(1, CxdValue.REQ_ORDER_PAY_INFO_URL + "?Code=" + mCode);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.pay_balance_btn_pay_go) {
            // The "0" prefix lets ".5" parse as 0.5 and makes "0" or "00" parse to 0, which fails
            // the greater-than-zero test.
            if (mType.equals("insurance")) {
                if (JsonUtils.isEmpty(editInsurancePrice.getText().toString().trim())) {
                    showToast("请先输入保险定损金额");
                    return;
                } else {
                    if (Double.parseDouble("0" + editInsurancePrice.getText().toString().trim()) <= 0) {
                        showToast("保险定损金额需要大于0元");
                        return;
                    }
                }
            } else {
                if (JsonUtils.isEmpty(editPrice.getText().toString().trim())) {
                    showToast("输入剩余个人自付金额");
                    return;
                } else {
                    if (Double.parseDouble("0" + editPrice.getText().toString().trim()) <= 0) {
                        showToast("支付金额需要大于0元");
                        return;
                    }
                }
            }

            // onGroupPos must refresh mRadioGroupPos before onPayCk dispatches on it.
            onGroupPos();
            onPayCk();
        }
    }

    private void onPayCk() {
        // If no button is checked, mRadioGroupPos keeps its last value, 0 on first use, so WeChat
        // is chosen.
        switch (mRadioGroupPos) {
            case 0: // 微信
                showProgressDialog();
                onReqWx();
                break;
            case 1: // 支付宝
                showProgressDialog();
                onReqAli();
                break;
            case 2: // 线下支付
                // Offline payment first asks for confirmation; the dialog's other two buttons
                // switch to WeChat or Alipay instead.
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("线下支付不享受积分抵扣、积分赠送和立减优惠，确定要线下支付吗？")
                        .setLeftButton("确定").setLeftButton((lis) -> {
                            onReqXx();
                        })
                        .setCenterButton("微信支付").setCenterButton((lis) -> {
                            onReqWx();
                        })
                        .setRightButton("支付宝支付").setRightButton((lis) -> {
                            onReqAli();
                        })
                        .show();
                break;
        }
    }

    /**
     * Builds the body with code, amount, score and insuranceAmount and sends it as call 4; a
     * success only triggers the order-status poll.
     */
    private void onReqXx() {
        showProgressDialog();

        mObject = new JSONObject();
        mObject.put("code", mCode);
        // 支付金额
        if (JsonUtils.isEmpty(editPrice.getText().toString().trim())) {
            // For insurance orders processClick does not require this field, so it may be empty
            // and is then sent as 0.
            mObject.put("amount", 0);
        } else {
            mObject.put("amount", Double.parseDouble("0" + editPrice.getText().toString().trim()));
        }
        // 是否使用积分
        if (checkBox.isChecked()) {
            // Integer division rounds down to a multiple of 100. For example, an untouched balance
            // of 1234 is sent as 1000, the points shown.
            mObject.put("score", showScore / 100 * 100);
        } else {
            mObject.put("score", 0);
        }
        // 保险金额
        if (mType.equals("insurance")) {
            mObject.put("insuranceAmount", Double.parseDouble(editInsurancePrice.getText().toString().trim()));
        } else {
            mObject.put("insuranceAmount", 0);
        }


        mHelper.onDoService(4, CxdValue.REQ_OFFLINE_PAY_BALANCE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
    }

    /**
     * Same body as onReqXx, sent as call 3; the reply either settles the order or carries the
     * order string handed to the Alipay SDK.
     */
    private void onReqAli() {
        mObject = new JSONObject();
        mObject.put("code", mCode);
        // 支付金额
        if (JsonUtils.isEmpty(editPrice.getText().toString().trim())) {
            mObject.put("amount", 0);
        } else {
            mObject.put("amount", Double.parseDouble("0" + editPrice.getText().toString().trim()));
        }
        // 是否使用积分
        if (checkBox.isChecked()) {
            mObject.put("score", showScore / 100 * 100);
        } else {
            mObject.put("score", 0);
        }
        // 保险金额
        if (mType.equals("insurance")) {
            // An empty insurance amount stops here with a toast, before any request is sent.
            if (JsonUtils.isEmpty(editInsurancePrice.getText().toString().trim())) {
                showToast("请先输入保险定损金额");
                return;
            }
            mObject.put("insuranceAmount", Double.parseDouble(editInsurancePrice.getText().toString().trim()));
        } else {
            mObject.put("insuranceAmount", 0);
        }


        mHelper.onDoService(3, CxdValue.REQ_ALI_PAY_BALANCE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
    }

    /**
     * Same body again, sent as call 2; a reply other than 200 carries the WeChat prepay fields.
     */
    private void onReqWx() {
        mObject = new JSONObject();
        mObject.put("code", mCode);
        // 支付金额
        if (JsonUtils.isEmpty(editPrice.getText().toString().trim())) {
            mObject.put("amount", 0);
        } else {
            mObject.put("amount", Double.parseDouble("0" + editPrice.getText().toString().trim()));
        }
        // 是否使用积分
        if (checkBox.isChecked()) {
            mObject.put("score", showScore / 100 * 100);
        } else {
            mObject.put("score", 0);
        }
        // 保险金额
        if (mType.equals("insurance")) {
            if (JsonUtils.isEmpty(editInsurancePrice.getText().toString().trim())) {
                showToast("请先输入保险定损金额");
                return;
            }
            mObject.put("insuranceAmount", Double.parseDouble(editInsurancePrice.getText().toString().trim()));
        } else {
            mObject.put("insuranceAmount", 0);
        }

        mHelper.onDoService(2, CxdValue.REQ_WX_PAY_BALANCE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
    }

    private void onGroupPos() {
        // Each child is cast to RadioButton, so the group must hold only radio buttons, in the
        // order onPayCk expects.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                mRadioGroupPos = i;
                break;
            }
        }
    }

    @Override
    public void onSuccess(int callid, Object obj) {
        // The progress dialog is hidden for every call id before dispatching.
        dismissProgressDialog();
        switch (callid) {
            case 1:
                // responseObj is itself a JSON string holding preServicePrice and score.
                baseBackBean = JSON.parseObject("" + obj, BaseBackBean.class);
                if (baseBackBean != null) {
                    JSONObject jsonObject = JSONObject.parseObject(baseBackBean.getResponseObj());
                    if (jsonObject != null) {
                        textPayBond.setText("已支付保证金：" + jsonObject.getDouble("preServicePrice") + "元");

                        // mScore keeps the raw balance, while showScore is cut down below to whole
                        // multiples of 500.
                        mScore = jsonObject.getInteger("score");
                        showScore = mScore;
                        // For example, 1234 points allows 2 yuan, and before any edit 1000 of them
                        // are used.
                        integralPrice = showScore / 500;
                        showIntegralPrice = integralPrice;
                        showScore = showIntegralPrice * 500;
                        checkBox.setText("使用积分：" + showIntegralPrice * 500 + "，抵扣 " + showIntegralPrice + " 元 (可用积分: " + mScore + ")");
                    }
                }
                break;
            case 2:
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) obj;
                // A 200 reply means no WeChat step is needed: open the review screen, return
                // result 556 to the caller and close.
                if (baseBackBean.getCode() == 200) {
                    if (baseBackBean.getCode() == 200) {
                        intent = new Intent(mActivity, EvaluateActivity.class);
                        intent.putExtra("orderCode", mCode);
                        startActivity(intent);

                        intent = new Intent();
                        setResult(556, intent);
                        finish();
                    }
                } else {    // 调起微信支付
                    // Any other code is a prepay order; isCk is set first so that returning from
                    // WeChat triggers the status poll in onResume.
                    isCk = true;
                    WxPayBean wxPayBean = JSON.parseObject(baseBackBean.getResponseObj(), WxPayBean.class);
                    if (wxPayBean != null) {
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WX_APP_ID";
                        payReq.partnerId = wxPayBean.getPartnerid();
                        payReq.prepayId = wxPayBean.getPrepayid();
                        // packageValue is the fixed value the WeChat SDK expects for app payments.
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = wxPayBean.getNoncestr();
                        payReq.timeStamp = wxPayBean.getTimestamp();
                        payReq.sign = wxPayBean.getSign();
                        iwxapi.sendReq(payReq);
                    }
                }
                break;
            case 3:// 支付宝返回
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) obj;
                // Same outcomes as call 2: 200 settles the order, otherwise responseObj becomes
                // orderInfo for the Alipay SDK.
                if (baseBackBean.getCode() == 200) {
                    intent = new Intent(mActivity, EvaluateActivity.class);
                    intent.putExtra("orderCode", mCode);
                    startActivity(intent);

                    intent = new Intent();
                    setResult(556, intent);
                    finish();
                } else {                // 调起支付宝支付
                    if (baseBackBean != null) {
                        orderInfo = baseBackBean.getResponseObj();
                        // payV2 blocks until the Alipay flow ends, so it runs on a worker thread;
                        // orderInfo must be set before the thread starts.
                        new Thread(payRunnable).start();
                    }
                }

                break;
            case 4:
                // The offline request only records the payment; the order status is then polled
                // like the online flows.
                onReqPayBack();
                break;
            case 200:
                dismissProgressDialog();
                baseBackBean = JSON.parseObject("" + obj, BaseBackBean.class);
                if (baseBackBean != null) {
                    OrderInfoBean orderInfoBean = JSONObject.parseObject(baseBackBean.getResponseObj(), OrderInfoBean.class);
                    if (orderInfoBean != null) {
                        // The screen is left only when the order has reached 待评价; any other status
                        // keeps the user here with no message.
                        if (orderInfoBean.getStatus().equals("待评价")) {
                            intent = new Intent(mActivity, EvaluateActivity.class);
                            intent.putExtra("orderCode", mCode);
                            startActivity(intent);

                            intent = new Intent();
                            setResult(556, intent);
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int callid, List list) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // isCk is cleared before the query, so each WeChat hand-off leads to exactly one poll.
        if (isCk) {
            isCk = false;
            onReqPayBack();
        }
    }

    private String orderInfo;
    /**
     * Receives the Alipay result from payRunnable and polls the order status without reading the
     * result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                onReqPayBack();
            }
        }
    };

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            Log.e("sssd", "-------" + orderInfo);
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // Posting the result hands control back from the worker thread to mHandler, which
            // starts the status poll.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Call 200 reads the order's status from the server; onSuccess case 200 decides whether to
     * leave.
     */
    private void onReqPayBack() {
        showProgressDialog();

        mHelper.onDoGetService(200, CxdValue.REQ_ORDER_INFO_URL + "?code=" + mCode);
    }


    @Override
    public void onError(int callid, String msg) {
        dismissProgressDialog();

        // Failures of the status poll (call 200) show no toast; every other failure shows the
        // server message.
        if (callid != 200)
            showToast(msg);
    }
}
