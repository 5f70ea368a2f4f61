/*
 * Stand-in for the AMap SDK class com.amap.api.maps.utils.overlay.MovingPointOverlay, together with
 * the project's customised form of it (a duration in milliseconds, a listener told of the geo point
 * and of each new segment, pause and resume) that the two ConstantlyService classes use. The served
 * AMap SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in
 * written from the project's callers, with only the members they call. It moves the marker along
 * the points at an even speed over the duration, one step per frame on the main looper, turning it
 * to the direction of travel.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    /** Each step calls every move form, so a listener overrides the ones it needs. */
    public interface MoveListener {
        /** The distance left in metres; exactly 0 on arrival. */
        default void move(double remaining) {
        }

        /** Customised form: the marker's new place, as a geo point (see MapProjection). */
        default void move(IPoint point) {
        }

        /** Customised form: the same, with the wall-clock time in milliseconds. */
        default void move(IPoint point, long time) {
        }

        /** Customised form: the marker entered segment index (0 = first), or arrived (remaining 0). */
        default void moveIndex(double remaining, int index) {
        }
    }

    private static final long FRAME = 16;
    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private List<LatLng> points = new ArrayList<>();
    private double[] along = new double[0];
    private long duration, startedAt, elapsed;
    private int index;
    private boolean running;
    private MoveListener listener;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points = new ArrayList<>(points);
        along = new double[this.points.size()];
        for (int i = 1; i < along.length; i++)
            along[i] = along[i - 1] + AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        index = 0;
        elapsed = 0;
        if (!this.points.isEmpty() && marker != null) marker.setPosition(this.points.get(0));
    }

    /** The time for the whole line, in seconds. */
    public void setTotalDuration(int seconds) {
        duration = seconds * 1000L;
    }

    /** Customised form: the time for the whole line, in milliseconds. */
    public void setTotalDuration(long millis) {
        duration = millis;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return index;
    }

    public void startSmoothMove() {
        if (points.size() < 2 || running) return;
        running = true;
        if (elapsed == 0) index = 0;
        startedAt = SystemClock.uptimeMillis() - elapsed;
        handler.post(step);
    }

    public void resumeSmoothMove() {
        startSmoothMove();
    }

    public void pauseMove() {
        if (running) elapsed = SystemClock.uptimeMillis() - startedAt;
        running = false;
        handler.removeCallbacks(step);
    }

    public void stopMove() {
        running = false;
        handler.removeCallbacks(step);
    }

    public void destroy() {
        stopMove();
    }

    public void removeMarker() {
        if (marker != null) marker.remove();
    }

    private void step() {
        if (!running) return;
        double total = along[along.length - 1];
        double f = duration <= 0 ? 1 : Math.min(1, (SystemClock.uptimeMillis() - startedAt) / (double) duration);
        double d = f * total;
        int i = index;
        while (i < along.length - 2 && along[i + 1] <= d) i++;
        LatLng a = points.get(i), b = points.get(i + 1);
        double part = along[i + 1] > along[i] ? (d - along[i]) / (along[i + 1] - along[i]) : 1;
        part = Math.max(0, Math.min(1, part));
        LatLng here = new LatLng(a.latitude + (b.latitude - a.latitude) * part, a.longitude + (b.longitude - a.longitude) * part);
        if (marker != null) {
            marker.setPosition(here);
            double bearing = Math.toDegrees(Math.atan2((b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude)), b.latitude - a.latitude));
            if (a.latitude != b.latitude || a.longitude != b.longitude) marker.setRotateAngle((float) ((360 - bearing) % 360));
        }
        boolean entered = i != index;
        index = i;
        MoveListener l = listener;
        if (l != null) {
            IPoint geo = new IPoint();
            MapProjection.lonlat2Geo(here.longitude, here.latitude, geo);
            l.move(total - d);
            l.move(geo);
            l.move(geo, System.currentTimeMillis());
            if (entered) l.moveIndex(total - d, i);
        }
        if (f >= 1) {
            running = false;
            elapsed = 0;
            if (l != null) l.moveIndex(0, index);
            return;
        }
        if (running) handler.postDelayed(step, FRAME);
    }
}
