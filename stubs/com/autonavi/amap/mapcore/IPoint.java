/*
 * Stand-in for the AMap SDK class com.autonavi.amap.mapcore.IPoint. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers. An IPoint is a "geo" point: Web Mercator pixels at zoom 20 (see
 * MapProjection).
 */
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;

    public IPoint() {
    }

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
