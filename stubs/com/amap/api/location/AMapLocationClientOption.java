/*
 * Stand-in for the AMap SDK class com.amap.api.location.AMapLocationClientOption. The served AMap
 * location SDK locates through AMap's network service, which can't be had here, so this stand-in,
 * written from the project's callers with only the members they call, hands on to Android's
 * LocationManager. Only the interval and the one-shot setting change what the client does; the
 * others are kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum GeoLanguage {DEFAULT, ZH, EN}

    public enum AMapLocationMode {Hight_Accuracy}

    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean wifiScan = true, needAddress = true, sensorEnable, onceLocationLatest, mockEnable = true;

    public GeoLanguage getGeoLanguage() {
        return geoLanguage;
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isSensorEnable() {
        return sensorEnable;
    }

    public void setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
    }

    /** Only matters for a one-shot client, which the app never asks for: kept, not used. */
    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }
}
