/*
 * Stand-in for the AMap SDK class com.autonavi.amap.mapcore.DPoint. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers. MapProjection.geo2LonLat writes longitude to x and latitude to y.
 */
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;
}
