// Stand-in for AMap's com.amap.api.location.AMapLocationListener: told of the client's fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
