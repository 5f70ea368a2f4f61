/*
 * Stand-in for the AMap SDK class com.amap.api.location.AMapLocationClient. The served AMap
 * location SDK locates through AMap's network service, which can't be had here, so this stand-in,
 * written from the project's callers with only the members they call, hands on to Android's
 * LocationManager. GPS fixes from LocationManager, at the option's interval on the main looper, are
 * reported as AMapLocation in GCJ-02; a missing provider is reported as an AMapLocation with an
 * error code. As AMap's client does, it checks the location permission itself: without it, it
 * reports error 12 and, locating continuously, tries again at the option's interval, so a
 * permission granted later starts the fixes.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener fixes = this::report;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable retry = () -> {
        if (started) startLocation();
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        MapsInitializer.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        MapsInitializer.updatePrivacyAgree(context, isAgree);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** A running client picks up a new interval at once. */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(retry);
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            main.postDelayed(retry, option.getInterval());
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, fixes, Looper.getMainLooper());
        } catch (RuntimeException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(retry);
        manager.removeUpdates(fixes);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(int errorCode) {
        started = false;
        error(errorCode);
    }

    private void error(int errorCode) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setErrorCode(errorCode);
        if (listener != null) listener.onLocationChanged(location);
    }

    private void report(Location fix) {
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.set(fix);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setGpsAccuracyStatus(1);
        if (listener != null) listener.onLocationChanged(location);
    }
}
