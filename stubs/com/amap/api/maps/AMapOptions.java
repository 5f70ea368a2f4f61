/*
 * Stand-in for the AMap SDK class com.amap.api.maps.AMapOptions. The served AMap SDK's map engine
 * is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. The code builds one and drops it.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    CameraPosition camera;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
