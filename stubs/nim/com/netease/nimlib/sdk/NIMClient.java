// Stand-in for the NetEase IM SDK's NIMClient: every service is answered by the in-process IMStore.
package com.netease.nimlib.sdk;

public class NIMClient {

    /** MsgService, MsgServiceObserve and AuthServiceObserver are all served by IMStore. */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(IMStore.get());
    }
}
