/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Text. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. A label drawn centred on its position over its
 * background colour.
 */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;

public final class Text extends BaseOverlay {
    private final TextOptions options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Text(TextOptions options) {
        super(2);
        this.options = options;
        zIndex = options.zIndex;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (options.position == null || options.text == null) return;
        Point p = projection.toScreenLocation(options.position);
        paint.setTextSize(options.fontSize);
        float w = paint.measureText(options.text) / 2, h = options.fontSize / 2f;
        paint.setColor(options.backgroundColor);
        canvas.drawRect(p.x - w - 2, p.y - h - 2, p.x + w + 2, p.y + h + 2, paint);
        paint.setColor(options.fontColor);
        canvas.drawText(options.text, p.x - w, p.y + h * 0.7f, paint);
    }
}
