/*
 * Holds one map element record; the SQLID annotation marks id as its key column.
 */
package com.peldeno.navi.router

import com.peldeno.sql.SQLID

class Navielement {
    @SQLID(value = "id")
    var id: String = ""
    var geometryString: String = ""
    var geometryType: String = ""
    var areaCode: Int = 0
    var type: String = ""
    var name: String = ""
    var style: String? = null
    var did: String = ""
    var typeString: String = ""
}
