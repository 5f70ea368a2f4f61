/*
 * Stand-in for the AMap SDK class com.autonavi.amap.mapcore.MapProjection. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers. "Geo" coordinates are Web Mercator pixels at zoom 20, the unit that
 * IPoint, MovingPointOverlay and CameraUpdateFactory.changeBearingGeoCenter share.
 */
package com.autonavi.amap.mapcore;

public class MapProjection {
    public static final int GEO_ZOOM = 20;
    private static final double SIZE = 256.0 * (1L << GEO_ZOOM);

    public static void lonlat2Geo(double lon, double lat, IPoint out) {
        IPoint p = VirtualEarthProjection.latLongToPixels(lat, lon, GEO_ZOOM);
        out.x = p.x;
        out.y = p.y;
    }

    public static void geo2LonLat(int x, int y, DPoint out) {
        out.x = VirtualEarthProjection.longitude(x / SIZE);
        out.y = VirtualEarthProjection.latitude(y / SIZE);
    }
}
