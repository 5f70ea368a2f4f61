package com.peldeno.navi.mapfile

/**
 * One WKT coordinate: x is the longitude, y the latitude, z the height when given.
 */
class GeoPoint {
    var x = 0.0
    var y = 0.0
    var z = 0.0
}
