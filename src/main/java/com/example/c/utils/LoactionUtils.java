package com.example.c.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.example.c.utils.inface.LocationCallback;

/**
 * 定位工具: one fix of the user's place through the AMap location client.
 */
public class LoactionUtils {

    /**
     * Asks for one fix. onLocation gets it (province, city and district filled when the place
     * could be named); onError runs when there is no permission or no fix. Both on the main thread.
     */
    public static void onUserLocation(Context context, LocationCallback callback) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            client.onDestroy();
            if (location.getErrorCode() == 0) {
                callback.onLocation(location);
            } else {
                callback.onError();
            }
        });
        client.startLocation();
    }
}
