// Stand-in for Sharp's drawable (com.pixplicity.sharp), not served by any registry: AndroidSVG renders
// the parsed SVG into the drawable's bounds when it is drawn.
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;

public class SharpDrawable extends Drawable {

    private final SVG svg;

    SharpDrawable(SVG svg) {
        this.svg = svg;
    }

    @Override
    public void draw(Canvas canvas) {
        svg.renderToCanvas(canvas, new RectF(getBounds()));
    }

    // The document's own size, or its viewBox when it gives none.
    @Override
    public int getIntrinsicWidth() {
        float width = svg.getDocumentWidth();
        RectF box = svg.getDocumentViewBox();
        return (int) Math.ceil(width > 0 || box == null ? width : box.width());
    }

    @Override
    public int getIntrinsicHeight() {
        float height = svg.getDocumentHeight();
        RectF box = svg.getDocumentViewBox();
        return (int) Math.ceil(height > 0 || box == null ? height : box.height());
    }

    // Alpha and colour filters are not used by the callers; the SVG draws with its own colours.
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
