/*
 * Runs the app's home screen. On start it loads a saved user from shared preferences into infoBean
 * and the Application, asks for storage and location permissions, and registers with EventBus.
 * initData then either fetches the user's orders or shows the home fragment. The order result
 * (onSuccess/onError with request code 1) picks one of seven fragments through onShowFragment,
 * which swaps out whatever the container held before. After a NetEase IM login succeeds, message
 * and online-status observers keep the unread badge current and finish the screen on kick-out;
 * onDestroy removes them and EventBus.
 */
package com.example.c.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.login.LoginActivity;
import com.example.c.activity.login.SettingNameActivity;
import com.example.c.base.BaseActivity;
import com.example.c.bean.ItemOrderBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.fragment.MainFragment;
import com.example.c.fragment.main.repair.QueryRepairListFragment;
import com.example.c.fragment.main.repair.RepairOrderInfoFragment;
import com.example.c.fragment.main.rescue.QueryRescueListFragment;
import com.example.c.fragment.main.rescue.RescueOrderInfoFragment;
import com.example.c.fragment.main.scrap.ScrapListFragment;
import com.example.c.fragment.main.scrap.ScrapOrderInfoFragment;
import com.example.c.im.DemoCache;
import com.example.c.im.session.reminder.ReminderItem;
import com.example.c.im.session.reminder.ReminderManager;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ReminderManager.UnreadNumChangedCallback, BaseCallback {

    /**
     * Long toast text shown from onPermissionsDenied when any requested permission is refused.
     */
    public static String mJurisdictionFail = "拒绝了权限，无法使用功能";

    @BindView(R.id.main_top_img_unread)
    ImageView imgUnread;                //未读
    @BindView(R.id.main_top_text_unread)
    TextView textUnread;                //未读
    @BindView(R.id.main_go_map)
    Button btnMap;                      //评级
    @BindView(R.id.main_top_layout_img_drawer)
    ImageView imgDrawer;                //列表
    @BindView(R.id.main_drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.main_top_layout_address)
    TextView textAddress;               //当前位置

    /**
     * At most one of these seven fields is non-null after onShowFragment, because hideFragment
     * removes and clears all of them before the new one is added.
     */
    private Fragment mainFrag;                          //首页
    private Fragment rescueOrderFrag;                   //救援单查询
    private Fragment rescueInfoFrag;                    //救援信息
    private Fragment repairOrderFrag;                   //维修单查询
    private Fragment repairInfoFrag;                    //维修单信息
    private Fragment scrapListFrag;                     //残值出售列表
    private Fragment scrapInfoFrag;                     //残值出售信息

    private UserInfoBean infoBean;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Holds the last order list from onSuccess; only its first item decides which fragment is
     * shown.
     */
    private List<ItemOrderBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Turns off Bugly's notification-bar upgrade display before asking it to check for a new
        // version.
        Beta.enableNotification = false;
        Beta.checkUpgrade();
        // Empty or missing JSON leaves infoBean null, which makes initData show the home fragment
        // instead of requesting orders. The bean is also stored on the Application because
        // processClick reads it from there.
        String userInfo = SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if (!JsonUtils.isEmpty(userInfo)) {
            infoBean = JSONObject.parseObject(userInfo, UserInfoBean.class);
            ((CxdToCApp) getApplication()).setInfoBean(infoBean);
        }
        onInspectJurisdiction();
        // This activity is the BaseCallback, so the order request made with code 1 comes back to
        // onSuccess(int, List) or onError below.
        mHelper = new CQDHelper<>(mActivity, this);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

        // Needed for infoData to receive UserInfoBean posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);       //注册EventBus
    }

    /**
     * Maps position 1 to home, 2/3 to rescue list/info, 4/5 to repair list/info, and 6/7 to scrap
     * list/info. orderCode is handed to the fragment, for example onShowFragment(5, "X") adds
     * RepairOrderInfoFragment.newInstance("X"). Any other position only removes the current
     * fragment and commits.
     */
    public void onShowFragment(int position, String orderCode) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Clearing first, in the same transaction, stops fragments from stacking in
        // R.id.main_fragment.
        hideFragment(fragmentTransaction);
        switch (position) {
            case 1://首页
                if (mainFrag == null) {
                    mainFrag = new MainFragment();
                    fragmentTransaction.add(R.id.main_fragment, mainFrag);
                } else {
                    fragmentTransaction.show(mainFrag);
                }
                break;
            case 2://救援单
                if (rescueOrderFrag == null) {
                    rescueOrderFrag = QueryRescueListFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, rescueOrderFrag);
                } else {
                    fragmentTransaction.show(rescueOrderFrag);
                    ((QueryRescueListFragment) rescueOrderFrag).onShowData(orderCode);
                }
                break;
            case 3://救援信息
                if (rescueInfoFrag == null) {
                    rescueInfoFrag = RescueOrderInfoFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, rescueInfoFrag);
                } else {
                    fragmentTransaction.show(rescueInfoFrag);
                    ((RescueOrderInfoFragment) rescueInfoFrag).onShowData(orderCode);
                }
                break;
            case 4://维修单
                if (repairOrderFrag == null) {
                    repairOrderFrag = QueryRepairListFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, repairOrderFrag);
                } else {
                    fragmentTransaction.show(repairOrderFrag);
                    ((QueryRepairListFragment) repairOrderFrag).onShowData(orderCode);
                }
                break;
            case 5://维修信息
                if (repairInfoFrag == null) {
                    repairInfoFrag = RepairOrderInfoFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, repairInfoFrag);
                } else {
                    fragmentTransaction.show(repairInfoFrag);
                    ((RepairOrderInfoFragment) repairInfoFrag).onShowData(orderCode);
                }
                break;
            case 6://残值出售列表
                if (scrapListFrag == null) {
                    scrapListFrag = ScrapListFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, scrapListFrag);
                } else {
                    fragmentTransaction.show(scrapListFrag);
                    ((ScrapListFragment) scrapListFrag).onShowData(orderCode);
                }
                break;
            case 7://报废出售信息
                if (scrapInfoFrag == null) {
                    scrapInfoFrag = ScrapOrderInfoFragment.newInstance(orderCode);
                    fragmentTransaction.add(R.id.main_fragment, scrapInfoFrag);
                } else {
                    fragmentTransaction.show(scrapInfoFrag);
                    ((ScrapOrderInfoFragment) scrapInfoFrag).onShowData(orderCode);
                }
                break;
        }
        // 事件提交
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each existing fragment is hidden, removed from the transaction and its field set to null.
     * Afterwards every fragment field is null, so the container holds only what the caller adds
     * next.
     */
    private void hideFragment(FragmentTransaction mFTransaction) {
        if (null != mainFrag) {
            mFTransaction.hide(mainFrag);
            mFTransaction.remove(mainFrag);
            mainFrag = null;
        }
        if (null != repairInfoFrag) {
            mFTransaction.hide(repairInfoFrag);
            mFTransaction.remove(repairInfoFrag);
            repairInfoFrag = null;
        }
        if (null != repairOrderFrag) {
            mFTransaction.hide(repairOrderFrag);
            mFTransaction.remove(repairOrderFrag);
            repairOrderFrag = null;
        }
        if (null != rescueInfoFrag) {
            mFTransaction.hide(rescueInfoFrag);
            mFTransaction.remove(rescueInfoFrag);
            rescueInfoFrag = null;
        }
        if (null != rescueOrderFrag) {
            mFTransaction.hide(rescueOrderFrag);
            mFTransaction.remove(rescueOrderFrag);
            rescueOrderFrag = null;
        }
        if (null != scrapListFrag) {
            mFTransaction.hide(scrapListFrag);
            mFTransaction.remove(scrapListFrag);
            scrapListFrag = null;
        }
        if (null != scrapInfoFrag) {
            mFTransaction.hide(scrapInfoFrag);
            mFTransaction.remove(scrapInfoFrag);
            scrapInfoFrag = null;
        }
    }

    @Override
    public void initListener() {
        // These three views use the activity as their click listener; processClick below switches
        // on their ids.
        imgUnread.setOnClickListener(this);
        textUnread.setOnClickListener(this);
        imgDrawer.setOnClickListener(this);
        // The evaluate button opens EvaluateActivity directly, with no login check.
        btnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, EvaluateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // An empty "isOne" value opens OneRegActivity on top of this screen. This method only
        // reads the key; the rest of initData still runs.
        if (JsonUtils.isEmpty(SPUtils.getInstance().getString("isOne"))) {
            intent = new Intent(mActivity, OneRegActivity.class);
            startActivity(intent);                      //首次登录的处理
        }
        // Runs on every initData call, so the notification prompt can appear again after an
        // EventBus user update.
        intentSetting(mActivity);
        // With a user, the fragment choice is deferred until the order request answers. Without
        // one, home is shown at once.
        if (infoBean != null) {
            Log.e("sssd", SPUtils.getInstance().getString(CxdValue.SP_USER_INFO));
            onReqOrder();
            onLogIM();
        } else {
            onShowFragment(1, "");
        }
    }

    /**
     * Shows a dialog only when notifications are disabled. "去设置" opens app details settings on
     * Android O and above, and the notification settings action with package and uid extras on
     * Lollipop through N.
     */
    private void intentSetting(Context context) {
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isOpened) {
            new AppDialog(mActivity, DialogType.DEFAULT).setHtmlContent("APP需要给您推送救援进展，请允许通知显示")
                    .setLeftButton("取消").setRightButton("去设置").setRightButton(v -> {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // NEW_TASK lets the settings screen be started from the given Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                }
                context.startActivity(intent);
            }).show();
        }
    }

    /**
     * Delivered on the main thread. Replacing infoBean and rerunning initData repeats the
     * first-run check, the notification prompt, the order request and the IM login for the new
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void infoData(UserInfoBean infoBean) {
        this.infoBean = infoBean;
        initData();
    }

    /**
     * Sends {"iMid": id, "status": [1, 2]} to the order list URL under request code 1, parsed into
     * ItemOrderBean. The progress dialog shown here is dismissed in onSuccess or onError.
     */
    private void onReqOrder() {
        showProgressDialog();
        mObject = new JSONObject();
        mObject.put("iMid", infoBean.getIMId());
        JSONArray array = new JSONArray();
        array.add(1);
        array.add(2);
        mObject.put("status", array);
        mHelper.doListService(1, CxdValue.REQ_MY_ORDER_LIST_URL, mObject, ItemOrderBean.class);
    }

    /**
     * Unread badge clicks go to LoginActivity (request 101) when the Application has no user, and
     * to SettingNameActivity (request 111) when the nickname is empty. Otherwise they open the
     * contacts list. It reads the Application's bean, not infoBean.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.main_top_img_unread://连接IM
            case R.id.main_top_text_unread:
                if (((CxdToCApp) mActivity.getApplication()).getInfoBean() == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    if (JsonUtils.isEmpty(((CxdToCApp) mActivity.getApplication()).getInfoBean().getNickName())) {
                        intent = new Intent(mActivity, SettingNameActivity.class);
                        startActivityForResult(intent, 111);
                    } else {
                        intent = new Intent(mActivity, ContactsListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.main_top_layout_img_drawer://侧滑栏
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * Logs into IM with imKey as account and tokens as token. On success the JPush alias is set
     * only once, guarded by the persisted "isAlias" flag. The account is then cached and
     * onIMLoggedIn starts the observers. Failure or exception only logs and toasts.
     */
    private void onLogIM() {
        LoginInfo info = new LoginInfo(infoBean.getImKey(), infoBean.getTokens());
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (!SPUtils.getInstance().getBoolean("isAlias")) {
                    // 1 is the request sequence number passed to JPush; the alias is the user's IM
                    // id.
                    JPushInterface.setAlias(mActivity, 1, infoBean.getIMId());
                    SPUtils.getInstance().put("isAlias", true);
                }
                DemoCache.setAccount(infoBean.getImKey());
                onIMLoggedIn();
            }

            @Override
            public void onFailed(int i) {
                Log.e("sssd", "登录IM失败" + i);
                showToast("登录IM失败" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("sssd", "登录IM异常" + throwable.getMessage());
                showToast("登录IM异常: " + throwable.getMessage());
            }
        });
    }

    /**
     * Observers are registered only after a successful login, and the badge is refreshed at once
     * so existing unread messages show.
     */
    private void onIMLoggedIn() {
        registerMsgUnreadInfoObserver(true);
        observeOnlineStatus(true);
        onUnread();
    }

    /**
     * 未读消息监听
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // Each incoming batch triggers a full recount from the SDK rather than adding the batch
        // size.
        @Override
        public void onEvent(List<IMMessage> messages) {
            onUnread();
        }
    };

    /**
     * true registers and false unregisters the same observer instance; onDestroy relies on that to
     * detach it.
     */
    private void registerMsgUnreadInfoObserver(boolean b) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, b);
    }

    // One observer, so that onDestroy removes the one that was registered.
    Observer<StatusCode> onlineStatusChangeObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // Only KICKOUT is acted on: the user is told and the screen finishes. Every other
            // status is ignored.
            if (statusCode == StatusCode.KICKOUT) {
                showToast("账号在其他设备登录了");
                mActivity.finish();
            }
        }
    };

    /**
     * Same register/unregister flag as registerMsgUnreadInfoObserver, using the single
     * onlineStatusChangeObserver field.
     */
    public void observeOnlineStatus(boolean b) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusChangeObserver, b);
    }

    /**
     * Waits 500 ms, then reads the SDK's total unread count. new Handler() binds to the calling
     * thread's Looper, so the update runs on the thread that called this.
     */
    public void onUnread() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                Log.e("sssd", count + "未读数量");

                textUnread.setText(JsonUtils.getUnreadMax(count));
                // A count of 0 hides the badge, and 3 shows it with the text
                // JsonUtils.getUnreadMax returns for 3.
                textUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }, 500);
    }

    /**
     * The IM observers are unregistered even if login never registered them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerMsgUnreadInfoObserver(false);
        observeOnlineStatus(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh while the badge view is not yet bound.
        if (textUnread != null) {
            onUnread();
        }
    }

    /**
     * Asks for all four permissions under request code 200 when any is missing. The answer reaches
     * onPermissionsGranted or onPermissionsDenied through onRequestPermissionsResult.
     */
    private void onInspectJurisdiction() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(mActivity, perms)) {
            EasyPermissions.requestPermissions(this, "APP需要定位权限", 200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what makes EasyPermissions call the PermissionCallbacks methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows a toast; the permissions are not requested again here.
        Toast.makeText(mActivity, mJurisdictionFail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
    }

    /**
     * Only request code 1 is handled. The first order's serviceType picks the group: 1 is rescue,
     * 2 is repair and any other value is scrap. Status 1 then picks the list fragment and any
     * other status the info fragment. Example: serviceType 2 with status 2 calls onShowFragment(5,
     * code).
     */
    @Override
    public void onSuccess(int requestCode, List list) {
        dismissProgressDialog();
        if (requestCode == 1) {
            mList.clear();
            mList.addAll(list);
            if (mList.get(0).getServiceType() == 1) {//救援
                if (mList.get(0).getStatus() == 1) {//  进行中
                    onShowFragment(2, mList.get(0).getCode());
                } else {
                    onShowFragment(3, mList.get(0).getCode());
                }
            } else if (mList.get(0).getServiceType() == 2) {//维修
                if (mList.get(0).getStatus() == 1) {
                    onShowFragment(4, mList.get(0).getCode());
                } else {
                    onShowFragment(5, mList.get(0).getCode());
                }
            } else {//残值出售
                if (mList.get(0).getStatus() == 1) {
                    onShowFragment(6, mList.get(0).getCode());
                } else {
                    onShowFragment(7, mList.get(0).getCode());
                }
            }
        }
    }

    @Override
    public void onError(int requestCode, String description) {
        dismissProgressDialog();
        // A failed order request falls back to the home fragment.
        if (requestCode == 1) {
            onShowFragment(1, "");
        }
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sends a HOME intent, so the task goes to the background instead of finishing
            // this activity; returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:             // 监听返回键
                // Go to desktop
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 406 closes any open drawer whatever the request code; other results are
        // ignored.
        if (resultCode == 406) {
            mDrawerLayout.closeDrawers();
        }
    }
}
