/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Tile. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. A tile's image bytes (PNG or JPEG).
 */
package com.amap.api.maps.model;

public final class Tile {
    public final byte[] data;

    Tile(byte[] data) {
        this.data = data;
    }

    public static Tile obtain(int width, int height, byte[] data) {
        return new Tile(data);
    }
}
