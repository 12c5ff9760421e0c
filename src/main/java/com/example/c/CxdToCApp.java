package com.example.c;

import android.app.Application;

import com.example.c.bean.UserInfoBean;
import com.example.c.utils.ActivityUtils;

/**
 * The application: holds the signed-in user for the screens, keeps the activity stack for
 * ActivityUtils and lends its context to SPUtils.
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
    }

    public UserInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UserInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
