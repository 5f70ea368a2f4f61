/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.animation.TranslateAnimation. The served
 * AMap SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in
 * written from the project's callers, with only the members they call. Moves the marker from where
 * it stands toward the target, by the interpolated fraction.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;
    private LatLng from;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    void begin(Marker marker) {
        from = marker.getPosition();
    }

    @Override
    void step(Marker marker, float f) {
        if (from == null || target == null) return;
        marker.setPosition(new LatLng(from.latitude + (target.latitude - from.latitude) * f,
                from.longitude + (target.longitude - from.longitude) * f));
    }
}
