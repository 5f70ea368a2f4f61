/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.MultiPointOverlay. The served AMap SDK's
 * map engine is native code that can't load on a JVM, so the map is a plain stand-in written from
 * the project's callers, with only the members they call. Many points drawn with one icon (or
 * dots); setEnable(false) hides them.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay extends BaseOverlay {
    private final MultiPointOverlayOptions options;
    private volatile List<MultiPointItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiPointOverlay(MultiPointOverlayOptions options) {
        super(1);
        this.options = options == null ? new MultiPointOverlayOptions() : options;
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    public void setItems(List<MultiPointItem> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        changed();
    }

    public void setEnable(boolean enable) {
        setVisible(enable);
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        Bitmap icon = options.icon == null ? null : options.icon.getBitmap();
        paint.setColor(Color.BLUE);
        for (MultiPointItem item : items) {
            if (item == null || item.latLng == null) continue;
            Point p = projection.toScreenLocation(item.latLng);
            if (icon != null && !icon.isRecycled())
                canvas.drawBitmap(icon, p.x - options.anchorU * icon.getWidth(), p.y - options.anchorV * icon.getHeight(), paint);
            else canvas.drawCircle(p.x, p.y, 6, paint);
        }
    }
}
