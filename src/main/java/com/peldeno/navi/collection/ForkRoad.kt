package com.peldeno.navi.collection

import com.peldeno.sql.SQLID

/**
 * A fork of the waterway network: the node where legs meet, named in their "sections".
 */
class ForkRoad {
    @SQLID("id")
    var id = ""
    var lat = 0.0
    var lng = 0.0
}
