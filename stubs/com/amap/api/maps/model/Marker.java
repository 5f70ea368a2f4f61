/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Marker. The served AMap SDK's map engine
 * is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. A point drawn as its icon (or a dot without
 * one) at its anchor, turned by rotateAngle (counter-clockwise degrees); animations run on the main
 * looper.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker extends BaseOverlay {
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private boolean clickable = true;
    private Animation animation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** Drawing state that animations change. */
    private float alpha = 1f, scaleX = 1f, scaleY = 1f;

    public Marker(MarkerOptions options) {
        super(2);
        this.options = options;
        position = options.position;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        if (pixels != null && map != null) return map.getProjection().fromScreenLocation(pixels);
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
        changed();
    }

    public void setPositionNotUpdate(LatLng position) {
        setPosition(position);
    }

    /** Pins the marker to a screen pixel: it stays there while the camera moves. */
    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        changed();
    }

    public void setRotateAngle(float rotateAngle) {
        options.rotateAngle = rotateAngle;
        changed();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        if (animation != null) animation.setAnimationListener(listener);
    }

    public void startAnimation() {
        final Animation a = animation;
        if (a != null) new Handler(Looper.getMainLooper()).post(() -> a.start(this));
    }

    /** Used by the animations. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    /** Used by the animations. */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        changed();
    }

    /** Where the marker stands on screen, or null when it has no position. */
    public Point screenPoint(Projection projection) {
        if (pixels != null) return pixels;
        return position == null ? null : projection.toScreenLocation(position);
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        Point p = screenPoint(projection);
        if (p == null) return;
        canvas.save();
        canvas.translate(p.x, p.y);
        float angle = -options.rotateAngle;
        if (options.flat && map != null) angle -= map.getCameraPosition().bearing;
        canvas.rotate(angle);
        canvas.scale(scaleX, scaleY);
        paint.setAlpha((int) (alpha * 255));
        Bitmap bitmap = options.icon == null ? null : options.icon.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, -options.anchorU * bitmap.getWidth(), -options.anchorV * bitmap.getHeight(), paint);
        } else {
            paint.setColor(Color.RED);
            paint.setAlpha((int) (alpha * 255));
            canvas.drawCircle(0, 0, 10, paint);
        }
        canvas.restore();
    }
}
