/*
 * Callback contract for a dialog offering two choices plus cancel.
 */
package com.netease.nim.uikit.backUtls;

public interface DialogBack {

    /**
     * 显示第一个内容后的点击
     */
    void onOneClick();

    /**
     * 显示第二个内容后的点击
     */
    void onTwoClick();

    /**
     * 点击取消的事件
     */
    void onCancelClick();

}
