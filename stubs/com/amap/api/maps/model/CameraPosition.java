/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.CameraPosition. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. The camera: target, zoom level, tilt and
 * bearing (degrees clockwise from north).
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0, 0);
    }
}
