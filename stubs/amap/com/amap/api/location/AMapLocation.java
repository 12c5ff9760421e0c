// Stand-in for AMap's com.amap.api.location.AMapLocation: a fix from Android's LocationManager with
// the region names Android's Geocoder gave for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 0: a fix was found; anything else: no fix (see AMapLocationClient). */
    private int errorCode;
    private String province;
    private String city;
    private String district;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("none");
        this.errorCode = errorCode;
    }

    void setRegion(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
