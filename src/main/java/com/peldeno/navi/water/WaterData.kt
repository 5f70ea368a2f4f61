/*
 * Holds one record for the SQL layer. The SQLID annotation marks id as the key column, and the
 * class is annotated SQLExclude with "autoupdate". Coordinates, zoom and createtime are numeric,
 * and every other field is a string.
 */
package com.peldeno.navi.water

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class WaterData {
    var createtime = 0L
    var lat:Double = 0.0
    var lng:Double = 0.0

    @SQLID("id")
    var id:String = ""

    var type:String = "0"
    var name:String = ""
    var address:String = ""
    var warndownminzr:String = ""
    var warndownmaxzr:String = ""
    var stazt:String = ""
    var stbk:String = ""
    var addvcd:String = ""
    var warngmaxzr:String = ""
    var warngminzr:String = ""
    var hnnm:String = ""
    var rvnm:String = ""
    var tm:String = ""
    var dwz:String = ""
    var stcd:String = ""
    var geomStr:String = ""
    var z:String = ""
    var zoom:Double = 10.0
}
