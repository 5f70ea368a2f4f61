/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Polygon. The served AMap SDK's map engine
 * is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. Drawn as a filled and stroked path; it has no
 * holes.
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends BaseOverlay {
    private final PolygonOptions options;
    private final List<Object> holeOptions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Polygon(PolygonOptions options) {
        super(1);
        this.options = options;
        zIndex = options.zIndex;
    }

    public List<Object> getHoleOptions() {
        return holeOptions;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        Path path = new Path();
        for (LatLng latLng : options.points) {
            Point p = projection.toScreenLocation(latLng);
            if (path.isEmpty()) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.fillColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.strokeWidth);
        paint.setColor(options.strokeColor);
        canvas.drawPath(path, paint);
    }
}
