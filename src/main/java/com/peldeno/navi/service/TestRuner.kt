/*
 * Simulates driving for tests: handle moves a test position by pinding along heading angle from
 * where it last was, seeding it from the given fix when testlat is 0.0. start changes the step and
 * heading from command strings.
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils

class TestRuner {
    var isTest:Boolean = false
    var testlng:Double = 0.0
    var testlat:Double = 0.0
    var pinding:Double = 2.5
    var angle:Float = 0f

    fun handle(lat:Double,lng:Double) {
        if (testlat == 0.0) {
            testlat = lat
            testlng = lng
        }
        val latlng = MapUtils.calLocationByDistanceAndLocationAndDirection(angle.toDouble(), testlng, testlat, pinding)
        testlng = latlng[0]
        testlat = latlng[1]
    }

    fun start(action:String?) {
        when (action) {
            // Reset: a zero step keeps handle still, and testlat 0.0 reseeds from the next real
            // fix.
            null, "" -> {
                pinding = 0.0
                testlat = 0.0
                testlng = 0.0
                angle = 0F
            }
            "forward" -> {
                pinding += 1.0
                if (pinding >= 20) {
                    pinding = 20.0
                }
            }
            "back" -> {
                pinding -= 1.0
                if (pinding <= 0) {
                    pinding = 0.0
                }
            }
            "left" -> {
                // Turns by 3 and wraps: left from 1 gives 358, right from 359 gives 2, while 357
                // turned right stays at 360.
                angle -= 3
                if (angle < 0F) {
                    angle += 360F
                }
            }
            "right" -> {
                angle += 3
                if (angle > 360) {
                    angle -= 360F
                }
            }
        }
    }
}
