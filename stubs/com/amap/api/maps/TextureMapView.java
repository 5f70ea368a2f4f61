/*
 * Stand-in for the AMap SDK class com.amap.api.maps.TextureMapView. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. Here the same plain view as MapView (see
 * there).
 */
package com.amap.api.maps;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }
}
