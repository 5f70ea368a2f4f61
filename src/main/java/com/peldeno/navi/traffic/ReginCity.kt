/*
 * Pairs a region or city code with its name.
 */
package com.peldeno.navi.traffic

import com.peldeno.sql.SQLID

class ReginCity {
    @SQLID("id")
    var code: String = ""
    var name: String = ""
}
