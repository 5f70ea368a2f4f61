/*
 * Wraps a map overlay held by MarkerData and takes it off the map. remove() first empties the
 * texts list, then disposes the main `object` according to its runtime type (Polyline, Polygon or
 * Marker), then empties the markers list, and finally clears `object`. Each Marker is hidden,
 * removed, has its icon bitmap recycled and is destroyed. Each Polygon or Polyline is hidden and
 * removed.
 */
package com.peldeno.amap.draw

import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.peldeno.maplib.MarkerData

class AMapMarkerData : MarkerData {
    /**
     * Extra overlays tied to the main object; remove() empties this list.
     */
    var markers: ArrayList<BaseOverlay>? = null
    /**
     * Label markers; remove() empties this list and disposes each marker.
     */
    var texts: ArrayList<Marker>? = null

    constructor(obj: Any?, time: Long) : super(obj, time) {}

    override fun remove() {
        if (texts != null) {
            // Takes entries from the front and removes each one from the list before disposing it,
            // so the list ends empty and a later remove() finds nothing here.
            while (!texts!!.isEmpty()) {
                val marker: Marker = texts!![0]
                texts!!.removeAt(0)
                marker.isVisible = false
                marker.remove()
                if (marker.options != null) {
                    val icon = marker.options.icon
                    if (icon != null) {
                        icon.recycle()
                    }
                }
                marker.destroy()
            }
        }
        // Only these three overlay types are disposed; an `object` of any other type is just
        // dropped by the assignment at the end.
        if (`object` is Polyline) {
            (`object` as Polyline).remove()
            if ((`object` as Polyline).options.customTexture != null) {
                (`object` as Polyline).options.customTexture.recycle()
            }
        } else if (`object` is Polygon) {
            (`object` as Polygon).remove()
            if ((`object` as Polygon).holeOptions != null) {
                (`object` as Polygon).holeOptions.clear()
            }
        } else if (`object` is Marker) {
            (`object` as Marker).isVisible = false
            (`object` as Marker).remove()
            if ((`object` as Marker).options != null) {
                val icon = (`object` as Marker).options.icon
                if (icon != null) {
                    icon.recycle()
                }
            }
            (`object` as Marker).destroy()
        }
        if (markers != null) {
            while (!markers!!.isEmpty()) {
                val overlay: BaseOverlay = markers!![0]
                markers!!.removeAt(0)
                if (overlay is Marker) {
                    overlay.isVisible = false
                    overlay.remove()
                    if (overlay.options != null) {
                        val icon = overlay.options.icon
                        if (icon != null) {
                            icon.recycle()
                        }
                    }
                    overlay.destroy()
                } else if (overlay is Polygon) {
                    overlay.isVisible = false
                    overlay.remove()
                } else if (overlay is Polyline) {
                    overlay.isVisible = false
                    overlay.remove()
                }
            }
        }
        // With the reference cleared, none of the type checks above match on a later call.
        `object` = null
    }
}
