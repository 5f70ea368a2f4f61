/*
 * Mutable record of one statistics event, with every field defaulted and id tagged by SQLID.
 */
package com.peldeno.utils

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class Statistics {
    @SQLID("id")
    var id:String = ""
    var action = ""
    var value = ""
    var time:Long = 0
    var uid = ""
    var macid = ""
    var code = 0
    var ispush = 0
}
