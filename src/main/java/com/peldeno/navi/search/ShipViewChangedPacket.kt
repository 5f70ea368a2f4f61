/*
 * Clears the path view's map, finds a route again and sets shipManagerControl to null, in that
 * order.
 */
package com.peldeno.navi.search

import com.android.utils.Packet

internal class ShipViewChangedPacket(private val pathViewControl: PathViewControl) : Packet() {
    override fun run() {
        pathViewControl.clearMap()
        pathViewControl.findRouter()
        pathViewControl.shipManagerControl = null
    }
}
