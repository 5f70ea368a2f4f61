/*
 * Forwards the packet's LatLng to the remote location service as an updateLocation job string
 * "lat|lng|0.0|0.0".
 */
package com.peldeno.navi

import com.amap.api.maps.model.LatLng
import com.android.utils.Packet

class LocationUpdatePacket(private val activity: MainActivity)  : Packet() {
    override fun run() {
        super.run()
        val latLng = getObject() as LatLng
        activity.locationiRemoteService?.actionJob("updateLocation", "${latLng.latitude}|${latLng.longitude}|0.0|0.0")
    }

}
