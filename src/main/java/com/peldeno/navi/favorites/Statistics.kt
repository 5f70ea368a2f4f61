/*
 * Holds one statistics record whose id field is mapped as the SQL id.
 */
package com.peldeno.navi.favorites

import com.peldeno.sql.SQLID

class Statistics {
    @SQLID("id")
    var id = ""
    var action = ""
    var time = 0L
    var ispush = 0
}
