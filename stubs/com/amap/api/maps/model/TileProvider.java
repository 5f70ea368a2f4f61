/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.TileProvider. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call.
 */
package com.amap.api.maps.model;

public interface TileProvider {
    Tile NO_TILE = Tile.obtain(-1, -1, null);

    Tile getTile(int x, int y, int zoom);

    int getTileWidth();

    int getTileHeight();
}
