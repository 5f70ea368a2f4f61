/*
 * Plain record of a named area's bounding box, given as minimum and maximum longitude and
 * latitude, plus level, version and a points file.
 */
package com.peldeno.navi.traffic

import com.peldeno.sql.SQLID

class BoundaryData {
    @SQLID("id")
    var id: String = ""
    var minlng: Double = 0.0
    var minlat: Double = 0.0
    var maxlng: Double = 0.0
    var maxlat: Double = 0.0
    var hdbm: String = ""
    var name: String = ""
    var level: Int = 0
    var version: Int = 0
    var pointsfile: String = ""
}
