/*
 * Stand-in for the AMap SDK class com.amap.api.maps.AMapUtils. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. Great-circle distance on a sphere of the Earth's mean
 * radius (as the project's own MapUtils).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    private static final double RADIUS = 6371000;

    /** Metres between two points (haversine). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return 0;
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (float) (2 * RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
