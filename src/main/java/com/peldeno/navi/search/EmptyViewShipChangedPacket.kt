/*
 * When run, clears the path view's map, requests a new route, then drops its ship manager control.
 */
package com.peldeno.navi.search

import com.android.utils.Packet

internal class EmptyViewShipChangedPacket(private val pathViewControl: PathViewControl) : Packet() {
    override fun run() {
        pathViewControl.clearMap()
        pathViewControl.findRouter()
        pathViewControl.shipManagerControl = null
    }
}
