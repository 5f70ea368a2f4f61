package com.peldeno.navi

import com.amap.api.maps.model.LatLng
import com.android.utils.Packet

/**
 * Hands the position of the simulated ship that ConstantlyService moves along the route to the
 * service, which guides from it as from a location fix.
 */
class RouteRunPacket(private val activity: MainActivity) : Packet() {
    override fun run() {
        val latLng = `object` as LatLng
        activity.locationiRemoteService?.actionJob("updateLocation", "${latLng.latitude}|${latLng.longitude}")
    }
}
