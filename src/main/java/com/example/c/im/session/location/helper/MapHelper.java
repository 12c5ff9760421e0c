package com.example.c.im.session.location.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps installed on the phone that can navigate: AMap and Baidu Map.
 */
public class MapHelper {

    private static final String[] MAP_PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap"};

    public static List<PackageInfo> getAvailableMaps(Context context) {
        List<PackageInfo> maps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String packageName : MAP_PACKAGES) {
            try {
                maps.add(pm.getPackageInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return maps;
    }
}
