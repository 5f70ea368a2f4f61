/*
 * Handles the answer from the config download dialog: "1" resets the progress bar to 0 and starts
 * the location service with the saved identity, and "0" exits the app and kills its process; other
 * answers do nothing.
 */
package com.peldeno.navi

import com.android.utils.BaseApplication
import com.android.utils.Packet

class LoginResultPacket(private val activity:MainActivity,private val oid: Any?,private val shipname:String,private val mmsi:String):Packet() {
    override fun run() {
        if (`object`=="1"){
            activity.configJsonDownloadDialog?.progressDialog()
            activity.configJsonDownloadDialog?.setProgressBar(0)
            activity.startLocationService(oid as String,shipname,mmsi)
        }else if (`object`=="0"){
            BaseApplication.getBaseApplication().appExit()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
