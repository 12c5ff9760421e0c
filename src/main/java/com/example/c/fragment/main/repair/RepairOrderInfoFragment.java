/*
 * Shows one repair order's details, fetched by order code, and lets the user call the service
 * unit, open a payment screen, navigate there with an installed map app, or cancel the order.
 * Every server request goes through the helper built in initViews and carries an integer flag.
 * onSuccess and onError receive that flag and branch on it: flag 1 fills the text views and the
 * stored bean, and flag 10 confirms cancellation. Call, navigation and cancel actions read
 * orderCode, infoBean or servicetMobile, which are set only once the arguments are read or a flag
 * 1 response arrives.
 */
package com.example.c.fragment.main.repair;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
import com.example.c.activity.EvaluateActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.repair.RepairPayTypeActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseFragment;
import com.example.c.bean.OrderInfoBean;
import com.example.c.im.session.location.adapter.IconListAdapter;
import com.example.c.im.session.location.helper.MapHelper;
import com.example.c.utils.AppUtils;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RepairOrderInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, BaseCallback {

    @BindView(R.id.repair_order_info_img_phone)
    ImageView imgPhone;
    @BindView(R.id.repair_order_info_text_phone)
    TextView textPhone;
    @BindView(R.id.repair_order_info_text_code)
    TextView textCode;
    @BindView(R.id.repair_order_info_text_company)
    TextView textCompany;

    @BindView(R.id.repair_order_info_text_service_type)
    TextView textType;
    @BindView(R.id.repair_order_info_btn_go)
    Button btnGo;

    @BindView(R.id.repair_order_info_btn_map)
    Button btnMap;

    @BindView(R.id.repair_order_info_btn_cancel)
    Button btnCancel;

    /**
     * Parsed order from the flag 1 response; it stays null until then, which is why the map button
     * checks it before navigating.
     */
    private OrderInfoBean infoBean;

    /**
     * Starts empty, so a fragment created without arguments still builds a query string;
     * newInstance or onShowData replace it.
     */
    private String orderCode = "";

    /**
     * Phone number copied from the loaded order; both dial intents use it, and the phone views are
     * hidden when it is empty.
     */
    private String servicetMobile;


    /**
     * Packs the code into the arguments Bundle under "orderCode", where initViews reads it back;
     * arguments survive fragment re-creation, unlike a constructor parameter.
     */
    public static RepairOrderInfoFragment newInstance(String orderCode) {
        Bundle bundle = new Bundle();
        RepairOrderInfoFragment fragment = new RepairOrderInfoFragment();
        bundle.putString("orderCode",orderCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        if (getArguments() != null){
            orderCode = getArguments().getString("orderCode");
        }
        // The helper gets this fragment as its callback, so responses arrive in onSuccess or
        // onError with the flag the request was sent with.
        mHelper = new CQDHelper<>(mActivity,this);
    }

    /**
     * Lets the host switch to another order after creation: the new code replaces the stored one
     * and the details are requested again.
     */
    public void onShowData(String orderCode){
        this.orderCode = orderCode;
        initData();
    }

    @Override
    public void initListener() {
        imgPhone.setOnClickListener(this);
        textPhone.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The progress dialog is dismissed in both onSuccess and onError, whichever flag returns.
        showProgressDialog();
        // Flag 1 marks the details request; the code is appended raw as the query value, e.g. code
        // ABC123 gives REQ_ORDER_INFO_URL + "?code=ABC123".
        mHelper.onDoGetService(1,CxdValue.REQ_ORDER_INFO_URL + "?code=" + orderCode);
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * If the permission is already held, the dial screen opens at once; otherwise a rationale and
     * request are shown, and onPermissionsGranted opens the same dial intent afterwards.
     */
    @AfterPermissionGranted(190)
    private void onInspectJurisdiction() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + servicetMobile));
            startActivity(intent);
        } else {
            // Stored in the shared static before requesting, because onPermissionsDenied reads it
            // from there for its toast.
            MainActivity.mJurisdictionFail = "拒绝了拨打电话权限，无法联系商家";
            EasyPermissions.requestPermissions(this, "联系商家需要拨打电话权限", 200, perms);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.repair_order_info_img_phone:
            // Icon and text share one handler, so both go through the permission check before
            // dialing.
            case R.id.repair_order_info_text_phone:
                onInspectJurisdiction();
                break;

            case R.id.repair_order_info_btn_go:
                // Request code 101; the result comes back in onActivityResult, which reacts only
                // to result code 556.
                intent = new Intent(mActivity, RepairPayTypeActivity.class);
                intent.putExtra("orderCode",orderCode);
                startActivityForResult(intent,101);
                break;

            case R.id.repair_order_info_btn_map:
                // Navigation needs the loaded coordinates, so taps made before the details
                // response arrives do nothing.
                if (infoBean != null){
                    doNavigate();
                }
                break;

            case R.id.repair_order_info_btn_cancel:
                // Nothing is sent unless the user confirms with the right button; its callback
                // posts the order code as JSON with flag 10, which onSuccess handles.
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("取消订单后，您缴纳的服务保证金将自动转入商家账户，无法退回")
                        .setLeftButton("继续接受服务")
                        .setRightButton("马上取消")
                        .setRightButton(customDialog -> {
                            mObject = new JSONObject();
                            mObject.put("code",orderCode);
                            mHelper.onDoService(10,CxdValue.REQ_CANCEL_ORDER_URL,JSONObject.toJSONString(mObject), BaseBackBean.class);
                        })
                        .show();
                break;
        }
    }

    private void doNavigate() {
        // 选择用哪个导航
        final List<IconListAdapter.IconListItem> items = new ArrayList<>();
        IconListAdapter adapter = new IconListAdapter(mActivity, items);
        // Lists the installed map apps; with none, only a toast is shown. Each app becomes a row
        // with its label and icon, and the index picked in the dialog maps back to its item
        // through the same adapter.
        List<PackageInfo> map_list = MapHelper.getAvailableMaps(mActivity);
        if (map_list.size() >= 1) {

            for (PackageInfo info : map_list) {
                String title = info.applicationInfo.loadLabel(mActivity.getPackageManager()).toString();
                Drawable icon = info.applicationInfo.loadIcon(mActivity.getPackageManager());
                IconListAdapter.IconListItem item = new IconListAdapter.IconListItem(title, icon, info);
                items.add(item);
            }

            final CustomAlertDialog alertDialog = new CustomAlertDialog(mActivity, items.size());
            alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IconListAdapter.IconListItem item = (IconListAdapter.IconListItem) adapter.getItem(which);
                    // The branch compares the displayed app label with a fixed string, so the
                    // label must match exactly; any other label takes the other app's direction
                    // request.
                    if (item.getTitle().equals("高德地图")) {
                        openGDMap(); // 使用高德地图进行导航
                    } else
                        startBaiduNavi(); // 使用百度地图进行导航
                }
            });
            alertDialog.setTitle(getString(R.string.tools_selected));
            alertDialog.show();

        } else {
            Toast.makeText(mActivity, "请安装高德地图或百度地图", Toast.LENGTH_LONG).show();
        }
    }

    private void openBDMap() {
        double[] latLon =  AppUtils.gaoDeToBaidu(infoBean.getServiceLon(),infoBean.getServiceLat());
        Intent intent = new Intent();
        String url = "baidumap://map/direction?destination=name:" + infoBean.getServiceAddress() +
                "|latlng:" + latLon[0] + "," + latLon[1]
                + "&mode=transit&sy=3&index=0&target=1";
        Log.e("sssd", "url ===  " + url);
        intent.setData(Uri.parse(url));// 路线规划
        startActivity(intent); // 启动调用
    }


    public void startBaiduNavi() {
        Intent intent = new Intent();
        // Passes the bean's latitude and longitude with coord_type=gcj02, which tells the map app
        // which coordinate system the numbers use.
        String uri_s = "baidumap://map/direction?destination=" + infoBean.getServiceLat() + "," + infoBean.getServiceLon() + "&destination=" +
                infoBean.getServiceAddress() + "&coord_type=gcj02&mode=driving&src=com.example.cxd.c";

        intent.setData(Uri.parse(uri_s));// 路线规划
        startActivity(intent); // 启动调用
    }

    private void openGDMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Builds the navigation URI from the service name and coordinates; setPackage limits the
        // intent to one app package.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication="+"件儿"
                +"&poiname="+infoBean.getServiceName()+"&lat="+
                infoBean.getServiceLat()+"&lon="+infoBean.getServiceLon()+"&dev=0"));
        Log.e("sssd","------lat" + infoBean.getServiceLat() + "-------lon" + infoBean.getServiceLon());
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }


    @Override
    public void onSuccess(int flag, List responseObj) {

    }

    @Override
    public void onSuccess(int flag, Object object) {
        // Flag 1 parses the wrapper, then its responseObj string into OrderInfoBean; if either
        // parse yields null, the views keep their previous text.
        dismissProgressDialog();
        switch (flag){
            case 1:
                BaseBackBean backBean = JSON.parseObject(object + "",BaseBackBean.class);
                if (null != backBean){
                    infoBean = com.alibaba.fastjson.JSONObject.parseObject(backBean.getResponseObj(),OrderInfoBean.class);
                    if (infoBean != null){
                        textCode.setText("维修订单号码: " + infoBean.getCarServiceCode());
                        textCompany.setText("服务单位名称: " + infoBean.getServiceName());

                        servicetMobile = infoBean.getServicetMobile();
                        // The icon and the text both hide when the order has no number, so the
                        // dial actions can only be tapped when a number exists.
                        imgPhone.setVisibility(JsonUtils.isEmpty(servicetMobile)?View.GONE:View.VISIBLE);
                        textPhone.setVisibility(JsonUtils.isEmpty(servicetMobile)?View.GONE:View.VISIBLE);

                        textType.setText("服务状态: " + infoBean.getStatus());
                    }
                }
                break;
            // Flag 2 switches the main screen to fragment index 1 and opens the evaluate screen
            // for the same order; the cast throws if the host is not MainActivity.
            case 2:
                ((MainActivity) mActivity).onShowFragment(1, "");
                intent = new Intent(mActivity, EvaluateActivity.class);
                intent.putExtra("orderCode",orderCode);
                startActivity(intent);
                break;

            // The host switches to fragment 1 only after the success dialog's button is pressed,
            // not when the response arrives.
            case 10:
                //取消订单
                AppDialog dialog = new AppDialog(mActivity, DialogType.DEFAULT);
                dialog.setTitle("提示")
                        .setContent("取消订单成功")
                        .setSingleButton("确定")
                        .setSingleButton(customDialog -> {
                            ((MainActivity) mActivity).onShowFragment(1, "");
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onError(int flag, String errorMsg) {
        // Any failing flag ends the spinner and shows the server message; no view or field
        // changes.
        dismissProgressDialog();
        showToast(errorMsg);
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_repair_order_info;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to EasyPermissions so it can call onPermissionsGranted or onPermissionsDenied
        // and any @AfterPermissionGranted method whose code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + servicetMobile));
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(MainActivity.mJurisdictionFail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 556 is acted on; any other result, including a cancel, leaves this screen as
        // it is.
        if (resultCode == 556){
            ((MainActivity) mActivity).onShowFragment(1, "");
        }
    }
}
