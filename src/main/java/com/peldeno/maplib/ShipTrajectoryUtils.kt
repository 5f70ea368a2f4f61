/*
 * Builds a ship trajectory from sorted coordinate arrays, bitmaps and a Packet callback, and
 * provides its own map view and coordinate conversion. The clear, finish, stopMove and
 * startSmoothMove members do nothing unless they are overridden.
 */
package com.peldeno.maplib

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.android.utils.Packet

interface ShipTrajectoryUtils {
    fun create(ship:Int, sortedItems: java.util.ArrayList<DoubleArray>, lng:Double, lat:Double, bitmap: Bitmap?, ic_route_up: Bitmap, customTexture:Bitmap, packet:Packet)
    fun clear(){}
    fun finish(){}
    fun stopMove(){}
    fun startSmoothMove(){}
    fun createMapView(context: Context): View?
    fun convert(lat:Double, lng:Double):DoubleArray
}
