// Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap's location cloud can't be had):
// one fix from Android's LocationManager (the newest last known GPS/network/passive location, else
// the first update of an enabled provider), named with province, city and district by Android's
// Geocoder. The listener is told once, on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.Locale;

/**
 * AMap's client by default keeps reporting at an interval until it is stopped, and inside mainland
 * China it gives coordinates in the GCJ-02 frame; this stub passes on Android's own coordinates
 * unconverted and stops after the first answer.
 */
public class AMapLocationClient {

    /**
     * AMap reports a missing location permission as error code 12 and uses 1 for an invalid
     * parameter, so these codes do not match AMap's.
     */
    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_FIX = 2;
    private static final long TIMEOUT_MS = 30000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            stopLocation();
            onFix(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = () -> {
        stopLocation();
        deliver(new AMapLocation(ERROR_NO_FIX));
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(new AMapLocation(ERROR_NO_PERMISSION));
            return;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location last = null;
            try {
                last = manager.getLastKnownLocation(provider);
            } catch (RuntimeException noSuchProvider) {
                // a device without this provider
            }
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            onFix(best);
            return;
        }
        boolean asked = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                asked = true;
            }
        }
        if (asked) {
            handler.postDelayed(timeout, TIMEOUT_MS);
        } else {
            deliver(new AMapLocation(ERROR_NO_FIX));
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(timeout);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Names the fix through the Geocoder; without an answer the names stay null. */
    private void onFix(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(named(location, addresses));
                }

                @Override
                public void onError(String message) {
                    deliver(location);
                }
            });
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                } catch (Exception noGeocoder) {
                    // no geocoding service: the fix goes without names
                }
                deliver(named(location, addresses));
            }).start();
        }
    }

    private static AMapLocation named(AMapLocation location, List<Address> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            Address a = addresses.get(0);
            location.setRegion(a.getAdminArea(), a.getLocality(), a.getSubLocality());
        }
        return location;
    }

    private void deliver(AMapLocation location) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
