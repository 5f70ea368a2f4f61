/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.PolygonOptions. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int strokeColor = 0xFF000000, fillColor = 0xFF000000;
    float strokeWidth = 10, zIndex;

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
