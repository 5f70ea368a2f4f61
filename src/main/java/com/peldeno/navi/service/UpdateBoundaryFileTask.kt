/*
 * Reads url and version from ob and passes them, with the service's mapSDKUtils, to a DoundaryDown
 * download.
 */
package com.peldeno.navi.service

import com.android.utils.Packet
import com.peldeno.navi.mapfile.DoundaryDown
import org.json.JSONObject

class UpdateBoundaryFileTask(
    private val ob: JSONObject,
    private val service: LocationService
) : Packet() {

    override fun run() {
        val url = ob.getString("url")
        val version = ob.getInt("version")
        DoundaryDown().getData(url, service.mapSDKUtils, version)

    }
}
