package com.peldeno.amap

import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.animation.Animation

/**
 * Removes the faded cluster markers from the map once their disappear animation ends.
 */
class MyAnimationListener(private val markers: List<Marker>) : Animation.AnimationListener {
    override fun onAnimationStart() {
    }

    override fun onAnimationEnd() {
        for (marker in markers) {
            marker.remove()
        }
    }
}
