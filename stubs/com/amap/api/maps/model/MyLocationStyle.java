/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.MyLocationStyle. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. How AMap shows the location that its
 * LocationSource reports; the getters are read by the stand-in's AMap.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Shows the location and moves the camera there once. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Shows the location turned by its bearing, without moving the camera. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int myLocationType = LOCATION_TYPE_LOCATE;
    private int strokeColor = 0xFF3D82FC, radiusFillColor = 0x1A3D82FC;
    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f, anchorV = 0.5f;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
