/*
 * Stand-in for the AMap SDK class com.amap.api.maps.MapView. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. A plain FrameLayout that draws its AMap's overlays as
 * plain shapes over a plain background and turns taps, long presses and drags into the map's
 * listeners; the lifecycle calls have nothing to start or stop.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int LAND = 0xFFF2EFE9;
    private final AMap map;
    private final GestureDetector gestures;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapsInitializer.keep(context);
        setWillNotDraw(false);
        map = new AMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tapped(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPressed(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                map.scroll(dx, dy);
                return true;
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) map.loaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) canvas.drawColor(LAND);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.cameraChanged(true);
        }
        return true;
    }
}
