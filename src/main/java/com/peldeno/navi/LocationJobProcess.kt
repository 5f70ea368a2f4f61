/*
 * Receives string jobs from a location service through JobProcess.Stub callbacks and turns each
 * one into map, dialog or navigation-view changes on the MainActivity it holds. nextJob picks a
 * branch by the action name, then parses the payload as either a pipe-separated field list or JSON
 * text. Most branches touch views inside runOnUiThread or BaseApplication.post, but several act
 * directly on the calling thread. Layers are created lazily on the activity and gated by booleans
 * in the "navi" shared preferences, which default to true except "collection". Route results go
 * into activity.navipacket, or into Packet callbacks that start a simulated run.
 */
package com.peldeno.navi

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.location.Location
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.TextOptions
import com.android.utils.BaseApplication
import com.android.utils.MapHandle
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.IPoint
import com.peldeno.navi.favorites.FavoriteLayer
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.service.ConstantlyService
import com.peldeno.navi.shipmap.ShipInfoDrawLayer
import com.peldeno.navi.traffic.MapDrawHandle
import com.peldeno.publib.JobProcess
import com.peldeno.publib.ShipInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no state of its own; every layer, dialog and control it reads or replaces is a field of
 * the activity, so these branches share that state with the activity's own code.
 */
class LocationJobProcess(private val activity:MainActivity):JobProcess.Stub(){
    /**
     * An action that matches no branch does nothing. Parse failures such as NumberFormatException,
     * a missing split index or JSONException are not caught here and leave this method.
     */
    override fun nextJob(action: String, results: String) {
        if ("timelyDownload"==action){
            val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
            // When "hangbiao" is off, no answer is sent back, so the service gets no "true" or
            // "false" reply for this request.
            if (preferences.getBoolean("hangbiao",true)) {
                if (activity.mapDrawHandle==null) activity.mapDrawHandle = MapDrawHandle(activity)
                // The boolean from createStypes(true) is returned to the service under the same
                // action name, as the text "true" or "false".
                if (activity.mapDrawHandle!!.createStypes(true)){
                    activity.locationiRemoteService?.actionJob(action,"true")
                }else{
                    activity.locationiRemoteService?.actionJob(action,"false")
                }
            }
        }else if ("updateLocation"==action){
            // Expects at least six fields, latitude|longitude|accuracy|bearing|address|error.
            // Fewer fields throw before any update happens.
            val strings=results.split("|")
            val latitude=strings[0].toDouble()
            val longitude=strings[1].toDouble()
            val accuracy=strings[2].toFloat()
            val bear=strings[3].toFloat()
            val address=strings[4]
            val error=strings[5].toInt()
            if (activity.navitationViewControl!=null) activity.navitationViewControl!!.updateGPS(error)
            val location= Location("gaode")
            location.latitude=latitude
            location.longitude=longitude
            location.accuracy=accuracy
            // A bearing of exactly 999 leaves Location.bearing unset and sets the provider to
            // "no". Any other value becomes the bearing.
            if (bear==999f){
                location.provider="no"
            }else{
                location.bearing=bear
            }
            // Runs on the calling thread, not through runOnUiThread.
            MapHandle.getInstance().update(location)
        }else if ("updateDownload"==action){
            // Progress below 100 is shown as it is. Any value of 100 or more first shows 99, and
            // five seconds later shows 100, dismisses the dialog and clears the field. For
            // example, a report of 100 gives 99 at once and 100 after 5000 ms.
            val number=results.toInt()
            // The dialog is only checked when the message arrives. The null-safe calls inside
            // cover it being cleared before this block or the delayed task runs.
            if (activity.configJsonDownloadDialog != null) activity.runOnUiThread {
                if (number<100){
                    activity.configJsonDownloadDialog?.setProgressBar(number)
                }else{
                    activity.configJsonDownloadDialog?.setProgressBar(99)
                }

                if (number>=100) {
                    // Each report of 100 or more schedules its own delayed task, and each task
                    // shows the welcome toast whether or not the dialog is still there.
                    BaseApplication.getBaseApplication().postDelayed({
                        activity.configJsonDownloadDialog?.setProgressBar(100)
                        activity.configJsonDownloadDialog?.dialog?.dismiss()
                        activity.configJsonDownloadDialog = null
                        Toast.makeText(activity,"欢迎使用"+activity.getString(R.string.app_name),Toast.LENGTH_SHORT).show()
                    },5000)
                }
            }
        }else if ("updateAISLayer"==action){
            val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
            if (preferences.getBoolean("chuangbo",true)){
                // The AIS layer is only built once a map view exists. Until then shipInfoDrawLayer
                // stays null and changeMap is skipped.
                if (activity.shipInfoDrawLayer==null && activity.mapView!=null)
                    activity.shipInfoDrawLayer= ShipInfoDrawLayer(activity.mapView!!)
                activity.shipInfoDrawLayer?.changeMap(true, activity.locationiRemoteService)
            }
        }else if ("updateMapLayer"==action){
            val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
            if (preferences.getBoolean("hangbiao",true)) {
                if (activity.mapDrawHandle==null) activity.mapDrawHandle= MapDrawHandle(activity)
                // mapView!! throws if the map view has not been created yet.
                activity.mapDrawHandle?.open(activity.mapView!!)
                activity.boundLayer?.openMapData()
                activity.addTileOverlay()
            }
        }else if ("updateWaterLayer"==action){
            activity.runOnUiThread {
                val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
                if (preferences.getBoolean("waterinfo",true)) {
                    // The null-safe open also covers createWaterLayer leaving waterlayer null.
                    if (activity.waterlayer==null) activity.createWaterLayer()
                    activity.waterlayer?.open(activity.mapView!!)
                }
            }
        }else if ("updateRouterLayer"==action){
            activity.runOnUiThread {
                val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
                if (preferences.getBoolean("routelayer",true)) {
                    activity.boundLayer?.openRouteData(true)
                    activity.addTileOverlay()
                }
            }
        }else if ("updateLayer"==action){
            val preferences=BaseApplication.getBaseApplication().getSharedPreferences("navi",Context.MODE_PRIVATE)
            // "collection" defaults to false, unlike the other flags read here, so the favorite
            // layer stays off until it is stored as true.
            val collection=preferences.getBoolean("collection",false)
            val keeplight=preferences.getBoolean("keep_light",true)
            if (collection){
                // The favorite layer is created and opened only once. Later reopening comes
                // through the "changeSQL" action.
                if (activity.favoriteLayer==null){
                    activity.favoriteLayer= FavoriteLayer(activity.mapSDKUtils)
                    activity.favoriteLayer?.open()
                }
            }

            // The monitoring layers the drawer left on; like the drawer, all are on when nothing is stored.
            activity.runOnUiThread {
                for (key in activity.monitorLayers) if (preferences.getBoolean(key, true)) activity.showMonitorLayer(key, true)
            }
            if (keeplight){
                activity.runOnUiThread {
                    // The flag is only added here and never cleared in this class.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }else if ("showListPathAuto"==action){
            activity.runOnUiThread {
                activity.showWaitDialog(false)
                activity.createPathContorl()
                // JSON without a boolean "constraint" throws JSONException inside the UI task.
                val json=JSONObject(results)
                val constraint=json.getBoolean("constraint")
                val list= activity.showlist(json,false)
                // A null or empty list shows a dialog whose button finishes navigation. Otherwise
                // the first path and the constraint, as text, are handed to navipacket and run.
                if (list.isNullOrEmpty()){
                    // This block already runs on the UI thread, where runOnUiThread executes its
                    // block at once rather than queueing it.
                    activity.runOnUiThread {
                        val dialog= AlertDialog.Builder(activity)
                        dialog.setTitle("导航提示")
                        dialog.setMessage("当前起点无法匹配到航线,请确认在航道附件")
                        dialog.setNegativeButton("退出") { dialog, which ->
                            activity.navitationViewControl?.finish()
                        }
                        dialog.create().show()
                    }
                }else{
                    activity.pathViewControl?.addPathInfo(list)
                    activity.navipacket.value = constraint.toString()
                    activity.navipacket.setObject(list.get(0))
                    activity.navipacket.run()
                }
            }
        }else if ("showListPathFast"==action){
            activity.runOnUiThread {
                activity.showWaitDialog(false)
                activity.createPathContorl()
                val jSONObject=JSONObject(results)
                val constraint=jSONObject.getBoolean("constraint")
                // optInt returns 0 when "error" is missing, which falls through to the else
                // messages below.
                val error=jSONObject.optInt("error");
                val list= activity.showlist(jSONObject,false)
                if (list.isNullOrEmpty()){
                    activity.runOnUiThread {
                        val dialog= AlertDialog.Builder(activity)
                        dialog.setTitle("结果提示")
                        var message:String
                        // With constraint true, error 11 picks the start-route message and 22 the
                        // end-route message, while any other code, 0 included, gives the general
                        // tonnage message. With constraint false, codes 1 to 3 name which end has
                        // no nearby route.
                        if (constraint){
                            message=when(error){
                                11->"起点所在航线不满足吨位航行"
                                22->"终点所在航线不满足吨位航行"
                                else->"由于当前船舶吨位限制，从而无法规划合适航线"
                            }
                        }else{
                            message=when(error){
                                1->"起点附近找不到航线,请使用路线功能搜索起点"
                                2->"目的地附近找不到航线,请使用路线功能搜索起点"
                                3->"目的地和起点均附近找不到航线,请使用路线功能搜索起点"
                                else->{
                                    if (constraint){
                                        "由于当前船舶吨位限制，从而无法规划合适航线，请使用路线规划并修改船舶数据后再搜索"
                                    }else{
                                        "航线可能存在不相交，请反馈客服"
                                    }
                                }
                            }
                        }
                        dialog.setMessage(message)
                        dialog.setNegativeButton("确定") { dialog, which ->
                            activity.pathViewControl?.onBackPressed()
                        }
                        dialog.create().show()
                    }
                }else{
                    activity.pathViewControl?.addPathInfo(list)
                    activity.navipacket.value = constraint.toString()
                    activity.navipacket.setObject(list.get(0))
                    activity.navipacket.run()
                }
            }
        }else if ("changeSQL"==action){
            activity.favoriteLayer?.open()
        }else if ("updateMapMarker"==action){
            activity.runOnUiThread {
                val strings=results.split("|")
                val x=strings[0].toInt()
                val y=strings[1].toInt()
                var zoom=strings[2].toFloat()
                val point=Point()
                activity.windowManager.defaultDisplay.getSize(point)
                // Moves the camera to the map-core point built from the first two integer fields
                // and resets the bearing to 0.
                activity.mapControl?.map?.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(0f, IPoint(x,y)))
            }
        }else if ("updateSpeed"==action){
            activity.runOnUiThread {
                activity.navitationViewControl?.updateSpeed(results)
            }
        }else if ("updateProgressBar"==action){
            activity.runOnUiThread {
                // The bar receives one minus the reported value. For example, 0.25 is shown as
                // 0.75.
                activity.navitationViewControl?.updateProgressBar(1-results.toDouble())
            }
        }else if ("updateNearestInfo"==action){
            // An empty payload clears the road display, with a blank name, distance 0.0 and a
            // blank type.
            if (results.length==0){
                activity.runOnUiThread {
                    activity.navitationViewControl?.updateRoad("",0.0,"")
                }
            }else{
                // Payload is type|name|distance. The distance must parse as a double.
                val strings=results.split("|")
                val type=strings[0]
                val name=strings[1]
                val distance=strings[2].toDouble()
                activity.runOnUiThread {
                    activity.navitationViewControl?.updateRoad(name,distance,type)
                }
            }
        }else if ("updateTopInfo"==action){
            activity.runOnUiThread {
                val strings=results.split("|")
                val type=strings[0]
                // Results are type|name|distance|... and the extra fields depend on type: "102" and
                // "103" add value3|id|image path, "route" needs indexes 3, 5 and 6 as integers, and
                // any other type, or nothing ahead (""), hides the top view.
                when(type){
                    "5"->{
                        // Types "5", "102" and "103" all pass the whole split array to warnNotify,
                        // which reads the extra fields itself.
                        activity.navitationViewControl?.warnNotify(strings)
                    }
                    "102"->{
                        activity.navitationViewControl?.warnNotify(strings)
                    }
                    "103"->{
                        activity.navitationViewControl?.warnNotify(strings)
                    }
                    "route"->{
                        val name=strings[1]
                        val distance=strings[2].toDouble()
                        val turn=strings[3].toInt()
                        // Index 4 is not read. For example, "route|A|350.5|2|x|1|0" gives turn 2,
                        // distance 350.5, level 1 and nextaccurate 0.
                        val level=strings[5].toInt()
                        val nextaccurate=strings[6].toInt()
                        activity.navitationViewControl?.nextRouteInfo(turn, distance,name,level,nextaccurate)
                    }
                    else->{
                        activity.navitationViewControl?.hideTopInfoView()
                    }
                }
            }
        }else if ("updateRouteInfo"==action){
            activity.runOnUiThread {
                // Results are remainDistance|remainTime|lockCount|lockTime, and lockCount must be an integer.
                val strings=results.split("|")
                val remainDistance=strings[0].toDouble()
                val remainTime=strings[1].toDouble()
                val lockCount=strings[2].toInt()
                val lockTime=strings[3].toDouble()
                // The remaining distance goes to setTotal, while time, lock time and lock count go
                // together to updateInfo.
                activity.navitationViewControl?.setTotal(remainDistance)
                activity.navitationViewControl?.updateInfo(remainTime,lockTime,lockCount)
            }
        }else if ("boundarytips"==action){
            // "1" opens the speeding view once and reuses it afterwards. Any other value closes it
            // and clears the field.
            if (results.equals("1")){
                activity.runOnUiThread {
                    if (activity.speedingViewControl==null) {
                        activity.speedingViewControl=SpeedingViewControl(activity,activity.contentLayout!!)
                        activity.speedingViewControl?.createView()
                    }
                }
            }else{
                // The null check runs on the calling thread, and the view is closed and cleared
                // later inside the UI task.
                if (activity.speedingViewControl!=null){
                    activity.runOnUiThread {
                        activity.speedingViewControl?.closeView()
                        activity.speedingViewControl=null
                    }
                }
            }
        }else if ("searchRouteInfo"==action){
            // Runs on the calling thread with the raw payload.
            activity.pathViewControl?.showInfoList(results,activity.mapSDKUtils)
        }else if ("testTips"==action){
            // Payload is a JSON array of objects with lat, lng and index. Each object adds a red
            // text label showing its index at that position, and none of them are removed here.
            val jsonArray=JSONArray(results)
            val size=jsonArray.length()
            for (i in 0 until size){
                val json=jsonArray.getJSONObject(i)
                val lat=json.getDouble("lat")
                val lng=json.getDouble("lng")
                val index=json.getInt("index")
                val option=TextOptions()
                option.text(index.toString())
                option.backgroundColor(Color.RED)
                option.position(LatLng(lat,lng))
                activity.mapControl?.map?.addText(option)
            }
        }else if ("shiparrive"==action){
            // The service is told "RouteExit" first, and then speed and progress are reset. Both
            // cancelling the dialog and pressing its button finish the navigation view.
            activity.locationiRemoteService?.actionJob("RouteExit","false")
            activity.runOnUiThread {
                activity.navitationViewControl?.updateSpeed("0")
                activity.navitationViewControl?.updateProgressBar(0.0)
                val dialog=AlertDialog.Builder(activity)
                dialog.setTitle("导航结束")
                dialog.setOnCancelListener {
                    activity.navitationViewControl?.finish()
                }
                dialog.setMessage("已到达终点附近")
                dialog.setNegativeButton("完成",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        activity.navitationViewControl?.finish()
                    }
                })
                dialog.create().show()
            }
        }else if ("showListPath"==action){

            // An empty payload only hides the wait dialog, and returns before any JSON parsing.
            if (results.length==0){
                BaseApplication.getBaseApplication().post {
                    activity.showWaitDialog(false)
                }
                return
            }

            val jsonObject=JSONObject(results)
            // optBoolean and optInt default to false and 0, so a payload without these keys takes
            // the no-error path.
            val constraint=jsonObject.optBoolean("constraint")
            val error=jsonObject.optInt("error");
            // When error is 0, this default text is still passed to showListPath along with the
            // list.
            var message="当前吨级无法匹配航线，请确认船舶信息"
            if (error!=0){
                val dialog=AlertDialog.Builder(activity)
                dialog.setTitle("结果提示")
                if (constraint){
                    message=when(error){
                        11->"起点所在航线不满足吨位航行"
                        22->"终点所在航线不满足吨位航行"
                        else->"由于当前船舶吨位限制，从而无法规划合适航线"
                    }
                }else{
                    message=when(error){
                        1->"起点附近找不到航线"
                        2->"目的地附近找不到航线"
                        3->"目的地和起点均附近找不到航线"
                        else->"航线可能存在不相交，请反馈客服"
                    }
                }
            }
            val list= activity.showlist(jsonObject)
            BaseApplication.getBaseApplication().post {
                // The first Packet runs when a path is chosen, and getObject must then hold a
                // ResultPath. The second redraws the route from routePoints of the same JSON.
                activity.pathViewControl?.showListPath(activity.mapSDKUtils,list,activity,message,activity.navipacket,object :Packet(){
                    override fun run() {
                        val resultPath=getObject() as ResultPath
                        activity.addNavigationView()
                        activity.mapControl?.setMyLocationEnabled(false)
                        activity.pathViewControl?.remove("startpoint")
                        activity.pathViewControl?.remove("endpoint")
                        // The ConstantlyService is built only once. Later runs reuse it with its
                        // first marker and path, and only its packet and movement are restarted.
                        if (activity.constantlyService==null){
                            val point=Point()
                            activity.windowManager.defaultDisplay.getSize(point)
                            val bitmap=Tools.getBitmap(BaseApplication.getBaseApplication(),R.drawable.map_ship_icon,0)
                            val marker:Marker?=activity.mapControl!!.map?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f,0.5f))
                            // Each latLng array is read as [longitude, latitude] and swapped into
                            // LatLng. For example, [114.3, 30.6] becomes LatLng(30.6, 114.3). The
                            // screen height point.y is passed along with the path's distance.
                            activity.constantlyService = ConstantlyService(point.y, marker, resultPath.results.map { LatLng(it.latLng!![1], it.latLng!![0]) }.toMutableList(),resultPath.distance)
                        }
                        // The service gets the path as JSON before the packet is attached and
                        // smooth movement starts on the map control.
                        activity.locationiRemoteService?.actionJob("startTestRouteRun",resultPath.toJSONObject().toString())
                        activity.constantlyService?.packet=RouteRunPacket(activity)
                        activity.constantlyService?.startSmoothMove(activity.mapControl)
                    }
                },object :Packet(){
                    override fun run() {
                        activity.pathViewControl?.resetRoute(activity.mapSDKUtils,list,activity.routePoints(jsonObject))
                    }
                },constraint)
            }
        }else if ("GPSTEST"==action){
            activity.runOnUiThread {
                val strings=results.split("|")
                val isFirst=strings[0]
                val provider=strings[1]
                val type=strings[2]
                // Payload is isFirst|provider|type. Only "1" picks the first toast text, and any
                // other value picks the high-accuracy text.
                if (isFirst=="1"){
                    Toast.makeText(activity, "定位"+provider+"类型"+type, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity, "高精度定位"+provider+"类型"+type, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The type argument is ignored, and nothing is drawn until the AIS layer has been created by
     * "updateAISLayer".
     */
    override fun updateShips(ships: MutableList<ShipInfo>?, type: Int) {
        activity.shipInfoDrawLayer?.drawaisship(ships)
    }

    /**
     * Around-ship updates are accepted and discarded.
     */
    override fun updateAroundShips(ships: MutableList<ShipInfo>?) = Unit

}
