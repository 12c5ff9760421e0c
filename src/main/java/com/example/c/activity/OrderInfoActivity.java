/*
 * Shows one service order: the car, the service, the provider, the status, and three itemized
 * sections for settlement, payment and points. initViews reads the order code from the launching
 * intent and gives each list a layout manager. initData then requests the full order from the
 * server, and onSuccess fills the views from the response and keeps the provider's mobile number
 * for the dial buttons. Clicks either open the dialer or start EvaluateActivity for a result. A
 * 201 result from it updates the status on this screen and is returned to the caller.
 */
package com.example.c.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.example.c.CxdValue;
import com.example.c.adapter.OrderInfoAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.ItemOrderInfo;
import com.example.c.bean.OrderAllInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.GlideUtils;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 */

public class OrderInfoActivity extends BaseActivity implements BaseCallback {
    /**
     * Package-private so the binding class in the same package can assign them; they are null
     * until binding runs and again after unbind.
     */
    CircleImageView imageView;
    TextView textCarCode;
    TextView textCarModel;
    TextView textServiceType;
    TextView textOrderCode;
    ImageView imgPhone;
    TextView textName;
    TextView textType;
    TextView textPhone;
    TextView textSettlement;
    RecyclerView recyclerViewSettlement;
    LinearLayout linSett;
    TextView textPay;
    RecyclerView recyclerPay;
    LinearLayout linPay;
    TextView textIntel;
    RecyclerView recyclerIntel;
    LinearLayout linIntel;
    Button btnEvaluate;
    Button btnComplaint;

    /**
     * Read once from the "orderCode" intent extra; used both in the request URL and as the extra
     * handed to EvaluateActivity.
     */
    private String orderCode;
    /**
     * Stays null until onSuccess copies it from the loaded order, so the phone click has nothing
     * to dial before then.
     */
    private String servicerMobile;
    private OrderInfoAdapter settAdapter;
    private OrderInfoAdapter payAdapter;
    private OrderInfoAdapter intelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initViews() {
        // The activity is both the context and the callback, so server responses arrive in the
        // onSuccess and onError methods below.
        mHelper = new CQDHelper<>(this, this);
        orderCode = getIntent().getStringExtra("orderCode");
        // A RecyclerView shows no items without a layout manager, so each list gets a vertical one
        // before any adapter is set.
        recyclerViewSettlement.setLayoutManager(new LinearLayoutManager(this));
        recyclerPay.setLayoutManager(new LinearLayoutManager(this));
        recyclerIntel.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        imgPhone.setOnClickListener(this);
        textPhone.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);
        btnComplaint.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The order code is appended as the code query parameter. Request code 1 is not checked in
        // onSuccess, so any result delivered there is parsed as an order.
        mHelper.onDoGetService(1, CxdValue.REQ_ORDER_ALL_INFO_URL + "?code=" + orderCode);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.order_info_text_phone:
            case R.id.order_info_img_phone:
                // The dial is skipped when JsonUtils.isEmpty rejects servicerMobile. ACTION_DIAL
                // only opens the dialer with the number filled in and does not place the call.
                if (!JsonUtils.isEmpty(servicerMobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + servicerMobile);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.order_info_btn_go_complaint:
                // Complaints go to a fixed service number rather than the provider's mobile.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.order_info_btn_go_evaluate:
                // Request code 200 is passed, but onActivityResult reacts only to the result code.
                this.intent = new Intent(mActivity, EvaluateActivity.class);
                this.intent.putExtra("orderCode", orderCode);
                startActivityForResult(this.intent, 200);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object result) {
        // The response is parsed in two steps: first the envelope, then its responseObj string as
        // the order. IgnoreNotMatch lets fastjson skip fields that do not match the bean types.
        BaseBackBean baseBackBean =
                JSON.parseObject(result + "", BaseBackBean.class, Feature.IgnoreNotMatch);
        if (baseBackBean != null) {
            OrderAllInfoBean info =
                    JSONObject.parseObject(baseBackBean.getResponseObj(), OrderAllInfoBean.class, Feature.IgnoreNotMatch);
            if (info != null) {
                // The evaluate button stays visible only while the status text equals "待评价".
                // Nothing in this class shows it again once it is hidden.
                if (!info.getStatusStr().equals("待评价")) {
                    btnEvaluate.setVisibility(View.GONE);
                }
                GlideUtils.loadImage(mActivity, info.getBrandImg(), imageView, R.drawable.defult_img);
                textCarCode.setText(info.getCarNumber());
                textCarModel.setText(info.getVehicleMode());
                textServiceType.setText("服务类型:" + info.getServiceTypeStr());
                textOrderCode.setText("订单号码:" + info.getCarServiceCode());
                textName.setText("单位名称:" + info.getServiceName());
                textType.setText(info.getStatusStr());

                servicerMobile = info.getServicetMobile();

                textSettlement.setText("结算信息:（总计: " + info.getBillAmount() + "）");
                // A missing or empty list hides both the section header and its list.
                if (info.getBillAmountList() != null && !info.getBillAmountList().isEmpty()) {
                    List<ItemOrderInfo> listSet = new ArrayList<>();
                    listSet.addAll(info.getBillAmountList());
                    // The loop walks the original list and removes from the copy, so removals do
                    // not shift the indices being read. For example, accounts "12.00元", "0.00元"
                    // and "5.00元" leave two rows.
                    for (int i = 0; i < info.getBillAmountList().size(); i++) {
                        if (info.getBillAmountList().get(i).getAccount().equals("0.00元")) {
                            listSet.remove(info.getBillAmountList().get(i));
                        }
                    }
                    // If every entry was zero, the section is hidden just as if the list were
                    // empty.
                    if (!listSet.isEmpty()) {
                        settAdapter = new OrderInfoAdapter(R.layout.item_order_info, listSet);
                        recyclerViewSettlement.setAdapter(settAdapter);
                    } else {
                        linSett.setVisibility(View.GONE);
                        recyclerViewSettlement.setVisibility(View.GONE);
                    }
                } else {
                    linSett.setVisibility(View.GONE);
                    recyclerViewSettlement.setVisibility(View.GONE);
                }

                textPay.setText("付款信息:（个人实际支出: " + info.getPayAmount() + "）");
                if (info.getPayAmountList() != null && !info.getPayAmountList().isEmpty()) {
                    List<ItemOrderInfo> listSet = new ArrayList<>();
                    listSet.addAll(info.getPayAmountList());
                    for (int i = 0; i < info.getPayAmountList().size(); i++) {
                        if (info.getPayAmountList().get(i).getAccount().equals("0.00元")) {
                            listSet.remove(info.getPayAmountList().get(i));
                        }
                    }
                    if (!listSet.isEmpty()) {
                        payAdapter = new OrderInfoAdapter(R.layout.item_order_info, listSet);
                        recyclerPay.setAdapter(payAdapter);
                    } else {
                        linPay.setVisibility(View.GONE);
                        recyclerPay.setVisibility(View.GONE);
                    }
                } else {
                    linPay.setVisibility(View.GONE);
                    recyclerPay.setVisibility(View.GONE);
                }

                textIntel.setText("积分信息:");
                if (info.getScoreList() != null && !info.getScoreList().isEmpty()) {
                    List<ItemOrderInfo> listSet = new ArrayList<>();
                    listSet.addAll(info.getScoreList());
                    for (int i = 0; i < info.getScoreList().size(); i++) {
                        // Points use a different zero marker than money, so only entries reading
                        // exactly "+ 0" are dropped.
                        if (info.getScoreList().get(i).getAccount().equals("+ 0")) {
                            listSet.remove(info.getScoreList().get(i));
                        }
                    }
                    if (!listSet.isEmpty()) {
                        intelAdapter = new OrderInfoAdapter(R.layout.item_order_info, listSet);
                        recyclerIntel.setAdapter(intelAdapter);
                    } else {
                        linIntel.setVisibility(View.GONE);
                        recyclerIntel.setVisibility(View.GONE);
                    }
                } else {
                    linIntel.setVisibility(View.GONE);
                    recyclerIntel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * List results and errors are ignored, so the views keep their layout defaults if the load
     * fails.
     */
    @Override
    public void onSuccess(int what, List result) {

    }

    @Override
    public void onError(int what, String result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any 201 result marks the order as evaluated locally,
        // without reloading it, and is passed on so that MyOrderActivity reloads its list.
        if (resultCode == 201) {
            btnEvaluate.setVisibility(View.GONE);
            textType.setText("已评价");
            setResult(201);
        }
    }
}
