/*
 * Handles two selection actions from the way info view, both ending in a searchpacket run with
 * action "1" and an object of the form "routeId|type"; any other action does nothing.
 */
package com.peldeno.navi.search

import com.android.utils.Packet

internal class WayInfoSelectPacket(private val pathViewControl: PathViewControl) : Packet() {
    override fun run() {
        if (action == "0") {
            val type = getObject() as String?
            pathViewControl.searchpacket.action = "1"
            // With result id "7" and type "5" the object is "7|5"; a null result gives "null|5".
            pathViewControl.searchpacket.setObject(pathViewControl.result?.id.toString()+ "|" + type)
            pathViewControl.searchpacket.run()
            pathViewControl.wayViewControl?.type = if (type == null) "102" else type
            pathViewControl.wayViewControl?.id = pathViewControl.result?.id ?: "102"
        } else if (action == "1") {
            // Here the object is a route id. The matching route is marked chosen and becomes
            // pathViewControl.result, and all others are unmarked; with no match, result stays as
            // it was. pathInfoViews must be non-null.
            val type = getObject() as String?
            pathViewControl.pathInfoViews!!.run {
                this.forEach {
                    if (type == it.result.id) {
                        it.result.choose = true
                        pathViewControl.result = it.result
                    } else {
                        it.result.choose = false
                    }
                    it.updateState(it.result)
                }
            }
            // Redraws first, then re-runs the search with the chosen route id and the way view's
            // current type.
            pathViewControl.redrawPacket?.run()
            pathViewControl.searchpacket.action = "1"
            pathViewControl.searchpacket.setObject(
                pathViewControl.result?.id.toString() + "|" + pathViewControl.wayViewControl?.type
            )
            pathViewControl.searchpacket.run()
            pathViewControl.wayViewControl?.id = pathViewControl.result?.id ?: "102"
        }
    }
}
