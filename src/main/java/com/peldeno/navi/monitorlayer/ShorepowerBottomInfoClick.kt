/*
 * On a tap on a shore-power device, logs "mappath" and copies the device's lng, lat and name into
 * a new MapData for the layer's runnable.
 */
package com.peldeno.navi.monitorlayer

import android.view.View

import com.android.utils.OnPreventClick
import com.peldeno.navi.traffic.MapData
import com.peldeno.utils.AndroidUtils

class ShorepowerBottomInfoClick(private val mapData: DeviceData, private val layer: AllMarkerLayer) : OnPreventClick() {

    override fun onClickEvent(view: View?) {
        AndroidUtils.addStatistics("mappath")
        val data = MapData()
        data.lng = mapData.lng
        data.lat = mapData.lat
        data.name = mapData.deviceName
        // The data is set first and run is called afterwards, and nothing happens when mRunnable
        // is null.
        layer.mRunnable?.setObject(data)
        layer.mRunnable?.run()
    }

}
