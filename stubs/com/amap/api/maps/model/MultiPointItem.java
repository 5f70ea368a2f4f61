/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.MultiPointItem. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call.
 */
package com.amap.api.maps.model;

public class MultiPointItem {
    final LatLng latLng;

    public MultiPointItem(LatLng latLng) {
        this.latLng = latLng;
    }
}
