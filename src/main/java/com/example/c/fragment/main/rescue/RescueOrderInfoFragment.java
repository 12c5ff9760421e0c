/*
 * Shows the details of one rescue order. The order code is fetched with a GET request, and the
 * reply fills the order number, company, phone and status. Tapping the phone dials the company
 * once CALL_PHONE is granted through EasyPermissions, the go button opens the balance payment
 * screen, and the cancel button posts a cancel request. Results come back through CQDHelper with
 * type codes (1 for details, 2 for payment done, 10 for cancel), which onSuccess branches on.
 * servicetMobile is filled by the details load and read by both dial paths.
 */
package com.example.c.fragment.main.rescue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
import com.example.c.activity.EvaluateActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.PayBalanceActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseFragment;
import com.example.c.bean.OrderInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RescueOrderInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, BaseCallback {

    TextView textCode;
    TextView textCompany;
    ImageView imgPhone;
    TextView textPhone;
    TextView textType;
    Button btnGo;
    Button btnCancel;

    /**
     * servicetMobile stays unset until the details load succeeds, and both dial paths use it as it
     * is at that moment.
     */
    private String orderCode = "", servicetMobile;

    public static RescueOrderInfoFragment newInstance(String code) {
        Bundle args = new Bundle();
        RescueOrderInfoFragment fragment = new RescueOrderInfoFragment();
        args.putString("orderCode", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_rescue_order_info;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {

        if(getArguments() != null){
            orderCode = getArguments().getString("orderCode");
        }

        // Created here because initData uses mHelper for the details request.
        mHelper = new CQDHelper<>(mActivity, this);

    }

    @Override
    public void initListener() {

        imgPhone.setOnClickListener(this);
        textPhone.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    /**
     * Switches to another order and reloads its details right away.
     */
    public void onShowData( String orderCode){

        this.orderCode = orderCode;
        initData();

    }

    @Override
    public void initData() {

        showProgressDialog();
        // The order code goes in the query string, and type 1 routes the reply to the details
        // branch of onSuccess.
        mHelper.onDoGetService(1, CxdValue.REQ_ORDER_INFO_URL+"?code="+orderCode);

    }

    /**
     * Dials at once if CALL_PHONE is already held. Otherwise it stores the message to show on
     * denial and asks for the permission, and onRequestPermissionsResult then leads to
     * onPermissionsGranted or onPermissionsDenied.
     */
    @AfterPermissionGranted(190)
    private void onInspectJurisdiction(){

        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + servicetMobile));
            startActivity(intent);

        } else {

            // Kept in a static field of MainActivity that onPermissionsDenied reads for its toast.
            MainActivity.mJurisdictionFail = "拒绝了拨打电话权限，无法联系商家";

            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "联系商家需要拨打电话权限",
                    200, perms);
        }

    }

    @Override
    public void processClick(View view) {

        switch (view.getId()){

            case R.id.rescue_order_info_img_phone:
            // The phone icon and the phone text share one handler.
            case R.id.rescue_order_info_text_phone:

                onInspectJurisdiction();

                break;
            case R.id.rescue_order_info_btn_go:

                intent = new Intent(mActivity, PayBalanceActivity.class);
                intent.putExtra("orderCode", orderCode);
                // The payment screen's result is handled in onActivityResult, where only result
                // code 556 is acted on.
                startActivityForResult(intent, 101);

                break;
            case R.id.rescue_order_info_btn_cancel:

                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("取消订单后，您缴纳的服务保证金将自动转入商家账户，无法退回")
                        .setLeftButton("继续接受服务")
                        .setRightButton("马上取消")
                        .setRightButton(dialog -> {

                            // Cancel uses type 10, so its success is told apart from the details
                            // reply (type 1) in onSuccess.
                            mObject = new JSONObject();
                            mObject.put("code", orderCode);
                            mHelper.onDoService(10, CxdValue.REQ_CANCEL_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);

                        }).show();

                break;

        }

    }

    @Override
    public void onSuccess(int type, Object object) {

        dismissProgressDialog();

        switch (type){

            case 1:

                //加载详情

                BaseBackBean backBean = JSON.parseObject("" + object, BaseBackBean.class);
                if(backBean != null){

                    OrderInfoBean item = JSONObject.parseObject(backBean.getResponseObj(), OrderInfoBean.class);
                    if(item != null) {

                        textCode.setText("救援订单号码: " + item.getCarServiceCode());
                        textCompany.setText("救援单位名称: " + item.getServiceName());
                        servicetMobile = item.getServicetMobile();
                        // The phone icon and text are hidden when the company has no mobile
                        // number, so there is nothing to tap.
                        imgPhone.setVisibility(JsonUtils.isEmpty(servicetMobile) ? View.GONE : View.VISIBLE);
                        textPhone.setVisibility(JsonUtils.isEmpty(servicetMobile) ? View.GONE : View.VISIBLE);
                        textType.setText("服务状态: "+item.getStatus());



                    }

                }

                break;
            // After payment it returns the host to fragment 1 and then opens the evaluation screen
            // for this order.
            case 2:

                //付款完成

                //需要跳转

                ((MainActivity)mActivity).onShowFragment(1, "");

                intent = new Intent(mActivity, EvaluateActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);

                break;
            // Navigation happens only when the user confirms the success dialog.
            case 10:

                //取消订单

                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setTitle("提示")
                        .setContent("取消订单成功")
                        .setSingleButton("确定")
                        .setSingleButton(dialog -> {

                            ((MainActivity)mActivity).onShowFragment(1, "");

                        }).show();


                break;

        }

    }

    /**
     * Left empty because this fragment sends no list requests.
     */
    @Override
    public void onSuccess(int type, List items) {

    }

    /**
     * Every failure, whatever its type, ends with a toast of the server message.
     */
    @Override
    public void onError(int type, String msg) {

        dismissProgressDialog();

        showToast(msg);

    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Dials the number loaded with the details; ACTION_DIAL only fills in the dialer.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + servicetMobile));
        startActivity(intent);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Shows the message stored in onInspectJurisdiction before the permission was requested.
        showToast(MainActivity.mJurisdictionFail);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 556 from the payment screen returns the host to fragment 1, whatever the
        // request code.
        if(resultCode == 556){

           ((MainActivity)mActivity).onShowFragment(1, "");

        }

    }

}
