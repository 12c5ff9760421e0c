/*
 * Lists the parts offered for a repair order, lets the user switch the chosen option of each part
 * while a running total updates, then either confirms the chosen parts with the server or sends
 * the user to pay a service deposit first. initViews reads the order ids and fees from the
 * launching Intent. initData installs the adapter and asks for the part list under request code 1.
 * onSuccess fills the list, preselects each part's first option and prints the fee lines. The
 * allPrice field is built in onSuccess and then adjusted by the adapter callback. A successful
 * confirmation (request code 2), or result 556 from the payment screen, closes this screen with
 * result 556.
 */
package com.example.c.activity.repair;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.example.c.CxdValue;
import com.example.c.activity.ChoicePayActivity;
import com.example.c.adapter.repair.RepairPartAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.ItemRepairPartBean;
import com.example.c.bean.RepairPartBean;
import com.example.c.bean.ResponseObjBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.utils.inface.RepairPartCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//对明细  确认配件

public class RepairPartActivity extends BaseActivity implements BaseCallback {
    /**
     * Order id passed on as "sid" in both the part-list query and the confirmation body.
     */
    private int mSid;
    /**
     * preServicePrice is the deposit; when above zero the button leads to payment instead of
     * confirmation. allPrice is the running total shown in textPrice5.
     */
    private double preServicePrice, allPrice;
    private String orderCode;
    /**
     * Same list instance the adapter renders, so adding to it and calling notifyDataSetChanged is
     * enough to show new parts.
     */
    private List<RepairPartBean> mList = new ArrayList<>();
    private RepairPartAdapter partAdapter;
    /**
     * Fees taken from the Intent, shown on their own lines and added once into allPrice after the
     * parts are loaded.
     */
    private double mBackPrice, mGetCarPrice, mManFee;
    /**
     * Shown as text only and never added to the total.
     */
    private String mInsurancePercent;
    @BindView(R.id.repair_part_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.item_repair_part_text_price1)
    TextView textPrice1;
    @BindView(R.id.item_repair_part_text_price2)
    TextView textPrice2;
    @BindView(R.id.item_repair_part_text_price3)
    TextView textPrice3;
    @BindView(R.id.item_repair_part_text_price4)
    TextView textPrice4;
    @BindView(R.id.item_repair_part_text_price5)
    TextView textPrice5;
    @BindView(R.id.repair_part_btn_go)
    Button btnGo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_part;
    }

    @Override
    public void initViews() {
        // Each numeric extra falls back to 0 when absent, so a missing fee simply adds nothing to
        // the total.
        mSid = getIntent().getIntExtra("sid", 0);
        preServicePrice = getIntent().getDoubleExtra("preServicePrice", 0);
        orderCode = getIntent().getStringExtra("orderCode");

        mBackPrice = getIntent().getDoubleExtra("backPrice", 0);
        mGetCarPrice = getIntent().getDoubleExtra("getCarPrice", 0);
        mManFee = getIntent().getDoubleExtra("manFee", 0);
        mInsurancePercent = getIntent().getStringExtra("mInsurancePercent");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // This activity is the BaseCallback, so replies to mHelper requests come back to onSuccess
        // or onError here.
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each part keeps the price of its current option in oldPrice, so switching swaps one
        // price for the other. For example, a total of 500 with oldPrice 120 and a newly picked
        // 150 option gives 500 - 120 + 150 = 530, and 150 becomes the new oldPrice.
        partAdapter=  new RepairPartAdapter(R.layout.item_repair_part, mList, new RepairPartCallback() {
            @Override
            public void onClickPart(int position, int childPosition) {
                allPrice = allPrice - mList.get(position).getOldPrice() + mList.get(position).getStoreComponetDetail().get(childPosition).getTotalPrice();
                mList.get(position).setOldPrice(mList.get(position).getStoreComponetDetail().get(childPosition).getTotalPrice());
                textPrice5.setText("费用合计: " + allPrice + "元");
            }
        });
        recyclerView.setAdapter(partAdapter);
        // Dismissed in onSuccess or onError, whichever the reply triggers.
        showProgressDialog();
        // The reply arrives in onSuccess with request code 1.
        mHelper.onDoGetService(1, CxdValue.REQ_REPAIR_PART_LIST_URL + "?sid=" + mSid);
    }

    @Override
    public void onSuccess(int requestCode, List listData) {

    }

    @Override
    public void onSuccess(int requestCode, Object objData) {
        dismissProgressDialog();
        switch (requestCode) {
            case 1:
                // The reply is turned into text and parsed in two layers: the outer envelope, then
                // its responseObj string, with fields that do not match the bean ignored.
                BaseBackBean backBean = JSON.parseObject(objData + "", BaseBackBean.class);
                ResponseObjBean partBean = JSON.parseObject(backBean.getResponseObj(), ResponseObjBean.class, Feature.IgnoreNotMatch);
                // With no parts the list stays empty, but the fee lines and a fees-only total are
                // still shown.
                if (partBean != null && partBean.getStoreComponet() != null && !partBean.getStoreComponet().isEmpty()) {
                    for (int i = 0; i < partBean.getStoreComponet().size(); i++) {
                        // Parts with no options are kept in the list but add nothing to the total.
                        // For the rest, the first option is marked checked and its price is stored
                        // as oldPrice, so the first later switch subtracts the right amount.
                        if (!partBean.getStoreComponet().get(i).getStoreComponetDetail().isEmpty()) {
                            partBean.getStoreComponet().get(i).getStoreComponetDetail().get(0).setCk(true);
                            partBean.getStoreComponet().get(i).setOldPrice(partBean.getStoreComponet().get(i).getStoreComponetDetail().get(0).getTotalPrice());
                            allPrice += partBean.getStoreComponet().get(i).getStoreComponetDetail().get(0).getTotalPrice();
                        }
                    }
                    mList.addAll(partBean.getStoreComponet());

                    partAdapter.notifyDataSetChanged();
                }

                textPrice1.setText("工时费用: " + mManFee + "元");
                textPrice2.setText("上门取车: " + mGetCarPrice + "元");
                textPrice3.setText("上门送车: " + mBackPrice + "元");
                textPrice4.setText("最高保险返利: " + mInsurancePercent);
                // Fees are added after the part prices. For example, parts 300, labour 100, pickup
                // 20 and delivery 20 give 440.
                allPrice = allPrice + mManFee + mGetCarPrice + mBackPrice;
                textPrice5.setText("费用合计: " + allPrice + "元");

                break;
            case 2:
                // Confirmation accepted: report 556 to the caller and close.
                intent = new Intent();
                setResult(556, intent);
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.repair_part_btn_go:

                // Deposit path: a warning dialog and then an amount dialog. Continuing on the
                // second opens ChoicePayActivity with request code 555. The selected parts are not
                // sent on this path.
                if (preServicePrice > 0) {
                    new AppDialog(mActivity, DialogType.DEFAULT).setHtmlContent("支付服务保证金后，即视为您已接受服务，后续取消订单，服务保证金无法退回")
                            .setLeftButton("取消")
                            .setRightButton("继续").setTitle("温馨提示")
                            .setRightButton(dialog -> new AppDialog(mActivity, DialogType.DEFAULT).setHtmlContent("支付" + preServicePrice + "元")
                                    .setLeftButton("取消")
                                    .setRightButton("继续").setTitle("支付金额")
                                    .setRightButton(payDialog -> {
                                        intent = new Intent(mActivity, ChoicePayActivity.class);
                                        intent.putExtra("orderCode", orderCode);
                                        intent.putExtra("sid", mSid);
                                        startActivityForResult(intent, 555);
                                        mActivity.overridePendingTransition(R.anim.activity_open, 0);
                                    }).show()).show();
                } else {
                    // Reset so ids from an earlier click are not carried over. The loop joins
                    // every checked option id across all parts with commas, e.g. checked 7 and 12
                    // give "7,12". With nothing checked the value stays "".
                    partId = "";
                    for (int i = 0; i < mList.size(); i++) {
                        for (int j = 0; j < mList.get(i).getStoreComponetDetail().size(); j++) {
                            if (mList.get(i).getStoreComponetDetail().get(j).isCk()) {
                                if (JsonUtils.isEmpty(partId)) {
                                    partId = "" + mList.get(i).getStoreComponetDetail().get(j).getComponetDetailID();
                                } else {
                                    partId = partId + "," + mList.get(i).getStoreComponetDetail().get(j).getComponetDetailID();
                                }
                            }
                        }
                    }

                    showProgressDialog();
                    // Confirmation body: order code, sid and the comma-joined option ids.
                    mObject = new JSONObject();
                    mObject.put("code", orderCode);
                    mObject.put("sid", mSid);
                    mObject.put("componetDetailID", partId);
                    // The reply arrives as request code 2.
                    mHelper.onDoService(2, CxdValue.REQ_CONFIRM_SERVICE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                }
                break;
        }
    }

    /**
     * Holds the id string built by the most recent confirm click.
     */
    private String partId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a 556 from any launched screen closes this one with
        // 556 as well.
        if (resultCode == 556) {
            intent = new Intent();
            setResult(556, intent);
            finish();
        }
    }
}
