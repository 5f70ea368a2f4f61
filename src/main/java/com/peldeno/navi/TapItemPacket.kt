package com.peldeno.navi

import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.navi.traffic.MapData

//地图点击选择
class TapItemPacket(private val itemValue: ItemValue, private val activity: MainActivity):Packet() {
    override fun run() {
        val list = `object` as List<MapData>
        // An empty non-null value draws marks by map type; otherwise marks of all types are drawn
        // for a non-null value.
        if (itemValue.value != null && itemValue.value!!.isEmpty()) {
            activity.searchViewControl?.drawMapTypeMarks(activity.mapSDKUtils,list)
        } else if (itemValue.value != null) {
            activity.searchViewControl?.drawAllTypeMarks(activity.mapSDKUtils,itemValue.value!!,list)
        }
    }
}
