// Stand-in for the NetEase IM UIKit's NimUIKit: login through the in-process IMStore, and the plain
// chat screen (MessageActivity) for a P2P session.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.IMStore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimUIKit {

    private static Context context;

    /** Called once by the Application: StorageUtil writes under this context's folders. */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        IMStore.get().login(loginInfo, callback);
    }

    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }
}
