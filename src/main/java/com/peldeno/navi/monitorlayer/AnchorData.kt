/*
 * Anchorage record for the SQL layer: mdid is bound to the id column by SQLID, and autoupdate is
 * listed under SQLExclude.
 */
package com.peldeno.navi.monitorlayer

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude(value = ["autoupdate"])
class AnchorData {
    //锚地ID
    @SQLID(value = "id")
    var mdid=""
    //锚地编码
    var mdbm=""
    var mdmc=""
    var hdaoid = ""
    var hduanid = ""
    var gkid = ""
    var jd=0.0
    var wd=0.0
    var geomStr=""
    var createtime=0L
    var zoom=10.0
}
