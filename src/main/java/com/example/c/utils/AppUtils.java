/*
 * Converts AMap (GCJ-02) coordinates to Baidu (BD-09) coordinates.
 */
package com.example.c.utils;

public class AppUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * AMap (GCJ-02) to Baidu (BD-09) coordinates; returns {lat, lon}.
     */
    public static double[] gaoDeToBaidu(double lon, double lat) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        // The result order is {lat, lon} although the arguments come as (lon, lat); 0.006 is added
        // to latitude and 0.0065 to longitude.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
