/*
 * Stand-in for the AMap SDK class com.amap.api.maps.CameraUpdateFactory. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. Zoom is kept within 3..20; a bounds update
 * waits until the map's view is laid out (see AMap), as the SDK's does.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, c.tilt, bearing));
    }

    /** Turns the camera to the bearing, centred on a geo point (see MapProjection). */
    public static CameraUpdate changeBearingGeoCenter(float bearing, IPoint geoPoint) {
        return new CameraUpdate((c, w, h) -> {
            DPoint lonLat = new DPoint();
            MapProjection.geo2LonLat(geoPoint.x, geoPoint.y, lonLat);
            return new CameraPosition(new LatLng(lonLat.y, lonLat.x), c.zoom, c.tilt, bearing);
        });
    }

    /** Moves the view by x, y screen pixels. */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((c, w, h) -> {
            Point centre = new Point(Math.round(w / 2f + x), Math.round(h / 2f + y));
            return new CameraPosition(new Projection(c, w, h).fromScreenLocation(centre), c.zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Fits the bounds, north up, into the view less the given margins in pixels. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate((c, w, h) -> {
            double west = VirtualEarthProjection.worldX(bounds.southwest.longitude);
            double east = VirtualEarthProjection.worldX(bounds.northeast.longitude);
            double north = VirtualEarthProjection.worldY(bounds.northeast.latitude);
            double south = VirtualEarthProjection.worldY(bounds.southwest.latitude);
            double cx = (west + east) / 2, cy = (north + south) / 2;
            float zoom = c.zoom;
            int rw = w - left - right, rh = h - top - bottom;
            if (rw > 0 && rh > 0) {
                double fit = Math.min(rw / (256 * Math.max(east - west, 1e-12)), rh / (256 * Math.max(south - north, 1e-12)));
                zoom = clampZoom((float) (Math.log(fit) / Math.log(2)));
                double size = 256 * Math.pow(2, zoom);
                cx -= (left + rw / 2.0 - w / 2.0) / size;
                cy -= (top + rh / 2.0 - h / 2.0) / size;
            }
            return new CameraPosition(new LatLng(VirtualEarthProjection.latitude(cy), VirtualEarthProjection.longitude(cx)), zoom, 0, 0);
        }, true);
    }
}
