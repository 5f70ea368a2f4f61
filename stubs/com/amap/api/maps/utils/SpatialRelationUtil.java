/*
 * Stand-in for the AMap SDK class com.amap.api.maps.utils.SpatialRelationUtil. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call. The nearest point of a line, found
 * segment by segment in Web Mercator (flat at the scale of a route).
 */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * The index of the segment's first point and the point on the line nearest to the given one;
     * null for an empty line.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) return null;
        double px = VirtualEarthProjection.worldX(point.longitude), py = VirtualEarthProjection.worldY(point.latitude);
        int bestIndex = 0;
        double bestX = VirtualEarthProjection.worldX(points.get(0).longitude), bestY = VirtualEarthProjection.worldY(points.get(0).latitude);
        double best = Math.hypot(bestX - px, bestY - py);
        for (int i = 0; i + 1 < points.size(); i++) {
            double ax = VirtualEarthProjection.worldX(points.get(i).longitude), ay = VirtualEarthProjection.worldY(points.get(i).latitude);
            double bx = VirtualEarthProjection.worldX(points.get(i + 1).longitude), by = VirtualEarthProjection.worldY(points.get(i + 1).latitude);
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / len));
            double x = ax + t * (bx - ax), y = ay + t * (by - ay), d = Math.hypot(x - px, y - py);
            if (d < best) {
                best = d;
                bestIndex = i;
                bestX = x;
                bestY = y;
            }
        }
        return new Pair<>(bestIndex, new LatLng(VirtualEarthProjection.latitude(bestY), VirtualEarthProjection.longitude(bestX)));
    }
}
