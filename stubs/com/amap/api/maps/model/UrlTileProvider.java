/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.UrlTileProvider. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. The stand-in fetches no tiles from the
 * network, so getTile gives NO_TILE; getTileUrl stays for the subclasses.
 */
package com.amap.api.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    private final int width, height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        return NO_TILE;
    }

    @Override
    public int getTileWidth() {
        return width;
    }

    @Override
    public int getTileHeight() {
        return height;
    }
}
