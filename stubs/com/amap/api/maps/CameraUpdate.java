/*
 * Stand-in for the AMap SDK class com.amap.api.maps.CameraUpdate. The served AMap SDK's map engine
 * is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. A change of the camera, worked out against
 * the current camera and the view's size when the map applies it.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Change change;
    /** A bounds update: it needs the view's size, so the map applies it once its view is laid out. */
    final boolean sized;

    CameraUpdate(Change change) {
        this(change, false);
    }

    CameraUpdate(Change change, boolean sized) {
        this.change = change;
        this.sized = sized;
    }
}
