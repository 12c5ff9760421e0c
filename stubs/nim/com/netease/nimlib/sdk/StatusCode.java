// Stand-in for the NetEase IM SDK's StatusCode: the online states IMStore reports.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT
}
