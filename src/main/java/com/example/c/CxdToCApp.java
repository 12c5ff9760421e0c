package com.example.c;

import android.app.Application;

import com.example.c.bean.UserInfoBean;

/**
 * The application: holds the signed-in user for the screens.
 */
public class CxdToCApp extends Application {

    private UserInfoBean infoBean;

    public UserInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UserInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
