// Stand-in for the NetEase IM SDK's MsgService; IMStore implements it.
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    int getTotalUnreadCount();
}
