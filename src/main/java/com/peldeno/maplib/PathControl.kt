/*
 * Declares how pass-point markers and route polylines are placed through a MapSDKUtils and
 * removed, and which bitmap sets are loaded from a Context for drawing.
 */
package com.peldeno.maplib

import android.content.Context
import android.graphics.Bitmap

interface PathControl {
    fun addPassMarker(mapSDKUtils: MapSDKUtils?, points:ArrayList<DoubleArray>)
    fun removePassPoint(){}
    fun getTrafficChooseIcon(context:Context):ArrayList<Bitmap>
    fun getTransparentIcon1_new(context: Context):ArrayList<Bitmap>
    fun getTransparentIcon1(context:Context):ArrayList<Bitmap>
    fun getTransparentIcon2(context:Context):ArrayList<Bitmap>
    fun getTransparentIcon2_new(context: Context):ArrayList<Bitmap>
    fun getTransparentIcon3(context:Context):ArrayList<Bitmap>
    fun getTransparentIcon3_new(context: Context):ArrayList<Bitmap>
    fun getTransparentIcon4(context:Context):ArrayList<Bitmap>
    /**
     * Like removePassPoint, this has an empty default body, so implementers may skip it and the
     * call then does nothing.
     */
    fun remove(key:String){}
    fun clearMarker()
    fun polylineRemove(any: Any?)
    fun addMarker(key:String,marker:Any?)
}
