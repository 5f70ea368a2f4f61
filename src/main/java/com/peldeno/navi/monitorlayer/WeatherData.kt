/*
 * Weather station record for the SQL layer, with qxsbid bound to the id column by SQLID and
 * autoupdate listed under SQLExclude.
 */
package com.peldeno.navi.monitorlayer

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude(value = ["autoupdate"])
class WeatherData {
    @SQLID(value = "id")
    var qxsbid=""
    //气象站编码
    var qxzbm=""
    //气象站名称
    var qxzmc=""
    var hduanmc=""
    var sblx=""
    var dd=""
    var xxdz=""
    var jd=0.0
    var wd=0.0
    var geomStr=""
    var preWarnLevel = ""
    var preWarnContent = ""
    var zoom=10.0
    var createtime=0L
}
