/*
 * Stand-in for the AMap SDK class com.amap.api.location.AMapLocation. The served AMap location SDK
 * locates through AMap's network service, which can't be had here, so this stand-in, written from
 * the project's callers with only the members they call, hands on to Android's LocationManager. A
 * fix in AMap's coordinates (GCJ-02) with AMap's error code and location type.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    /** No location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider could give a location. */
    static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    private int errorCode, locationType, gpsAccuracyStatus = -1;
    private String coordType = "GCJ02";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCoordType() {
        return coordType;
    }

    /** 1 for a satellite fix, -1 when unknown. */
    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }
}
