package com.peldeno.maplib

import com.android.utils.BaseApplication
import com.android.utils.Packet

/**
 * Pairs a map object of any SDK type with a time value.
 */
open class MarkerData(var `object`:Any?,var time:Long){
    var type=0
    // Hands the marker to the packet registered under "markerremove"
    open fun remove(){
        (BaseApplication.getBaseApplication().getObjectHashMap()["markerremove"]?.let {
            // If nothing is registered under that key, or the entry is not a Packet, remove does
            // nothing.
            if(it is Packet){
                // The object is set before run so that the packet can read it while it runs.
                it.setObject(`object`)
                it.run()
            }
        })
    }
}
