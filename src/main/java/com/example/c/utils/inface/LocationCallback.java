/*
 * Receives the outcome of a location request: an AMapLocation on success, or a bare failure
 * signal.
 */
package com.example.c.utils.inface;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {//进行定位的回调

    /**
     * demo:定位成功
     */
    void onLocation(AMapLocation aMapLocation);

    /**
     * demo:定位失败
     */
    void onError();
}
