/*
 * Holds a mutable map coordinate, initially null, with a distance starting at zero.
 */
package com.peldeno.navi.service

import com.amap.api.maps.model.LatLng

class DistanceLatLng {
    var latLng: LatLng? = null
    var distance = 0.0
}
