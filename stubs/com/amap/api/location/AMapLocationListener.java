/*
 * Stand-in for the AMap SDK class com.amap.api.location.AMapLocationListener. The served AMap
 * location SDK locates through AMap's network service, which can't be had here, so this stand-in,
 * written from the project's callers with only the members they call, hands on to Android's
 * LocationManager.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
