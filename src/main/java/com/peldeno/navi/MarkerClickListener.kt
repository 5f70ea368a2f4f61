/*
 * Routes marker taps by the type of object attached to the marker. Favorites open the water layer
 * for type "03", or else the search detail or an empty point view. Map and device data open the
 * search detail, and water data opens the water layer. Returning false lets the map's default
 * marker handling run, and returning true consumes the tap.
 */
package com.peldeno.navi

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.android.utils.LibManager
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.water.WaterData

//点击Marker回调
class MarkerClickListener(private val activity: MainActivity) : AMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker?): Boolean {
        // While the activity is not clickable, taps are swallowed before any marker data is read.
        if (!activity.isClickable){
            return true
        }
        marker?.`object`?.let {
            if (it is FavoriteData) {
                //是水位模板 水位
                if(it.type=="03"){
                    activity. createWaterLayer()
                    activity. waterlayer?.show(it.smapid,activity.mapControl)
                }else{//是收藏夹
                    // The map data lookup runs as a queued packet, and each branch posts its UI
                    // work back with runOnUiThread.
                    LibManager.getInstance().addPacket {
                        //在当前地图显示
                        val data = activity.searchViewControl?.getMapDataByID(it.smapid)
                        if (data != null){
                            activity.runOnUiThread {
                                //detail
                                activity. createSearch()
                                activity. searchViewControl?.showData(data)
                            }
                        }else{
                            activity.runOnUiThread{
                                //定点
                                activity.showEmpty(it.id, it.name , it.lat , it.lng)
                            }
                        }
                    }
                }
                return false
            }
            if (it is MapData) {
                // Only map data whose useCode starts with "01|" opens a detail; any other falls
                // through to return true.
                if (it.useCode.startsWith("01|")) {
                    activity. createSearch()
                    activity. searchViewControl?.showData(it)
                    return false
                }
            } else if (it is DeviceData) {
                activity. createSearch()
                activity. searchViewControl?.showData(it)
                return false
            } else if(it is WaterData){
                activity. createWaterLayer()
                activity. waterlayer?.showData(it,activity.mapControl)
                return false
            }
        }
        return true
    }
}
