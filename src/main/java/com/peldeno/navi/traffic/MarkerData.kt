package com.peldeno.navi.traffic

import com.amap.api.maps.model.Marker

/**
 * A drawn map object with the pass time it was last drawn in, the shapes drawn with it (markers)
 * and its labels (texts).
 */
class MarkerData(var `object`: Any?, var time: Long) {
    var markers: ArrayList<Any>? = null
    var texts: ArrayList<Marker>? = null
}
