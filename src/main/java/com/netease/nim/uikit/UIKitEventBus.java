/*
 * An event object carrying an int that tells navigation events apart, an imKey and an optional
 * extra string. The two-argument constructor leaves the extra string at its default. The
 * three-argument one sets it too.
 */
package com.netease.nim.uikit;

/**
 * UIKit用到eventbus类
 */
public class UIKitEventBus {

    /**
     * Field initializers run before this body even though they are declared below, so strMsg keeps
     * "". imKey is replaced by the argument even when that argument is null.
     */
    public UIKitEventBus(int intentType, String imKey) {
        this.intentType = intentType;
        this.imKey = imKey;
    }

    public UIKitEventBus(int intentType, String imKey, String strMsg) {
        this.intentType = intentType;
        this.imKey = imKey;
        this.strMsg = strMsg;
    }

    /**
     * 额外需要传递的string
     */
    private String strMsg = "";

    /**
     * 用于区分跳转事件的状态值
     */
    private int intentType;

    /**
     * 额外需要传递的imKey
     */
    private String imKey = "";

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }
}
