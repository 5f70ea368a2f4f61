/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.NavigateArrowOptions. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class NavigateArrowOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    int topColor = 0xFF6DB74D, sideColor = 0xFF2B8F1B;
    boolean is3DModel;

    public NavigateArrowOptions add(LatLng... latLngs) {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public NavigateArrowOptions width(float width) {
        this.width = width;
        return this;
    }

    public NavigateArrowOptions topColor(int topColor) {
        this.topColor = topColor;
        return this;
    }

    public NavigateArrowOptions sideColor(int sideColor) {
        this.sideColor = sideColor;
        return this;
    }

    public NavigateArrowOptions set3DModel(boolean is3DModel) {
        this.is3DModel = is3DModel;
        return this;
    }
}
