/*
 * Turns successive position fixes into a smoothed speed and a bearing. filtering estimates speed
 * from the previous fix and then stores the new one. It moves bearing only once the position has
 * left the point where bearing was last set, and 0.0 coordinates mean no earlier point.
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils
import com.peldeno.navi.utils.MapsUtils
import kotlin.math.abs

class LocationUtils {


    private var averagebearing: Float = 0.toFloat()

    private var lasttime: Long = 0
    private var lastdegree: Double = 0.toDouble()
    var degreelng: Double = 0.toDouble()
    var degreelat: Double = 0.toDouble()
    var speed: Float = 0.toFloat()
    private var lastpading: Float = 0.toFloat()

    private var _difspeed: Float = 0.toFloat()
    private var diff: Float = 0.toFloat()
    var bearing: Float = 0.toFloat()

    var fromType = "GPS"


    /**
     * Point at which bearing was last updated; movement for the bearing is measured from here, not
     * from the previous fix.
     */
    var dislng: Double = 0.toDouble()
    var dislat: Double = 0.toDouble()

    /**
     * Only speed is reset here; lasttime and the last fix are kept, so the next getSpeed still
     * measures from the fix before close.
     */
    fun close() {
        speed = 0f
        lastdegree = 0.0
        lastpading = 0f
    }

    fun filtering(time: Long, latitude: Double, longitude: Double, filter: Boolean = false) {
        getSpeed(time, degreelng, degreelat, longitude, latitude)
        val angle: Float
        if (degreelng != 0.0) {
            //计算绕Y轴（方向）的旋转角度
            angle = MapsUtils.getAngle(degreelng, degreelat, longitude, latitude)
        } else {
            angle = 0f
        }
        degreelat = latitude
        degreelng = longitude
        lasttime = time

        if (this.dislng != 0.0) {
            val dis1 = MapUtils.calculateDistance(dislng, dislat, longitude, latitude)
            // A move of less than 5.0E-5 by calculateDistance leaves bearing and the anchor point
            // unchanged.
            if (dis1 < 5.0E-5) {
                return
            } else {
                this.dislng = longitude
                this.dislat = latitude
                this.bearing = angle
            }
        } else {
            this.dislng = longitude
            this.dislat = latitude
            this.bearing = angle
        }

    }


    private fun getSpeed(time: Long, lng1: Double, lat1: Double, lng2: Double, lat2: Double) {
        if (lasttime == 0L) {
            return
        }
        val disd = MapUtils.calculateLineDistance(lng1, lat1, lng2, lat2)
        val times = (time - lasttime)
        // times / 1000f gives the elapsed time in fractional seconds. Example: distance 1000 over
        // 20000 ms gives 1
        // * 3600 / 20 = 180.
        var sp = (disd / 1000) * 60f * 60f / (times / 1000f)
        // Readings of 200 or more are dropped; a zero time gap yields infinity or NaN, which also
        // fails this test.
        if (sp < 200) {
            // Once speed is above 1, a new reading is not applied at once. A change of 1 to 5 is
            // applied only if the previous reading left diff positive, and any other change is
            // applied only if _difspeed was left nonzero. Example: speed 10 and sp 13 give diff 3,
            // and a next sp of 12 is then applied.
            if (speed > 1 && sp > 0) {
                val a = sp - speed
                if (abs(a) < 5 && abs(a) > 1) {
                    if (diff > 0) {
                        speed = sp
                        diff = 0f
                    } else {
                        diff = a
                    }
                } else {
                    if (_difspeed != 0f) {
                        speed = sp
                        _difspeed = 0f
                    } else {
                        _difspeed = a
                        diff = 0f
                    }
                }
            } else {
                diff = 0f
                speed = sp
            }
        }
    }
}
