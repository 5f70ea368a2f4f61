/*
 * Stand-in for the AMap SDK class com.autonavi.amap.mapcore.VirtualEarthProjection. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers. Web Mercator on 256-pixel tiles: at level z the world is 256 * 2^z
 * pixels wide, x grows eastward from longitude -180, y southward from latitude 85.05.
 */
package com.autonavi.amap.mapcore;

public class VirtualEarthProjection {
    private static final double MAX_LATITUDE = 85.05112878;

    public static IPoint latLongToPixels(double latitude, double longitude, int levelOfDetail) {
        double size = 256.0 * (1L << levelOfDetail);
        return new IPoint((int) clip(worldX(longitude) * size + 0.5, 0, size - 1),
                (int) clip(worldY(latitude) * size + 0.5, 0, size - 1));
    }

    /** Fraction of the world's width east of longitude -180. */
    public static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Fraction of the world's height south of the top edge. */
    public static double worldY(double latitude) {
        double sin = Math.sin(clip(latitude, -MAX_LATITUDE, MAX_LATITUDE) * Math.PI / 180);
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    public static double latitude(double worldY) {
        return 90 - 360 * Math.atan(Math.exp((worldY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    private static double clip(double n, double min, double max) {
        return Math.min(Math.max(n, min), max);
    }
}
