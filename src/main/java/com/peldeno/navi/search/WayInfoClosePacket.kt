/*
 * Closing the way info view clears its markers, drops the control and makes both edit fields
 * focusable again.
 */
package com.peldeno.navi.search

import com.android.utils.Packet

internal class WayInfoClosePacket(private val pathViewControl: PathViewControl) : Packet() {
    override fun run() {
        pathViewControl.wayViewControl?.clearMarker()
        pathViewControl.wayViewControl = null
        pathViewControl.descEt?.isFocusable = true
        pathViewControl.locEt?.isFocusable = true
    }
}
