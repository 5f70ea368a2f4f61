/*
 * Defines the operations a map backend must provide: forwarding activity lifecycle calls, camera
 * moves and bounds, markers, clusters, favorites, polylines, tile overlays, route drawing and
 * smooth movement. Map objects cross this boundary as Any? and coordinates as DoubleArray, so
 * callers never handle the concrete map library's types and must cast any returned object
 * themselves. Callbacks are passed in as Runnable or Packet. Default argument values are declared
 * here, and Kotlin does not let overrides redeclare them, so every implementation receives these
 * defaults.
 */
package com.peldeno.maplib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.android.utils.Packet
import com.peldeno.navi.collection.RouteLatLng

interface MapSDKUtils {
    fun initConfig(context: Context)
    fun onPause()
    fun onResume()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle?)
    fun getMap():Any?
    fun setMapType(type:Int)
    fun setMyLocationEnabled(flag:Boolean)
    fun setOnMapLoadedListener(packet: Runnable)
    fun setOnCameraChangeListener(start: Packet, end: Packet)
    fun getMapview():View?
    fun moveCurrentLocation(
        z:Int,isAutoMove:Boolean=false
    )
    /**
     * A call to moveCurrentLocation() or moveCurrentLocation(true) resolves to this overload,
     * because the other one needs an Int first. A call to moveCurrentLocation(15) resolves to the
     * z overload with isAutoMove false.
     */
    fun moveCurrentLocation(
        isAutoMove:Boolean=false
    )
    fun SmoothMoveisAutoMove(flag:Boolean)
    fun updateMapMarker(lastbearing:Float, height:Float, x:Int, y:Int, noHeight:Boolean=false)
    fun addMapView(context: Context):View?
    fun startSmoothMove(windowManager: WindowManager, results: ArrayList<RouteLatLng>, distance:Double, packet: Packet)
    fun stopSmoothMove()
    fun setMoveRunnable(r:Runnable)
    fun createMapDrawHandle(context: Context)
    fun openRouteData(routeswith:Boolean=true)
    fun baseOverlayRemove(polyine:Any?)
    fun fromScreenLocation(x:Int,y:Int):DoubleArray
    fun fromScreenLocation(view : View):DoubleArray
    fun moveCamera(lat:Double,lng:Double,scale:Int)
    /**
     * This overloads the three-argument animateCamera below. Passing two DoubleArrays selects this
     * one, while a DoubleArray plus a Float zoom selects the other, whose Packet can be left out
     * as null.
     */
    fun animateCamera(southwest:DoubleArray,northeast:DoubleArray)
    fun getBounds():List<DoubleArray>
    fun addMarkPoint(
        latLngs: DoubleArray,
        id: Int,
        offsetx: Float = 0.5f,
        offsety: Float = 1.0f,
        zIndex: Float = 0.0f
    ):Any?
    fun addMarkPoint(latLngs: DoubleArray, bitmap: Bitmap):Any?
    fun getScalePerPixel():Float
    fun startJumpAnimation()
    fun autoMove()
    fun addPolyline(context: Context, list: ArrayList<DoubleArray>):Any?
    fun setLongMarkRunnable(p:Packet)
    fun addTrajctoryPolyline(context: Context, list: ArrayList<DoubleArray>, customTextureindex:ArrayList<Int>, customTextureList:ArrayList<Any>):Any?
    fun getZoom():Float
    fun addOnMarkerClickListener(listener: Packet)
    fun addMapTileOverlay(value: Boolean = true)
    fun addListMarkers(marker:Any?)
    fun changeView(latitude:Double,longitude:Double)
    fun drawRunRoute(
        context: Context,
        originlist: ArrayList<RouteLatLng>,
        bitmapList: ArrayList<Bitmap>,
        choose: Boolean = false,
        traffic: Boolean = false, hasIndicate: Boolean = false, hasLineHide: Boolean = false
    ):Any?
    fun getType():String
    fun getMapTarget():DoubleArray?
    fun animateCamera(doubleArray:DoubleArray, zoom:Float, packet: Packet? = null)
    fun openDrawView()
    fun closeDrawView()
    fun addMarkerLocation(lat: Double, lon:Double, accuracy:Float, degrees:Float)
    fun pause()
    fun lonlat2Geo(lon:Double,lat:Double,point: Point)
    fun removeHomeMarker()
    fun convert(startLat:Double,startLng:Double):DoubleArray
    fun createStypes(choose:Boolean):Boolean
    fun newLatLngBounds(southwest:DoubleArray,northeast:DoubleArray)
    fun newLatLngBoundsRect(
        latLng:DoubleArray,
        latLngRance:DoubleArray, bottom:Int)
    fun closeFavorite()
    fun homeMark():Any?
    fun addSingleClusterToMap(cluster:Any?,bitmap:Bitmap,latlng:DoubleArray)
    fun addFavorite(lat: Double, lng: Double, obj:Any?, bitmap:Bitmap)
    fun createMarkerInScreenCenter(lat: Double, lng: Double)
    fun clearClusterMarkers()
    fun addClusterToMap()
    fun addMarkerInScreenCenter()
    fun clearWayMarker()
    fun addWayMarker(key:String,marker:Any?)
    fun update(marker: Any?=null)
    fun addRouteTileOverlay(routeswith:Boolean = true)
    /**
     * The defaulted routeswith comes before the required packet, so routeswith can be left out
     * only if packet is passed as a named argument, as in addTrafficTileOverlay(packet = p).
     */
    fun addTrafficTileOverlay(routeswith: Boolean = true,packet:Packet)
    /**
     * A call with only bitmap, lat and lng gets fx and fy of 0.5, zIndex 5, rotation 0 and no
     * attached object, and the marker is not clickable, not flat and visible.
     */
    fun addMarker(bitmap:Bitmap, lat:Double, lng:Double, fx:Float=0.5f, fy:Float=0.5f, zIndex:Float = 5f, rotateAngle:Float = 0f, obj: Any? = null, isClickable:Boolean=false, flat:Boolean=false, visible:Boolean=true):Any?
    fun changeMap()
}
