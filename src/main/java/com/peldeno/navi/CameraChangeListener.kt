/*
 * Keeps map overlays in step with the camera: each move redraws the drawing, water and marker
 * layers, and each finished move refreshes the ship info layer and, in point-picking mode, reports
 * the centre coordinate.
 */
package com.peldeno.navi

import android.graphics.Point
import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition

class CameraChangeListener(private val activity: MainActivity): AMap.OnCameraChangeListener {
    override fun onCameraChange(position: CameraPosition?) {
        activity.mapDrawHandle?.changeMap(activity.mapView!!)
        activity.waterlayer?.changeMap(activity.mapView!!)
        activity.allMarkerLayer.changeMap(activity.mapView!!, activity.mapSDKUtils)
    }
    override fun onCameraChangeFinish(position: CameraPosition?) {
        if (activity.isPoint){
            activity.mapControl?.startJumpAnimation()
            //移动后重绘
            val latLng = activity. mapControl!!.map!!.projection.fromScreenLocation(Point(activity.mapView!!.width /2 , activity. mapView!!.height /2 ))
            activity.searchViewControl?.mapPoint(latLng.latitude,latLng.longitude)
        }
        activity. shipInfoDrawLayer?.changeMap(activity. locationiRemoteService)
    }
}
