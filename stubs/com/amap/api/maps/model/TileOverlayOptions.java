/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.TileOverlayOptions. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. The cache settings are kept but unused:
 * the stand-in caches tiles in memory only.
 */
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex;
    boolean diskCacheEnabled, memoryCacheEnabled;
    String diskCacheDir;
    int diskCacheSize, memCacheSize;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memCacheSize(int size) {
        memCacheSize = size;
        return this;
    }
}
