/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.BaseOverlay. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. What AMap keeps of every overlay: its map,
 * z-index, visibility, attached object and removal; each kind draws itself as plain shapes through
 * the map's projection.
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;

public abstract class BaseOverlay {
    /** The map that holds this overlay; set by AMap when it is added. */
    public AMap map;
    /** Drawing pass: 0 tiles, 1 lines and areas, 2 markers and texts. */
    public final int layer;
    protected float zIndex;
    protected boolean visible = true;
    protected Object object;
    private boolean removed;

    protected BaseOverlay(int layer) {
        this.layer = layer;
    }

    public void remove() {
        removed = true;
        changed();
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    protected void changed() {
        if (map != null) map.redraw();
    }

    /** Draws the overlay; called by the map view for each visible overlay. */
    public abstract void draw(Canvas canvas, Projection projection);
}
