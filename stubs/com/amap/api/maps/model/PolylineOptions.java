/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.PolylineOptions. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. Textures are kept; the stand-in draws
 * each segment in one plain colour (see Polyline).
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store values and return this for chaining, and Polyline reads the fields when drawn. add
 * and addAll append to one list, addAll ignoring null, and setPoints clears that list first.
 * getPoints hands out the list itself, so a caller's edits change it; Polyline copies it only
 * once, at construction.
 */
public final class PolylineOptions {
    public enum LineCapType {LineCapButt, LineCapSquare, LineCapRound}

    final List<LatLng> points = new ArrayList<>();
    float width = 10, zIndex, footPrintGap;
    int color = 0xFF000000;
    List<Integer> colorValues, customTextureIndex;
    List<BitmapDescriptor> customTextureList;
    BitmapDescriptor customTexture, footPrintTexture;
    boolean aboveMaskLayer, useTexture = true, visible = true;
    LineCapType lineCapType = LineCapType.LineCapRound;

    public PolylineOptions add(LatLng... latLngs) {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolylineOptions setPoints(List<LatLng> latLngs) {
        points.clear();
        return addAll(latLngs);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colorValues) {
        this.colorValues = colorValues;
        return this;
    }

    public PolylineOptions aboveMaskLayer(boolean aboveMaskLayer) {
        this.aboveMaskLayer = aboveMaskLayer;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType lineCapType) {
        this.lineCapType = lineCapType;
        return this;
    }

    public PolylineOptions setFootPrintGap(float footPrintGap) {
        this.footPrintGap = footPrintGap;
        return this;
    }

    public PolylineOptions setFootPrintTexture(BitmapDescriptor footPrintTexture) {
        this.footPrintTexture = footPrintTexture;
        return this;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> customTextureIndex) {
        this.customTextureIndex = customTextureIndex;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
