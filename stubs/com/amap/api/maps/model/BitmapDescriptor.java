/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptor. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. It holds the bitmap that an overlay
 * draws.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
    }
}
