/*
 * Replays a trajectory on an AMap map reached through MapSDKUtils. showLine fits the camera to the
 * points, marks the last one, and starts a MovingPointOverlay whose move callback grows a
 * travelled-path polyline through addEndLine. The overlay's points are kept in movePoints, so
 * rePlay can discard the travelled line and run the same route again. startSmoothMove and stopMove
 * just forward to the overlay.
 */
package com.peldeno.amap

import android.content.Context
import android.graphics.Color

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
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
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.TrajectoryControl

import java.util.ArrayList

/**
 * @describe 高德地图航线绘制工具类
 */
class AMapTrajectoryControl:TrajectoryControl{

    override fun getTrajectoryIcon(context: Context): ArrayList<Any> {
        return arrayListOf<Any>(
            BitmapDescriptorFactory.fromBitmap(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic1)),
            BitmapDescriptorFactory.fromBitmap(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic2))
        )
    }

    override fun showLine(mapSDKUtils: MapSDKUtils?, shipid:Int, datas:ArrayList<DoubleArray>, moveTime:Long, packet:Packet) {
        val pointList = ArrayList<LatLng>()
        val builder = LatLngBounds.Builder();
        // Entries are [longitude, latitude]; each point goes into both the list and the camera
        // bounds in one pass.
        for (ds in datas) {
            val latLng = ds
            val point=LatLng(latLng[1],latLng[0])
            pointList.add(point)
            builder.include(point)
        }

        // The cast needs a non-null mapSDKUtils whose getMap returns an AMap; otherwise it throws.
        val map= mapSDKUtils?.getMap() as AMap
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        val baseApplication= BaseApplication.getBaseApplication()
        val bitmap= Tools.getBitmap(baseApplication, R.drawable.ic_pointend,0)
        // The end marker gets the last entry's latitude (index 1) and then its longitude (index
        // 0), so datas must not be empty.
        mapSDKUtils?.addMarker(
            bitmap, datas[datas.size-1][1], datas[datas.size-1][0], fy = 1f
        )
        val shipMarker= (mapSDKUtils?.getMap() as AMap).addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(shipid)).anchor(0.5f, 0.5f))
        moveMarker= MovingPointOverlay(mapSDKUtils?.getMap() as AMap,shipMarker)

        moveMarker!!.setPoints(pointList)
        movePoints=pointList
        // moveTime is narrowed to Int, so a value above Int.MAX_VALUE wraps.
        moveMarker!!.setTotalDuration(moveTime.toInt())
        moveMarker!!.setMoveListener(object : MovingPointOverlay.MoveListener {
            override fun move(distance: Double) {
                addEndLine(mapSDKUtils?.getMap() as AMap, pointList, distance == 0.0)
                // Unlike AMapShipTrajectory, the overlay's points are not set again here; rePlay
                // does that.
                if(distance==0.0){
                    packet.run()
                }

            }
        })
    }

    private var moveMarker:MovingPointOverlay?=null

    /**
     * Holds the route so rePlay can hand it back to the overlay; it stays null until showLine
     * runs, and while it is null rePlay skips setPoints.
     */
    private var movePoints:List<LatLng>?=null

    override fun rePlay() {
        // Clearing the options and removing the polyline makes the next addEndLine start a fresh
        // travelled path.
        alreadyoptinons=null
        alreadyline?.remove()
        alreadyline=null
        movePoints?.let { moveMarker?.setPoints(it) }
        moveMarker?.startSmoothMove()
    }

    override fun startSmoothMove() {
        moveMarker?.startSmoothMove()
    }

    override fun stopMove() {
        moveMarker?.stopMove()
    }

    private var alreadyoptinons: PolylineOptions? =null
    //走过的路线
    private var alreadyline: Polyline? =null

    /**
     * Same rule as AMapShipTrajectory.addEndLine: all=true replaces the path with subList,
     * otherwise the point at the overlay index is appended.
     */
    fun addEndLine(aMap: AMap, subList: List<LatLng>, all:Boolean){
        // Built only on the first call after construction or rePlay; later calls reuse the same
        // options and polyline.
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
            alreadyoptinons?.points?.clear()
            alreadyoptinons?.addAll(subList)
        }else{
            // moveMarker must be set, and its index must lie within subList.
            val latLng=subList.get(moveMarker!!.index)
            alreadyoptinons?.add(latLng)
        }

        alreadyline?.setPoints(alreadyoptinons?.points);
    }
}
