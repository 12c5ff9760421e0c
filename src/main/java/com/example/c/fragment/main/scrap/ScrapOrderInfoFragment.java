/*
 * Shows the details of one scrap recycling order and lets the user call the service unit, navigate
 * to it, mark the order complete or cancel it. The order code comes from the arguments or from
 * onShowData, and initData sends it as a GET request through a CQDHelper that has this fragment as
 * its callback. Replies come back to onSuccess or onError with a request type: 1 for details, 2
 * for completion and 10 for cancellation. A details reply fills the text views and stores infoBean
 * and servicetMobile, which the map and dialing actions then read.
 */
package com.example.c.fragment.main.scrap;

import android.Manifest;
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
import com.alibaba.fastjson.parser.Feature;
import com.example.c.CxdValue;
import com.example.c.activity.EvaluateActivity;
import com.example.c.activity.MainActivity;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScrapOrderInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, BaseCallback {

    ImageView imgPhone;
    TextView textPhone;
    TextView textCode;
    TextView textCompany;
    TextView textType;
    Button btnGo;
    Button btnMap;
    TextView textAddress;
    Button btnCancel;
    /**
     * Starts empty and is replaced from the arguments or by onShowData; each request puts it into
     * the URL or into the JSON body.
     */
    private String orderCode = "";
    /**
     * Set only when a details reply arrives; both dial paths build their tel: URI from it.
     */
    private String servicetMobile;
    /**
     * Null until a details reply parses; the map click checks it because every map method reads
     * its coordinates and address.
     */
    private OrderInfoBean infoBean;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_scrap_order_info;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            orderCode = getArguments().getString("orderCode");
        }
        // Passing this as the callback routes every reply from the helper into onSuccess or
        // onError below.
        mHelper = new CQDHelper<>(mActivity, this);
    }

    /**
     * Stores the code under "orderCode", the key that initViews reads back.
     */
    public static ScrapOrderInfoFragment newInstance(String code) {
        Bundle bundle = new Bundle();
        ScrapOrderInfoFragment fragment = new ScrapOrderInfoFragment();
        bundle.putString("orderCode", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets a host reuse the same instance for another order: the code is replaced and the details
     * reload straight away.
     */
    public void onShowData(String code) {
        orderCode = code;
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
        // Both onSuccess and onError dismiss this dialog, so it closes whichever way the request
        // ends.
        showProgressDialog();
        // Type 1 selects the details branch in onSuccess; for example, code A1 produces
        // REQ_ORDER_INFO_URL + "?code=A1".
        mHelper.onDoGetService(1, CxdValue.REQ_ORDER_INFO_URL + "?code=" + orderCode);
    }

    @Override
    protected void onNetReload(View view) {

    }

    /**
     * If CALL_PHONE is already held, the dialer opens with the service number filled in. Otherwise
     * the permission is requested and the result arrives in onPermissionsGranted or
     * onPermissionsDenied.
     */
    @AfterPermissionGranted(190)
    private void onInspectJurisdiction() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + servicetMobile));
            startActivity(intent);
        } else {
            // The denial text goes into a static field on MainActivity before the request, and
            // onPermissionsDenied shows it as a toast.
            MainActivity.mJurisdictionFail = "拒绝了拨打电话权限，无法联系商家";
            EasyPermissions.requestPermissions(this,
                    "联系商家需要拨打电话权限", 200, perms);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The phone icon and the phone text share one action.
            case R.id.scrap_order_info_img_phone:
            case R.id.scrap_order_info_text_phone:
                onInspectJurisdiction();
                break;
            case R.id.scrap_order_info_btn_map:
                if (infoBean != null)
                    doNavigate();
                break;
            case R.id.scrap_order_info_btn_go:
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("您确定订单完成了吗？")
                        .setLeftButton("取消")
                        .setRightButton("确定")
                        .setRightButton((d) -> {
                            // The right button sends {"code": orderCode} as the completion
                            // request, type 2.
                            showProgressDialog();
                            mObject = new JSONObject();
                            mObject.put("code", orderCode);
                            mHelper.onDoService(2, CxdValue.REQ_COMPLETE_ORDER_URL,
                                    JSONObject.toJSONString(mObject), BaseBackBean.class);
                        }).show();
                break;
            case R.id.scrap_order_info_btn_cancel:
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("取消订单后，您缴纳的服务保证金将自动转入商家账户，无法退回")
                        .setLeftButton("继续接受服务")
                        .setRightButton("马上取消")
                        .setRightButton((d) -> {
                            // The cancel request uses the same body as completion, but with type
                            // 10 and its own URL.
                            mObject = new JSONObject();
                            mObject.put("code", orderCode);
                            mHelper.onDoService(10, CxdValue.REQ_CANCEL_ORDER_URL,
                                    JSONObject.toJSONString(mObject), BaseBackBean.class);
                        }).show();
                break;
        }
    }

    /**
     * 开始导航功能，调用第三方地图客户端
     */
    private void doNavigate() {
        // Items are added only after the adapter is built on this list; the dialog is shown after
        // the loop has filled it.
        List<IconListAdapter.IconListItem> mGPSItems = new ArrayList<IconListAdapter.IconListItem>();

        final IconListAdapter adapter = new IconListAdapter(mActivity, mGPSItems);
        List<PackageInfo> packages = MapHelper.getAvailableMaps(mActivity);

        // With no supported map app installed, a toast asks the user to install one and no dialog
        // opens.
        if (packages.size() < 1) {
            Toast.makeText(mActivity, "请安装高德地图或百度地图", Toast.LENGTH_LONG).show();
            return;
        }

        for (PackageInfo pk : packages) {
            // The package manager supplies the label that the click handler compares and the icon
            // shown in each row.
            String appName = pk.applicationInfo.loadLabel(mActivity.getPackageManager()).toString();
            Drawable icon = pk.applicationInfo.loadIcon(mActivity.getPackageManager());
            IconListAdapter.IconListItem item =
                    new IconListAdapter.IconListItem(appName, icon, pk);
            mGPSItems.add(item);
        }

        // The dialog is sized by the number of map apps found.
        CustomAlertDialog gpsDialog = new CustomAlertDialog(mActivity, mGPSItems.size());
        gpsDialog.setAdapter(adapter, (dialog, which) -> {
            // An app whose title is exactly "高德地图" opens Amap; any other title goes to Baidu
            // driving navigation.
            if (((IconListAdapter.IconListItem) adapter.getItem(which)).getTitle().equals("高德地图")) {
                openGDMap();
            } else {
                startBaiduNavi();
            }
        });
        gpsDialog.setTitle(getString(R.string.tools_selected));
        gpsDialog.show();
    }

    /**
     * 打开百度地图
     */
    private void openBDMap() {
        // Longitude is passed first, and endLoc[0] and endLoc[1] are written in that order after
        // "latlng:".
        double[] endLoc = AppUtils.gaoDeToBaidu(infoBean.getServiceLon(), infoBean.getServiceLat());
        Intent intent = new Intent();
        String url = "baidumap://map/direction?destination=name:" + infoBean.getServiceAddress() + "|latlng:" + endLoc[0] + "," + endLoc[1] + "&mode=transit&sy=3&index=0&target=1";
        Log.e("sssd", "url ===  " + url);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 打开百度地图导航
     */
    public void startBaiduNavi() {
        Intent intent = new Intent();
        // The raw service lat,lon is sent with coord_type=gcj02, so Baidu is told the coordinate
        // system instead of the values being converted here.
        intent.setData(Uri.parse("baidumap://map/direction?destination=" + infoBean.getServiceLat() + "," + infoBean.getServiceLon() + "&destination=" + infoBean.getServiceAddress() + "&coord_type=gcj02&mode=driving&src=com.example.cxd.c"));
        startActivity(intent);
    }

    /**
     * 打开高德地图
     */
    private void openGDMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Latitude and longitude go to Amap unconverted, with the service name as the place label.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + "件儿" + "&poiname=" + infoBean.getServiceName() + "&lat=" + infoBean.getServiceLat() + "&lon=" + infoBean.getServiceLon() + "&dev=0"));
        Log.e("sssd", "------lat" + infoBean.getServiceLat() + "-------lon" + infoBean.getServiceLon());
        // setPackage limits the intent to the Amap package, so no chooser appears.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    @Override
    public void onSuccess(int type, List list) {

    }

    @Override
    public void onSuccess(int type, Object object) {
        // The progress dialog is dismissed before the branch, so every request type clears it.
        dismissProgressDialog();
        switch (type) {
            case 1://详情
                // The reply is first read as a BaseBackBean; "" + object turns it into a string,
                // and IgnoreNotMatch tolerates fields that do not fit.
                BaseBackBean detailBean = JSON.parseObject("" + object,
                        BaseBackBean.class,
                        Feature.IgnoreNotMatch);
                if (detailBean != null) {
                    // responseObj holds the order itself and is parsed a second time into
                    // OrderInfoBean.
                    infoBean = JSONObject.parseObject(detailBean.getResponseObj(),
                            OrderInfoBean.class, Feature.IgnoreNotMatch);
                    if (infoBean != null) {
                        textCode.setText("报废回收订单号码: " + infoBean.getCarServiceCode());
                        textCompany.setText("服务单位名称: " + infoBean.getServiceName());
                        servicetMobile = infoBean.getServicetMobile();
                        // When there is no mobile number, both phone views are hidden, so dialing
                        // cannot start without one.
                        imgPhone.setVisibility(JsonUtils.isEmpty(servicetMobile) ? View.GONE : View.VISIBLE);
                        textPhone.setVisibility(JsonUtils.isEmpty(servicetMobile) ? View.GONE : View.VISIBLE);
                        textType.setText("服务状态: " + infoBean.getStatus());
                        // A missing address, or the literal string "null", leaves only the label
                        // showing.
                        if (infoBean.getServiceAddress() == null || infoBean.getServiceAddress().equals("null")) {
                            textAddress.setText("服务商地址: ");
                        } else {
                            textAddress.setText("服务商地址: " + infoBean.getServiceAddress());
                        }
                    }
                }
                break;
            case 2://完成
                ((MainActivity) mActivity).onShowFragment(1, "");
                intent = new Intent(mActivity, EvaluateActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                break;
            case 10://取消订单
                // Success is confirmed first; the return to fragment index 1 happens only when the
                // user taps the button.
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setTitle("提示")
                        .setContent("取消订单成功")
                        .setSingleButton("确定")
                        .setSingleButton((d) -> {
                            ((MainActivity) mActivity).onShowFragment(1, "");
                        }).show();
                break;
        }
    }

    @Override
    public void onError(int type, String error) {
        dismissProgressDialog();
        // The server's error text is shown as is, for every request type.
        showToast(error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the granted and denied
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the same dialer intent as the branch in onInspectJurisdiction where permission is
        // already held.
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
        // An activity returning result code 556 sends MainActivity back to fragment index 1.
        if (resultCode == 556) {
            ((MainActivity) mActivity).onShowFragment(1, "");
        }
    }
}
