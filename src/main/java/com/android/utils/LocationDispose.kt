package com.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

/**
 * Checks that the GPS location service is on. getLocation opens the system location settings
 * when it is off; back from there, onActivityResult runs the packet with action "1" when GPS is
 * on now and "0" when it is still off.
 */
class LocationDispose {
    private var activity: Activity? = null

    fun getLocation(activity: Activity) {
        this.activity = activity
        if (!isGpsOn(activity)) {
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS)
        }
    }

    fun onActivityResult(requestCode: Int, packet: Packet) {
        val activity = activity ?: return
        if (requestCode != REQUEST_GPS) return
        packet.action = if (isGpsOn(activity)) "1" else "0"
        packet.run()
    }

    private fun isGpsOn(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    companion object {
        private const val REQUEST_GPS = 1901
    }
}
