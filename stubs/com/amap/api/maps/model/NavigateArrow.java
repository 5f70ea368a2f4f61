/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.NavigateArrow. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. A turn arrow drawn as a line in its side
 * colour over a thinner one in its top colour, with a head at the last point.
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class NavigateArrow extends BaseOverlay {
    private final NavigateArrowOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigateArrow(NavigateArrowOptions options) {
        super(1);
        this.options = options;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (options.points.size() < 2) return;
        Path path = new Path();
        Point last = null, before = null;
        for (LatLng latLng : options.points) {
            Point p = projection.toScreenLocation(latLng);
            if (last == null) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
            before = last;
            last = p;
        }
        double a = Math.atan2(last.y - before.y, last.x - before.x), w = options.width;
        Path head = new Path();
        head.moveTo((float) (last.x + Math.cos(a) * w), (float) (last.y + Math.sin(a) * w));
        head.lineTo((float) (last.x + Math.cos(a + Math.PI / 2) * w), (float) (last.y + Math.sin(a + Math.PI / 2) * w));
        head.lineTo((float) (last.x + Math.cos(a - Math.PI / 2) * w), (float) (last.y + Math.sin(a - Math.PI / 2) * w));
        head.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.sideColor);
        paint.setStrokeWidth(options.width);
        canvas.drawPath(path, paint);
        paint.setColor(options.topColor);
        paint.setStrokeWidth(options.width / 2);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.sideColor);
        canvas.drawPath(head, paint);
    }
}
