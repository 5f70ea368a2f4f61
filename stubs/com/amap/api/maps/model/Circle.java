/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Circle. The served AMap SDK's map engine
 * is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. A circle of a radius in metres, drawn at the
 * scale of the camera's target.
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

public final class Circle extends BaseOverlay {
    private final CircleOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Circle(CircleOptions options) {
        super(1);
        this.options = options;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (options.center == null) return;
        Point p = projection.toScreenLocation(options.center);
        float r = (float) (options.radius / projection.metersPerPixel());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.strokeWidth);
        paint.setColor(options.strokeColor);
        canvas.drawCircle(p.x, p.y, r, paint);
    }
}
