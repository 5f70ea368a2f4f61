package com.peldeno.navi.monitorlayer

import android.util.JsonReader
import android.util.JsonToken
import android.view.View
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.sql.SqlUtils

class AllMarkerLayer : DrawHandle() {


    //底部浮窗view
    var bottomView: View? = null
    var showinfo :Packet?=null
    private var mapSDKUtils: MapSDKUtils?=null

    /**
     * 获取标绘数据的船闸点
     * @param reader
     * @param type
     * @return
     */
    private fun getFeaturesShiplock(reader: JsonReader, type:String): ShiplockData {
        reader.beginObject()
        var data = ShiplockData();
        while (reader.hasNext()) {
            var name: String? = null
            try{
                name = reader.nextName()

                // A null value is skipped before dispatch, because nextString, nextInt and
                // nextDouble cannot read a JSON null; the field keeps its default.
                if (reader.peek() === JsonToken.NULL) {
                    reader.skipValue()
                    continue
                }
                if ("czid".equals(name)) {
                    data.czid = reader.nextString()
                } else if ("czdm".equals(name)) {
                    data.czdm = reader.nextString()
                } else if ("czmc".equals(name)) {
                    data.czmc = reader.nextString()
                } else if ("hdaod".equals(name)) {
                    data.hdaod = reader.nextString()
                } else if ("hduanid".equals(name)) {
                    data.hduanid = reader.nextString()
                } else if ("jd".equals(name)) {
                    var jdStr =  reader.nextString()
                      // Coordinates arrive as strings; a non-numeric value leaves the field
                      // unchanged.
                      if(jdStr.toDoubleOrNull()!=null){
                          data.jd = jdStr.toDouble()
                      }
                } else if ("wd".equals(name)) {
                    var wdStr = reader.nextString()
                     if(wdStr.toDoubleOrNull()!=null){
                         data.wd = wdStr.toDouble()
                     }
                } else if ("jhdqdlc".equals(name)) {
                    data.jhdqdlc = reader.nextDouble()
                } else if ("czlx".equals(name)) {
                    data.czlx = reader.nextString()
                } else if ("zxs".equals(name)) {
                    data.zxs = reader.nextString()
                } else if ("gldw".equals(name)) {
                    data.gldw = reader.nextString()
                } else if ("xzqh".equals(name)) {
                    data.xzqh = reader.nextString()
                } else if ("whdj".equals(name)) {
                    data.whdj = reader.nextString()
                } else if ("delflag".equals(name)) {
                    data.delflag = reader.nextInt()
                } else if ("geomStr".equals(name)) {
                    data.geomStr = reader.nextString()
                } else if("monitorData".equals(name)) {
                    // Only these four values from the nested monitor object are copied onto the
                    // lock record.
                    var shipLockMonitor = readShiplockMonitor(reader)
                    data.pjdzsj = shipLockMonitor.pjdzsj
                    data.dzcbzs = shipLockMonitor.dzcbzs
                    data.dzdcs = shipLockMonitor.dzdcs
                    data.odsmodifytime = shipLockMonitor.odsmodifytime
                } else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                // Any read that throws skips the current value, so one badly typed field does not
                // stop the rest of the object from parsing.
                reader.skipValue()
            }
        }

        // Runs even when jd or wd was missing or unparseable, so the fields' current values are
        // converted anyway. Latitude (wd) is passed first, and the result's first element is
        // written back to jd.
        var xy = mapSDKUtils!!.convert(data.wd,data.jd)

        data.jd = xy[0]
        data.wd = xy[1]


        reader.endObject()

        return data
    }


    /**
     * 获取监测数据
     * @param reader
     * @return
     */
    fun readShiplockMonitor(reader: JsonReader): ShiplockMonitor {
        reader.beginObject()
        val shiplockMonitor = ShiplockMonitor()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // As in the lock parser, a null is skipped and the monitor field keeps its default.
            if (reader.peek() === JsonToken.NULL) {
                reader.skipValue()
                continue
            }
            when (name) {
                "dzcbzs" -> {
                    shiplockMonitor.dzcbzs = reader.nextInt()
                }
                "dzdcs" -> {
                    shiplockMonitor.dzdcs = reader.nextInt()
                }
                "pjdzsj" -> {
                    shiplockMonitor.pjdzsj = reader.nextDouble()
                }
                "odsmodifytime" -> {
                    shiplockMonitor.odsmodifytime = reader.nextString()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return shiplockMonitor
    }

    /**
     * 显示各种浮窗信息
     * @param data 主点数据
     */
    fun showData(data: Any,distance:Float,isFavorte:Boolean?=false) {
        // The callback runs only when isFavorte is exactly false; passing null skips it just like
        // true.
        showinfo?.apply {
            if(isFavorte==false){
                run()
            }
        }

        if(data is DeviceData){
            if(data.type == "water"){
                showWaterInfo(data, distance)
            }else if(data.type == "camera"){
                var tablename = SqlUtils.getInstance().getClassTable(DeviceData::class.java);
                // The distance column is a squared degree difference, used only to order results.
                // At most 10 nearest cameras are returned.
                val sql = "select *,((lat-"+data.lat+")*(lat-"+data.lat+")+(lng-"+data.lng+")*(lng-"+data.lng+")) AS distance from " + tablename +
                        " where  type = ? ORDER BY distance limit ?"
                // 按坐标距离查询最近的摄像头
                var deviceList = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java,
                    sql, arrayOf("camera","10"))
                var deviceList2 = ArrayList<DeviceData>()
                // The list is always empty here, so the tapped device is always its first entry.
                if(deviceList2.isEmpty()){
                    deviceList2.add(data)
                }

                var configJson = ConfigLoad.instance().load(
                    "assets://cf/config.json", "config.json"
                )
                var configCamera = configJson.getInt("cameraspacing")
                // A configured spacing of 0 falls back to 5.
                var space = if(configCamera!=0) configJson.getInt("cameraspacing") else 5

                for(item in deviceList){
                    var lat: Double? = null
                    var lng: Double? = null
                    if(item != null){
                        lat = item.lat
                    }
                    if(item != null){
                        lng = item.lng
                    }
                    // Cameras with a zero or null coordinate are treated as unplaced and ignored.
                    if(lat == 0.0 || lat == null || lng == 0.0 || lng == null){
                        continue
                    }
                    var dis = MapUtils.calculateLineDistance(data.lng, data.lat, lng, lat)
                    if(!(dis<=space)){
                       continue
                    }
                    // The tapped device is already first in the list, so it is matched by id and
                    // not added again.
                    if(item != null && data.id != item.id){
                        deviceList2.add(item)
                    }
                }
                showVideoPlayBottomInfo(deviceList2, distance)
            }else if(data.type == "weather"){
                showWeatherBottomInfo(data,distance)
            }else if(data.type == "sectionflow"){
                showShipflowBottomInfo(data,distance)
            }else if(data.type == "shorepower"){
                showShorepowerBottomInfo(data,distance)
            }
        }
    }


}
