/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Polyline. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. Drawn as straight segments: segment i takes
 * colorValues[i], else the centre pixel of its texture (customTextureList[customTextureIndex[i]] or
 * customTexture), else the line's colour.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends BaseOverlay {
    private final PolylineOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile List<LatLng> points;

    public Polyline(PolylineOptions options) {
        super(1);
        this.options = options;
        points = new ArrayList<>(options.points);
        zIndex = options.zIndex;
        visible = options.visible;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(options.lineCapType == PolylineOptions.LineCapType.LineCapRound ? Paint.Cap.ROUND
                : options.lineCapType == PolylineOptions.LineCapType.LineCapButt ? Paint.Cap.BUTT : Paint.Cap.SQUARE);
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        changed();
    }

    private int segmentColor(int i) {
        PolylineOptions o = options;
        if (o.colorValues != null && !o.colorValues.isEmpty())
            return o.colorValues.get(Math.min(i, o.colorValues.size() - 1));
        BitmapDescriptor texture = o.customTexture;
        if (o.customTextureList != null && o.customTextureIndex != null && i < o.customTextureIndex.size()) {
            int index = o.customTextureIndex.get(i);
            if (index >= 0 && index < o.customTextureList.size()) texture = o.customTextureList.get(index);
        }
        Bitmap b = texture == null ? null : texture.getBitmap();
        if (o.useTexture && b != null && !b.isRecycled()) return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return o.color;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        List<LatLng> points = this.points;
        paint.setStrokeWidth(options.width);
        Point last = null;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) == null) continue;
            Point p = projection.toScreenLocation(points.get(i));
            if (last != null) {
                paint.setColor(segmentColor(i - 1));
                canvas.drawLine(last.x, last.y, p.x, p.y, paint);
            }
            last = p;
        }
    }
}
