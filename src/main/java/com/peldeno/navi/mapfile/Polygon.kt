/*
 * Polygon geometry that adds the ordered vertex list paresWKT fills.
 */
package com.peldeno.navi.mapfile

class Polygon:Geometry() {
    val points=ArrayList<GeoPoint>()
}
