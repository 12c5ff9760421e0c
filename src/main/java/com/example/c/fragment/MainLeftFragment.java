/*
 * Side menu that shows the logged-in user and opens account pages, web pages or the phone dialer.
 * Login state is simply whether infoBean is non-null. It is loaded from the JSON stored under
 * SP_USER_INFO in initViews and onActivityResult, or delivered as a UserInfoBean event through
 * EventBus, and each time initData repaints the header. Menu items that need an account send a
 * logged-out user to LoginActivity with request code 101 instead. Logout clears the stored user
 * and the application's copy, and the service call goes through a CALL_PHONE check handled by
 * EasyPermissions.
 */
package com.example.c.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.MainActivity;
import com.example.c.activity.MyBindCarActivity;
import com.example.c.activity.MyIntegralActivity;
import com.example.c.activity.MyOrderActivity;
import com.example.c.activity.UserInfoActivity;
import com.example.c.activity.WebViewNoTitleActivity;
import com.example.c.activity.login.LoginActivity;
import com.example.c.base.BaseFragment;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.GlideUtils;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 文件描述：侧边栏
 */

public class MainLeftFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    TextView textUser;
    LinearLayout linOrder;
    LinearLayout linPhone;
    LinearLayout linLogin;
    CircleImageView imgHead;
    LinearLayout linOut;
    LinearLayout linCar;
    LinearLayout linIntegral;
    TextView textWeb1;
    TextView textWeb2;

    /**
     * Number dialled by both dial paths, prefixed with "tel:".
     */
    private String serviceMobile = "4000000000";
    /**
     * Null means logged out; every account-gated branch in processClick tests this field.
     */
    private UserInfoBean infoBean;
    private String infoStr;

    @Override
    public void initViews() {
        // Pairs with the unregister in onDestroy; without this registration the infoData
        // subscriber never receives events.
        EventBus.getDefault().register(this);
        infoStr = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if (!JsonUtils.isEmpty(infoStr)) {
            // Parsed only when JsonUtils reports the stored string as non-empty; otherwise
            // infoBean stays null and the menu keeps its logged-out state.
            infoBean = JSONObject.parseObject(infoStr, UserInfoBean.class);
        }
    }

    @Override
    public void initListener() {
        textUser.setOnClickListener(this);
        linLogin.setOnClickListener(this);
        linOrder.setOnClickListener(this);
        linPhone.setOnClickListener(this);
        linCar.setOnClickListener(this);
        linOut.setOnClickListener(this);
        linIntegral.setOnClickListener(this);
        textWeb1.setOnClickListener(this);
        textWeb2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Paints only the logged-in state and never resets views when infoBean is null, so the
        // logout handler resets the avatar, name and logout row itself.
        if (infoBean != null) {
            GlideUtils.loadImage(mActivity, infoBean.getPhotos(), imgHead, R.drawable.icon_main_left_head);
            // The nickname is preferred, and the real name is the fallback: an empty nickname
            // shows getName() instead.
            if (JsonUtils.isEmpty(infoBean.getNickName())) {
                textUser.setText(infoBean.getName());
            } else {
                textUser.setText(infoBean.getNickName());
            }
            linOut.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void infoData(UserInfoBean infoBean) {
        this.infoBean = infoBean;
        initData();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.main_left_lin_car:
                //车辆管理
                if (infoBean == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    // onActivityResult checks only the result code, not 101, so any returning
                    // screen that reports 102 triggers the reload.
                    startActivityForResult(intent, 101);
                } else {
                    intent = new Intent(mActivity, MyBindCarActivity.class);
                    intent.putExtra("isNoCk", true);
                    startActivity(intent);
                }
                break;
            case R.id.main_left_lin_integral:
                //会员积分
                if (infoBean == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent = new Intent(mActivity, MyIntegralActivity.class);
                    startActivity(intent);
                }
                break;
            // The user name text and the login row share one branch: it either logs in (request
            // 101) or opens the profile (request 201).
            case R.id.main_left_text_user:
            case R.id.main_left_lin_login:
                //用户
                if (infoBean == null) {
                    //未登陆
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    //已登陆，进入用户资料
                    intent = new Intent(mActivity, UserInfoActivity.class);
                    startActivityForResult(intent, 201);
                }
                break;
            case R.id.main_left_lin_order:
                //我的订单
                if (infoBean == null) {
                    //未登陆
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    //我的订单
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    // Started from the hosting activity, so the 405 result goes to the activity's
                    // onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 405);
                }
                break;
            // Nothing changes until the right-button callback runs. That callback undoes
            // initData's view changes, overwrites the stored record and alias flag, clears the
            // application's bean and has MainActivity show fragment 1.
            case R.id.main_left_lin_out:
                //退出登录
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("您确定要退出吗？")
                        .setLeftButton("取消")
                        .setRightButton("确定")
                        .setRightButton(view -> {
                            //从内存中删除
                            infoBean = null;
                            GlideUtils.loadImage(mActivity, "", imgHead, R.drawable.icon_main_left_head);
                            textUser.setText("马上登录");
                            linOut.setVisibility(View.GONE);
                            SPUtils.getInstance().put(CxdValue.SP_USER_INFO, "");
                            SPUtils.getInstance().put("isAlias", false);
                            ((CxdToCApp) getActivity().getApplication()).setInfoBean(null);
                            ((MainActivity) getActivity()).onShowFragment(1, "");
                        }).show();
                break;
            // Delegates to onInspectJurisdiction, which either dials at once or starts a
            // permission request.
            case R.id.main_left_lin_phone:
                //拨打服务电话
                onInspectJurisdiction();
                break;
            case R.id.main_left_lin_text_1:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CxdValue.SERVICE_AGREEMENT_URL);
                mActivity.startActivity(intent);
                break;
            case R.id.main_left_lin_text_2:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CxdValue.PRIVACY_POLICY_URL);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * Dials directly when CALL_PHONE is held. Otherwise it first stores the denial message for
     * onPermissionsDenied, then asks through EasyPermissions with request code 200.
     */
    @AfterPermissionGranted(190)
    private void onInspectJurisdiction() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + serviceMobile));
            startActivity(dialIntent);
        } else {
            // mJurisdictionFail is a static field on MainActivity, so it is set before each
            // request; the denied callback simply toasts whatever the field holds then.
            MainActivity.mJurisdictionFail = "拒绝了拨打电话权限，无法联系商家";
            EasyPermissions.requestPermissions(this,
                    "联系商家需要拨打电话权限",
                    200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // fragment, which implements its callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same intent as in onInspectJurisdiction; ACTION_DIAL opens the dialer with the number
        // filled in rather than placing the call.
        Intent dialIntent = new Intent();
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + serviceMobile));
        startActivity(dialIntent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(MainActivity.mJurisdictionFail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 直接从保存文件里面获取用户信息
        if (resultCode == 102) {
            infoStr = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
            if (!JsonUtils.isEmpty(infoStr)) {
                infoBean = JSONObject.parseObject(infoStr, UserInfoBean.class);
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initViews, so a destroyed fragment stops receiving UserInfoBean
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.main_left_fragment;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
