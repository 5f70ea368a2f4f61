/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.VisibleRegion. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. The box the map view shows, from
 * Projection.getVisibleRegion.
 */
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
