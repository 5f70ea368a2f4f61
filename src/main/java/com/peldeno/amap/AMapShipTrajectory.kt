/*
 * Draws a ship's voyage on an AMap view and animates a ship marker along it, while a second
 * polyline traces the part already travelled. createMapView must run first, because it builds the
 * view and the MapControl whose map every later call reads; before that, those calls do nothing.
 * create adds the markers, the route and a MovingPointOverlay, and the overlay's move callback
 * drives addEndLine, which grows the travelled line from the overlay's current index. convert
 * turns GPS coordinates into the map's own coordinates as [longitude, latitude].
 */
package com.peldeno.amap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.android.utils.Tools
import com.peldeno.maplib.ShipTrajectoryUtils

import java.util.ArrayList

class AMapShipTrajectory:ShipTrajectoryUtils{

    private var mapControl:MapControl?=null

    override fun createMapView(context: Context): View {
        val mapView=TextureMapView(context)
        mapControl= MapControl(mapView)
        return mapView
    }

    private var moveMarker:MovingPointOverlay?=null
    override fun create(
        ship: Int,
        sortedItems: ArrayList<DoubleArray>,
        lng: Double,
        lat: Double,
        startIcon: Bitmap?,
        ic_route_up: Bitmap,
        customTexture:Bitmap,
        packet: Packet
    ) {
        // The start marker uses the separate lng/lat arguments, not the first sortedItems entry;
        // the zoom-18 camera move here is followed by the bounds move further down.
        val start= LatLng(lat, lng)
        mapControl?.map?.addMarker(
            MarkerOptions().position(start).anchor(0.5f, 1f).icon(
                BitmapDescriptorFactory.fromBitmap(startIcon)
            )
        )
        mapControl?.map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                start,
                18f
            )
        )

        val pointList = ArrayList<LatLng>()

        // Each entry is [longitude, latitude], so [120.1, 30.2] becomes LatLng(30.2, 120.1).
        for (ds in sortedItems) {
            val latLng = ds
            pointList.add(LatLng(latLng[1], latLng[0]))
        }

        val polylineOptions= PolylineOptions()
        polylineOptions.addAll(pointList)
        polylineOptions.width(40f)
        polylineOptions.setFootPrintGap(280f)
        polylineOptions.setFootPrintTexture(BitmapDescriptorFactory.fromBitmap(ic_route_up))
        polylineOptions.zIndex(4f)
        polylineOptions.setCustomTexture(
            BitmapDescriptorFactory.fromBitmap(customTexture)
        )
        // 显示路线
        mapControl?.map?.addPolyline(polylineOptions)
        //调整地图移动到合适位置
        val builder = LatLngBounds.Builder()
        for (point in pointList) {
            builder.include(point)
        }
        // The padding of 200 pixels keeps the route's ends clear of the view edges.
        mapControl?.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        val baseApplication= BaseApplication.getBaseApplication()
        val bitmap= Tools.getBitmap(baseApplication, R.drawable.ic_pointend,0)
        // last() throws on an empty list, so sortedItems needs at least one point.
        mapControl?.map?.addMarker(MarkerOptions().position(pointList.last()).anchor(0.5f, 1f).icon(
            BitmapDescriptorFactory.fromBitmap(bitmap)))
        //航行实时点
        val shipMarker= mapControl?.map?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(ship)).anchor(0.5f, 0.5f))

       //船只动画渲染
        moveMarker?.destroy()
        // The previous overlay is destroyed before it is replaced, so a repeated create does not
        // keep driving the old one.
        moveMarker=MovingPointOverlay(mapControl?.map,shipMarker)

        moveMarker!!.setPoints(pointList)
        moveMarker!!.setTotalDuration(80)
        moveMarker!!.setMoveListener(object : MovingPointOverlay.MoveListener{
            override fun move(distance: Double) {

                // A distance of 0.0 is taken as the end of the run: the whole route is drawn as
                // travelled, the packet callback runs, and the points are set on the overlay
                // again.
                addEndLine(mapControl?.map!!, pointList, distance==0.0)

                if(distance==0.0){
                    packet.run()
                    moveMarker!!.setPoints(pointList)
                }

            }
        })
    }

    override fun clear() {
        mapControl?.map?.clear()
    }

    private var alreadyoptinons: PolylineOptions? =null
    //走过的路线
    private var alreadyline: Polyline? =null

    private var coordinateConverter:CoordinateConverter?=null

    /**
     * The first call creates the options and adds the polyline once; later calls only change the
     * options' point list and copy it to the polyline. With all=false the overlay's index picks
     * the point, so moveMarker must be set and that index must lie within subList.
     */
    fun addEndLine(aMap: AMap, subList: List<LatLng>, all:Boolean=false){
        if(alreadyoptinons==null){
            alreadyoptinons=PolylineOptions()
            alreadyoptinons?.width(40f)
            alreadyoptinons?.setFootPrintGap(192f)
            alreadyoptinons?.zIndex(4f)
            alreadyoptinons?.setCustomTexture(
                BitmapDescriptorFactory.fromBitmap(Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_custtexture_past))
            )
            alreadyoptinons?.color(Color.BLUE)
            alreadyoptinons?.zIndex(4f)
            alreadyline=aMap.addPolyline(alreadyoptinons)
        }
        if(all){
            // Clearing before addAll keeps the full route from being appended after points already
            // drawn.
            alreadyoptinons?.points?.clear()
            alreadyoptinons?.addAll(subList)
        }else{
            val latLng=subList.get(moveMarker!!.index)
            alreadyoptinons?.add(latLng)
        }

        alreadyline?.setPoints(alreadyoptinons?.points);
    }

    override fun startSmoothMove() {
        moveMarker?.startSmoothMove()
    }

    override fun stopMove() {
        moveMarker?.stopMove()
    }

    override fun finish() {
        // Dropping the travelled path here makes the next addEndLine build a new polyline once the
        // animation restarts.
        alreadyoptinons=null
        alreadyline?.remove()
        alreadyline=null
        moveMarker?.startSmoothMove()
    }

    /**
     * The converter is made on first use with GPS as its source type and is then reused.
     */
    fun getCoord(): CoordinateConverter {
        coordinateConverter?:let {
            coordinateConverter= CoordinateConverter(BaseApplication.getBaseApplication())
            coordinateConverter?.let {
                it.from(CoordinateConverter.CoordType.GPS)
            }
        }
        return coordinateConverter!!
    }

    override fun convert(startLat: Double, startLng: Double) :DoubleArray{
        // Both calls go to the same converter, so the coordinate set by the first is the one
        // converted by the second; the result is [longitude, latitude], the order create expects.
        getCoord().coord(LatLng(startLat,startLng))
        getCoord().convert().let {
            return doubleArrayOf(it.longitude,it.latitude)
        }
    }

}
