/*
 * Every member has an empty default body, so an implementation overrides only what it needs and
 * the rest do nothing.
 */
package com.peldeno.maplib

import android.graphics.Bitmap

interface PeripheyMapUtils {
    fun initMarkers(){}
    fun addTypeMarker(mapSDKUtils: MapSDKUtils?,obj:Any?,bitmap: Bitmap,lng:Double,lat: Double){}
    fun addPoints(mapSDKUtils: MapSDKUtils?,dataList:List<DoubleArray>){}
    fun clearPoints(){}
}
