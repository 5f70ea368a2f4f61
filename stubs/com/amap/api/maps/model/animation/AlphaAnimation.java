/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.animation.AlphaAnimation. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class AlphaAnimation extends Animation {
    private final float from, to;

    public AlphaAnimation(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    void step(Marker marker, float f) {
        marker.setAlpha(from + (to - from) * f);
    }
}
