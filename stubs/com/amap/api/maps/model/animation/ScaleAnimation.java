/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.animation.ScaleAnimation. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class ScaleAnimation extends Animation {
    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void step(Marker marker, float f) {
        marker.setScale(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
    }
}
