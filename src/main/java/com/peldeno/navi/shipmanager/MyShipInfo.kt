/*
 * Holds one ship's details as plain mutable fields, with id tagged by the SQLID annotation under
 * the column name "id".
 */
package com.peldeno.navi.shipmanager

import com.peldeno.sql.SQLID

class MyShipInfo {
    @SQLID("id")
    var id = ""
    var mis: String = ""
    var name: String = ""
    var type : String = "01"
    var shipType: String = ""
    var tonnage = 0.00 //吨
    var length = 0.00
    var width = 0.00 //宽
    var weight = 0.00
    var draft = 0.00
    var ischeck = 0
    var creattime: Long = 0
    var updatetime: Long = 0
}
