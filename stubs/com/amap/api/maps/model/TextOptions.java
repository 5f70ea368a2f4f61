/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.TextOptions. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call.
 */
package com.amap.api.maps.model;

public final class TextOptions {
    LatLng position;
    String text;
    int fontColor = 0xFF000000, backgroundColor = 0xFFFFFFFF, fontSize = 20;
    float zIndex;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
