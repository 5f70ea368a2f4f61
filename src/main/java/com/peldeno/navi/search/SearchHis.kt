/*
 * Holds a search-history record keyed by keyword, with timestamp, type code and map id.
 */
package com.peldeno.navi.search

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class SearchHis{
    @SQLID("id")
    var keyword = ""
    var time = 0L
    var type = "0"
    var mapid: String = ""

    enum class Direction(val type: String) {
        MapData("1"),
        DevData("2"),
        RouteData("3")
    }
}
