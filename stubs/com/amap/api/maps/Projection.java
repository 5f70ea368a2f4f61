/*
 * Stand-in for the AMap SDK class com.amap.api.maps.Projection. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. Web Mercator at the camera's zoom (the world is 256 *
 * 2^zoom pixels wide) over the view's size, turned by the camera's bearing around the view's
 * centre; tilt is not drawn.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

public class Projection {
    private final double size, cx, cy, cos, sin;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.width = width;
        this.height = height;
        size = 256 * Math.pow(2, camera.zoom);
        cx = VirtualEarthProjection.worldX(camera.target.longitude) * size;
        cy = VirtualEarthProjection.worldY(camera.target.latitude) * size;
        double b = Math.toRadians(camera.bearing);
        cos = Math.cos(b);
        sin = Math.sin(b);
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = VirtualEarthProjection.worldX(latLng.longitude) * size - cx;
        double dy = VirtualEarthProjection.worldY(latLng.latitude) * size - cy;
        return new Point((int) Math.round(width / 2.0 + dx * cos + dy * sin),
                (int) Math.round(height / 2.0 - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - width / 2.0, sy = point.y - height / 2.0;
        double x = (cx + sx * cos - sy * sin) / size, y = (cy + sx * sin + sy * cos) / size;
        return new LatLng(VirtualEarthProjection.latitude(y), VirtualEarthProjection.longitude(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(fromScreenLocation(new Point(0, 0))).include(fromScreenLocation(new Point(width, 0)))
                .include(fromScreenLocation(new Point(0, height))).include(fromScreenLocation(new Point(width, height)));
        return new VisibleRegion(builder.build());
    }

    /** Metres per screen pixel at the camera's target (used by AMap.getScalePerPixel and Circle). */
    public float metersPerPixel() {
        double latitude = VirtualEarthProjection.latitude(cy / size);
        return (float) (Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / size);
    }
}
