package com.example.c;

import android.app.Application;

import com.example.c.bean.UserInfoBean;
import com.example.c.utils.ActivityUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.tencent.bugly.Bugly;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the signed-in user for the screens, keeps the activity stack for
 * ActivityUtils and lends its context to SPUtils; sets up IM, push and the upgrade check.
 */
public class CxdToCApp extends Application {

    private static CxdToCApp instance;

    private UserInfoBean infoBean;

    public static CxdToCApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityUtils.LIFECYCLE);
        NimUIKit.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    public UserInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UserInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
