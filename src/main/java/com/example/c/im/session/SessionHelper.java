package com.example.c.im.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the IM chat screens.
 */
public class SessionHelper {

    /** Chat with one account, e.g. the imKey of a store's offer. */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
