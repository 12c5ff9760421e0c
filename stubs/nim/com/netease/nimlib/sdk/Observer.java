// Stand-in for the NetEase IM SDK's Observer (the SDK needs NetEase's server; see IMStore).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
