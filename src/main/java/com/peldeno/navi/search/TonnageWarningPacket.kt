/*
 * Acts on the agreement dialog's answer held in the packet's object: "1" opens the ship manager
 * view, "2" starts navigation with the stored route results, and "0" or any other value does
 * nothing.
 */
package com.peldeno.navi.search

import android.app.Activity

import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.shipmanager.ShipManagerControl

internal class TonnageWarningPacket(
    private val pathViewControl: PathViewControl,
    private val mapSDKUtils: MapSDKUtils?,
    private val results: java.util.ArrayList<ResultPath>,
    private val navipacket: Packet
): Packet() {

    override fun run() {
        if (getObject() == "1") {
            // The control gets a ShipChangedPacket that clears the map, routes again and drops this
            // control when it runs.
            pathViewControl.shipManagerControl =
                ShipManagerControl(pathViewControl.context as Activity, pathViewControl.mainLayout,false, ShipChangedPacket(pathViewControl))
            // The new control replaces any earlier one held by pathViewControl before its view is
            // created.
            pathViewControl.shipManagerControl?.createView()
        } else if (getObject() == "0"){

        } else if (getObject() == "2"){
            // Same starAction call StartNavigationClick makes when constraint is true.
            pathViewControl.starAction(pathViewControl.context,mapSDKUtils,results,navipacket)
        }
    }

}
