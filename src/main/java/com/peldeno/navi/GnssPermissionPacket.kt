package com.peldeno.navi

import com.android.utils.Packet

//GNSS状态变化后初始化SDK
class GnssPermissionPacket(private val activity: MainActivity):Packet() {
    override fun run() {
        // Same initSDK call as LocationPermissionPacket. It is skipped while the service is unbound.
        activity.locationiRemoteService?.actionJob("initSDK", "open")
    }
}
