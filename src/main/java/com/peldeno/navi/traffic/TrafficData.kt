/*
 * Holds one traffic segment: a points string, start and end coordinates, timestamps, a length, and
 * a level starting at 1, with id defaulting to "0".
 */
package com.peldeno.navi.traffic

import com.peldeno.sql.SQLID

class TrafficData {

    var points: String = ""
    var startlng: Double = 0.toDouble()
    var startlat: Double = 0.toDouble()
    var endlng: Double = 0.toDouble()
    var endlat: Double = 0.toDouble()
    var ptime: Long = 0L
    var updatetime: Long = 0L
    var level: Int = 1


     var length: Float = 0f

    var alreadytime: Long = 0L

    @SQLID("id")
    var id: String = "0"

    var code: String = ""


}
