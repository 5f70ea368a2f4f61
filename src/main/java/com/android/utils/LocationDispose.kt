package com.android.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * What location needs: the fine-location permission and the GPS location service. getLocation
 * asks for the permission when it isn't granted, under MainActivity's request code (its answer
 * toasts on denial; once granted, the location client's next try starts the fixes). It opens the
 * system location settings when GPS is off; back from there, onActivityResult runs the packet with
 * action "1" when GPS is on now and "0" when it is still off.
 */
class LocationDispose {
    private var activity: Activity? = null

    fun getLocation(activity: Activity) {
        this.activity = activity
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
        }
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
        // MainActivity's REQUEST_PERMISSION_CODE
        private const val REQUEST_LOCATION = 12346
    }
}
