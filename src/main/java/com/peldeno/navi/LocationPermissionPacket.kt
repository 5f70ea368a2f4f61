/*
 * Asks the bound location service to open its SDK; skipped while unbound.
 */
package com.peldeno.navi

import com.android.utils.Packet

//图层添加后初始化SDK
class LocationPermissionPacket(private val activity: MainActivity):Packet() {
    override fun run() {
        activity.locationiRemoteService?.actionJob("initSDK", "open")
    }
}
