/*
 * PeripheryMap places marker icons on a map. It picks each icon from the "BottomTools" entries of
 * the bundled config, from a device's status, or from an open pre-warning record in the local
 * "mapdb" database. Every draw method first resets the marker layer and then adds markers through
 * a PeripheyMapUtils created by reflection on first use. drawClusterMarks is the exception: it
 * hands its markers to a PolyUtils that also answers marker clicks. A shared stop flag, set by
 * stop() or close(), makes a running draw loop return early, and only drawAllTypeMarks sets it
 * back to false.
 */
package com.peldeno.navi.periphery

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.android.utils.BaseApplication
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.PeripheyMapUtils
import com.peldeno.navi.R
import com.peldeno.navi.monitorlayer.AllMarkerLayer
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.monitorlayer.ShiplockMonitor
import com.peldeno.navi.periphery.cluster.Cluster
import com.peldeno.navi.periphery.cluster.PolyUtils
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import org.json.JSONArray

class PeripheryMap {
    var searching=false
    /**
     * Checked at the top of each draw-loop iteration. Once set by stop() or close(), it stays true
     * until drawAllTypeMarks runs, so the other draw methods return at their first item.
     */
    private var stop=false
    /**
     * Created lazily by getPeripheyMapUtils. While it is null, every marker call in this class is
     * skipped through the safe-call operator.
     */
    private var peripheyMapUtils: PeripheyMapUtils? = null
    /**
     * Draws every item in list with the single icon configured for maptype, then passes all
     * coordinates to addPoints. Type "102" is the exception: its icon is chosen per item from that
     * item's pre-warning level.
     */
    fun drawAllTypeMarks(mapSDKUtils: MapSDKUtils?, maptype: String, list: List<MapData>) {
        // Clears a previous stop() so this draw can run. This is the only place the flag is reset.
        stop = false
        val data = ConfigLoad.instance().load("assets://cf/config.json")
        val arrButTools: JSONArray? = data.getJSONArray("BottomTools")
        // Without a BottomTools array there is no icon mapping, so nothing is cleared or drawn.
        if (arrButTools == null || arrButTools.length() == 0) {
            return
        }
        // Collects every item's [lng, lat] in list order, including type "102" items. The whole
        // list goes to addPoints after the loop.
        val points= java.util.ArrayList<DoubleArray>()
        try {
            var iconId: Int? = null
            for (i in 0 until arrButTools.length()) {
                val toolsTemp = JSONUtils.parse(arrButTools.getJSONObject(i).toString())
                // A malformed entry ends the whole call before any marker is cleared or drawn.
                if (!toolsTemp.isJson()) {
                    return
                }
                val toolType: String = toolsTemp.getString("value")
                // The first entry whose "value" equals maptype supplies the drawable name in
                // "iconurl". Android's getIdentifier returns 0 when no drawable of that name
                // exists.
                if (maptype == toolType) {
                    iconId = BaseApplication.getBaseApplication()
                        .getResources()
                        .getIdentifier(toolsTemp.getString("iconurl"), "drawable", BaseApplication.getBaseApplication().getPackageName())
                    break
                }
            }
            // Only reached when no entry matched maptype.
            if (iconId == null) {
                iconId = R.drawable.ic_cz_map
            }
            // Removes old markers and destroys any cluster manager before new markers are added.
            // Otherwise markers from an earlier draw would remain alongside the new ones.
            clearPoints()
            getPeripheyMapUtils()?.initMarkers()
            // Decoded once and reused for every marker, except that type "102" replaces it for
            // each item.
            var bitmap: Bitmap =
                Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
            for (i in list.indices) {
                if (stop) {
                    return
                }
                val data: MapData = list[i]
                val point = DoubleArray(2)
                point[0] = data.lng
                point[1] = data.lat
                points.add(point)
                // For type "102", businessId is matched against the czdm column of the
                // ShiplockData table, and the first row's czid is used to look up open
                // pre-warnings.
                if (maptype == "102"
                ) {
                    var iconres = R.drawable.ic_shiplock_normal
                    if ((data.businessId.length) > 0
                    ) {
                        val tableName = SqlUtils.getInstance().getClassTable(
                            ShiplockData::class.java
                        )
                        val list = SqlUtils.getInstance()
                            .selectBySql(
                                SqlUtils.getInstance().get("mapdb"), ShiplockMonitor::class.java,
                                "select * from " + tableName + " where czdm = ? ",
                                arrayOf(data.businessId)
                            )
                        if (list.isNotEmpty()) {
                            val cz: ShiplockMonitor? = list[0]
                            val czId = cz?.czid ?: ""
                            if (cz != null && czId.length > 0) {
                                // Rows come back oldest yjsj first, so index 0 is the earliest
                                // open warning. Level "I" or "0" gives level1, "II" gives level2
                                // and "III" gives level3. Any other level, or no warning, keeps
                                // ic_shiplock_normal.
                                val cPreWarnList: ArrayList<PreWarnData> =
                                    getPreWarnById(czId)
                                if (cPreWarnList.size != 0) {
                                    val preWarn: PreWarnData? = cPreWarnList[0]
                                    when (preWarn?.yjjb) {
                                        "I" -> iconres = R.drawable.ic_shiplock_level1
                                        "II" -> iconres = R.drawable.ic_shiplock_level2
                                        "III" -> iconres = R.drawable.ic_shiplock_level3
                                        "0" -> iconres = R.drawable.ic_shiplock_level1
                                    }
                                }
                            }
                        }
                    }
                    // Assigned on every "102" item, so an item never inherits the previous item's
                    // shiplock icon.
                    bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), iconres, 0)
                }
                getPeripheyMapUtils()?.addTypeMarker(
                    mapSDKUtils,
                    data,
                    bitmap,
                    data.lng,
                    data.lat
                )
            }
            // Called only after the loop finishes. An early return from stop() skips it.
            getPeripheyMapUtils()?.addPoints(mapSDKUtils, points)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the rows whose yjdxid equals czId and whose clzt is "0", ordered by yjsj ascending.
     * Both values are bound as query arguments, and only the table name is concatenated.
     */
    private fun getPreWarnById(czId: String): ArrayList<PreWarnData> {
        val tableNamePreWarn = SqlUtils.getInstance()
            .getClassTable(PreWarnData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            PreWarnData::class.java,
            "select * from " + tableNamePreWarn + " where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
            arrayOf(czId, "0")
        )
    }

    /**
     * Draws one marker per item, choosing the icon by each item's own type from BottomTools.
     * Unlike drawAllTypeMarks, it neither resets the stop flag nor calls addPoints.
     */
    fun drawMapTypeMarks(mapSDKUtils: MapSDKUtils?, list: List<MapData>) {
        val data = ConfigLoad.instance().load("assets://cf/config.json")
        val arrButTools = data.getJSONArray("BottomTools")
        if (arrButTools == null || arrButTools.length() == 0) {
            return
        }
        getPeripheyMapUtils()?.initMarkers()
        
        clearPoints()
        for (i in list.indices) {
            if (stop) {
                return
            }
            val map = list[i]
            var iconId: Int? = null
            for (j in 0 until arrButTools.length()) {
                val toolsTemp = JSONUtils.parse(arrButTools.getJSONObject(j).toString())
                // A malformed entry ends the draw mid-list. Markers added for earlier items stay.
                if (!toolsTemp.isJson()) return
                val toolType = toolsTemp.getString("value")
                if (map.type == toolType) {
                    iconId = BaseApplication.getBaseApplication().resources.getIdentifier(
                        toolsTemp.getString("iconurl"),
                        "drawable",
                        BaseApplication.getBaseApplication().packageName
                    )
                    break
                }
            }
            if (iconId == null) {
                iconId = R.drawable.ic_cz_map
            }
            // The bitmap is decoded again for every item, even when consecutive items share a
            // type.
            val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
            getPeripheyMapUtils()?.addTypeMarker(
                mapSDKUtils,
                map,
                bitmap,
                map.lng,
                map.lat
            )
        }
    }

    /**
     * Draws a mixed list. MapData items get the configured icon for their type, and DeviceData
     * items get an icon derived from device type and status or warning level.
     */
    fun drawAnyTypeMarks(mapSDKUtils: MapSDKUtils?,list: List<Any?>) {
        val data = ConfigLoad.instance().load("assets://cf/config.json")
        val arrButTools = data.getJSONArray("BottomTools")
        if (arrButTools == null || arrButTools.length() == 0) {
            return
        }
        getPeripheyMapUtils()?.initMarkers()
        clearPoints()
        for (i in list.indices) {
            if (stop) {
                return
            }
            var iconId: Int? = null
            // An item that is neither MapData nor DeviceData keeps this zeroed point and, through
            // the fallback below, the ic_cz_map icon.
            var point: DoubleArray = DoubleArray(2)
            if(list[i] is MapData){
                val map = list[i] as MapData
                point = DoubleArray(2)
                point[0] = map.lng
                point[1] = map.lat
                for (j in 0 until arrButTools.length()) {
                    val toolsTemp = JSONUtils.parse(arrButTools.getJSONObject(j).toString())
                    if (!toolsTemp.isJson()) return
                    val toolType = toolsTemp.getString("value")
                    if (map.type == toolType) {
                        iconId = BaseApplication.getBaseApplication().resources.getIdentifier(
                            toolsTemp.getString("iconurl"),
                            "drawable",
                            BaseApplication.getBaseApplication().packageName
                        )
                        break
                    }
                }
            }else if(list[i] is DeviceData){
                val device = list[i] as DeviceData
                point = DoubleArray(2)
                point[0] = device.lng
                point[1] = device.lat
                // Device types map to icon helpers, and "navigation" uses a fixed icon. An
                // unlisted type leaves iconId null and so falls back to ic_cz_map.
                if (device.type == "camera") {
                    iconId= getResIDCamera(device)
                }else if (device.type == "shorepower") {
                    iconId= getResIDShorePower(device)
                }else if (device.type == "sectionflow") {
                    iconId= getResIDSectionflow(device)
                }else if (device.type == "weather") {
                    iconId= getResIDWeather(device)
                }else if (device.type == "water") {
                    iconId= getResIDWater(device)
                }else if (device.type == "navigation") {
                    iconId= R.drawable.ic_hangbiao_map
                }
            }
            if (iconId == null) {
                iconId = R.drawable.ic_cz_map
            }
            val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
            getPeripheyMapUtils()?.addTypeMarker(
                mapSDKUtils,
                list[i],
                bitmap,
                point[0],
                point[1]
            )
        }
    }

    /**
     * A camera shows the normal icon only when deviceStatus is exactly "1". Any other value,
     * including an empty string, gives the offline icon.
     */
    private fun getResIDCamera(device: DeviceData): Int {
        var resID=R.drawable.ic_video_normal
        if (device.deviceStatus != "1") {
            resID= R.drawable.ic_video_offline
        }
        return resID
    }

    /**
     * Returns ic_power_online whatever deviceStatus holds.
     */
    private fun getResIDShorePower(device: DeviceData): Int {
        var resID=R.drawable.ic_power_online
        if (device.deviceStatus == "1") {

        }
        return resID
    }

    /**
     * Uses the first warning returned for the device id. As a side effect, it copies that
     * warning's level and text onto the device, and only when a warning exists. For example, yjjb
     * "II" gives ic_shipflow_level2, while an unknown level keeps the normal icon but still
     * updates the device fields.
     */
    private fun getResIDSectionflow(device: DeviceData): Int {
        var resID=R.drawable.ic_shipflow_normal

        val cPreWarnList: ArrayList<PreWarnData> =
            AllMarkerLayer.getPreWarnById(device.id)
        var preWarnLevel=""
        var preWarnContent=""
        if (cPreWarnList.isNotEmpty()) {
            val preWarn: PreWarnData? = cPreWarnList[0]
            preWarnLevel= preWarn?.yjjb ?: ""
            preWarnContent= preWarn?.yjnr ?: ""
            device.preWarnLevel=preWarnLevel
            device.preWarnContent=preWarnContent
            when (preWarn?.yjjb) {
                "I" ->resID= R.drawable.ic_shipflow_level1
                "II" ->resID= R.drawable.ic_shipflow_level2
                "III" ->resID= R.drawable.ic_shipflow_level3
                "0" ->resID= R.drawable.ic_shipflow_level1
            }
        }
        return resID
    }

    /**
     * Same level-to-icon scheme and device side effect as getResIDSectionflow, using the hydrology
     * icon set.
     */
    private fun getResIDWater(device: DeviceData): Int {
        var resID=R.drawable.ic_hydrology_normal

        val cPreWarnList: ArrayList<PreWarnData> =
            AllMarkerLayer.getPreWarnById(device.id)
        var preWarnLevel=""
        var preWarnContent=""
        if (cPreWarnList.isNotEmpty()) {
            val preWarn: PreWarnData? = cPreWarnList[0]
            preWarnLevel= preWarn?.yjjb ?: ""
            preWarnContent= preWarn?.yjnr ?: ""
            device.preWarnLevel=preWarnLevel
            device.preWarnContent=preWarnContent
            when (preWarn?.yjjb) {
                "I" ->resID= R.drawable.ic_hydrology_level1
                "II" ->resID= R.drawable.ic_hydrology_level2
                "III" ->resID= R.drawable.ic_hydrology_level3
                "0" ->resID= R.drawable.ic_hydrology_level1
            }
        }
        return resID
    }

    /**
     * Same level-to-icon scheme and device side effect as getResIDSectionflow, using the weather
     * icon set.
     */
    private fun getResIDWeather(device: DeviceData): Int {
        var resID=R.drawable.ic_weather_normal

        val cPreWarnList: ArrayList<PreWarnData> =
            AllMarkerLayer.getPreWarnById(device.id)
        var preWarnLevel=""
        var preWarnContent=""
        if (cPreWarnList.isNotEmpty()) {
            val preWarn: PreWarnData? = cPreWarnList[0]
            preWarnLevel= preWarn?.yjjb ?: ""
            preWarnContent= preWarn?.yjnr ?: ""
            device.preWarnLevel=preWarnLevel
            device.preWarnContent=preWarnContent
            when (preWarn?.yjjb) {
                "I" ->resID= R.drawable.ic_weather_level1
                "II" ->resID= R.drawable.ic_weather_level2
                "III" ->resID= R.drawable.ic_weather_level3
                "0" ->resID= R.drawable.ic_weather_level1
            }
        }
        return resID
    }

    /**
     * Returns the cached instance, or loads the implementation class by name and casts it to
     * PeripheyMapUtils. A failure is swallowed, so the field stays null and the load is tried
     * again on the next call.
     */
    private fun getPeripheyMapUtils():PeripheyMapUtils?{
        peripheyMapUtils?.let {
            return it
        }
        try {
            peripheyMapUtils=Class.forName("com.peldeno.amap.AMapPeripheyMap").newInstance() as PeripheyMapUtils
        }catch (e:Exception){
        }
        return peripheyMapUtils
    }

    /**
     * Cluster manager from the last drawClusterMarks that had items. clearPoints destroys it and
     * sets it to null, and onMarkerClick delegates to it.
     */
    var polyUtils:PolyUtils?=null
    /**
     * Turns devices and MapData items into Cluster objects, each carrying a bitmap and its source
     * object, and passes ready Cluster items through unchanged. The whole set goes to a new
     * PolyUtils, which draws and manages the markers.
     */
    fun drawClusterMarks(mapSDKUtils: MapSDKUtils?,list: List<Any>,mapicon:String?){
        getPeripheyMapUtils()?.initMarkers()
        clearPoints()
        val ds=ArrayList<Any>()
        val mItems=ArrayList<Cluster>()
        for (i in list.indices) {
            if (stop) {
                return
            }
            var iconId: Int? = null
            // Created inside the loop, so this map only holds bitmaps stored during the current
            // item.
            val iconMap = LinkedHashMap<String?, Bitmap>()
            var bitmap:Bitmap?=null
            when (val item=list[i]) {
                is DeviceData -> {
                    // A device is skipped when lat or lng is exactly 0. It is also skipped, after
                    // being logged, when lat is outside 20–40 or lng is outside 110–130. For
                    // example, lat 45.0 with lng 120.0 is logged and gets no cluster.
                    if (item.lat != 0.0&&item.lng != 0.0) {
                        if (item.lat > 40.0||item.lat < 20.0) {
                            Log.e("TAG", "${item.deviceName}:${item.lng}===${item.lat}")
                        }else if (item.lng < 110.0||item.lng > 130.0) {
                            Log.e("TAG", "${item.deviceName}:${item.lng}===${item.lat}")
                        }else{
                            val point = DoubleArray(2)
                            point[0] = item.lng
                            point[1] = item.lat
                            // Types without a helper give 0 as the resource id.
                            iconId = when (item.type) {
                                "camera" -> getResIDCamera(item)
                                "shorepower" -> getResIDShorePower(item)
                                "sectionflow" -> getResIDSectionflow(item)
                                "weather" -> getResIDWeather(item)
                                "water" -> getResIDWater(item)
                                else -> 0
                            }
                            bitmap = iconMap.get("${iconId}")
                            if(bitmap==null){
                                bitmap =
                                    Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
                                // Scales the icon to 30 times LibManager's getDensityDPI value on
                                // each side.
                                bitmap= resizeImage(bitmap,LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f,
                                    LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f)
                                iconMap.put("${iconId}",bitmap)
                            }
                            ds.add(point)
                            // Only items that end up with a bitmap become Cluster entries.
                            bitmap?.let {
                                val cluster= Cluster(point)
                                cluster.bitmap=it
                                cluster.`object`=list[i]
                                mItems.add(cluster)
                            }
                        }
                    }
                }
                is MapData -> {
                    if (item.lat != 0.0&&item.lng != 0.0) {
                        val point = DoubleArray(2)
                        point[0] = item.lng
                        point[1] = item.lat
                        // mapicon is resolved as a drawable name. A null or empty name, or one
                        // that resolves to 0, falls back to ic_hangbiao_map.
                        iconId = mapicon?.let {
                            if(it.isNotEmpty()) BaseApplication.getBaseApplication().resources.getIdentifier(
                                it,
                                "drawable",
                                BaseApplication.getBaseApplication().packageName
                            ) else null
                        }
                        if (iconId==null||iconId==0){
                            iconId=BaseApplication.getBaseApplication().resources.getIdentifier(
                                "ic_hangbiao_map",
                                "drawable",
                                BaseApplication.getBaseApplication().packageName
                            )
                        }
                        if(iconId!=null&&iconId!=0){
                            bitmap =
                                Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
                            bitmap= resizeImage(bitmap,LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f,
                                LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f)
                            iconMap.put(mapicon?:"",bitmap)
                        }
                        ds.add(point)
                        bitmap?.let {
                            val cluster=Cluster(point)
                            cluster.bitmap=it
                            cluster.`object`=list[i]
                            mItems.add(cluster)
                        }
                    }
                }
                is Cluster -> {
                    // Existing clusters are added as they are, keeping their own bitmap and
                    // position.
                    ds.add(item.latLng)
                    mItems.add(item)
                }
            }
        }
        // With no items, polyUtils stays null after the earlier clearPoints, so clicks return
        // null.
        if (mItems.isNotEmpty()) {
            polyUtils?.let {
                Log.e("TAG","=========还没消除完")
            }
            // A fresh manager receives all items at once through setItems.
            polyUtils= PolyUtils().also {
                it.setItems(mapSDKUtils,mItems)
            }
        }
    }

    /**
     * Like drawClusterMarks, but adds each marker directly and then passes the collected points to
     * addPoints. A device is placed only if it passes the same coordinate checks.
     */
    fun drawMonitorMarks(mapSDKUtils: MapSDKUtils?,list: List<Any>,mapicon:String?){
        getPeripheyMapUtils()?.initMarkers()
        clearPoints()
        val ds=ArrayList<DoubleArray>()
        // Set to "camera" when any camera device is drawn, and never cleared inside the loop.
        var mType=""
        for (i in list.indices) {
            if (stop) {
                return
            }
            var iconId: Int? = null
            val iconMap = LinkedHashMap<String?, Bitmap>()
            var point: DoubleArray?=null
            var bitmap:Bitmap?=null
            when (val item=list[i]) {
                is DeviceData -> {
                    if (item.lat !=0.0&&item.lng != 0.0) {
                        if (item.lat > 40.0||item.lat < 20.0) {
                            Log.e("TAG", "${item.deviceName}:${item.lng}===${item.lat}")
                        }else if (item.lng < 110.0||item.lng > 130.0) {
                            Log.e("TAG", "${item.deviceName}:${item.lng}===${item.lat}")
                        }else{
                            point = DoubleArray(2)
                            point[0] = item.lng
                            point[1] = item.lat
                            iconId = when (item.type) {
                                "camera" -> getResIDCamera(item).also { mType="camera" }
                                "shorepower" -> getResIDShorePower(item)
                                "sectionflow" -> getResIDSectionflow(item)
                                "weather" -> getResIDWeather(item)
                                "water" -> getResIDWater(item)
                                else -> 0
                            }
                            bitmap = iconMap.get("${iconId}")
                            if(bitmap==null){
                                bitmap =
                                    Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
                                bitmap= resizeImage(bitmap,LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f,
                                    LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f)
                                iconMap.put("${iconId}",bitmap)
                            }
                        }
                    }
                }
                is MapData -> {
                    if (item.lat != 0.0&&item.lng != 0.0) {
                        point = DoubleArray(2)
                        point[0] = item.lng
                        point[1] = item.lat
                        // Looks up the bitmap under the mapicon name, or under the key "" when
                        // mapicon is null.
                        bitmap = iconMap.get(mapicon ?: "")
                        if(bitmap==null){
                            iconId = mapicon?.let {
                                if(it.isNotEmpty()) BaseApplication.getBaseApplication().resources.getIdentifier(
                                    it,
                                    "drawable",
                                    BaseApplication.getBaseApplication().packageName
                                ) else null
                            }
                            if (iconId==null||iconId==0){
                                iconId=BaseApplication.getBaseApplication().resources.getIdentifier(
                                    "ic_hangbiao_map",
                                    "drawable",
                                    BaseApplication.getBaseApplication().packageName
                                )
                            }
                            if(iconId!=null&&iconId!=0){
                                bitmap =
                                    Tools.getBitmap(BaseApplication.getBaseApplication(), iconId, 0)
                                bitmap= resizeImage(bitmap,LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f,
                                    LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())*30f)
                                iconMap.put(mapicon?:"",bitmap)
                            }
                        }
                    }
                }
            }
            // A marker is added only when the item produced both a point and a bitmap. An item
            // with a point but no bitmap is still included in the extent.
            point?.let { p ->
                ds.add(p)
                bitmap?.let { b ->
                    getPeripheyMapUtils()?.addTypeMarker(
                       mapSDKUtils,
                       list[i],
                       b,
                       p[0],
                       p[1]
                    )
                }
            }

        }
        // camera markers use a fixed extent instead of their own points
        if(mType=="camera"){
            // Even one camera in a mixed list discards every collected point in favour of the two
            // fixed corner points.
            ds.clear()
            ds.add(doubleArrayOf(118.599067685627,35.029759738582044))
            ds.add(doubleArrayOf(120.66767039100327,29.706606550917055))
        }
        // Runs after the loop, whether or not the fixed camera extent applies. A return from
        // stop() skips it.
        getPeripheyMapUtils()?.addPoints(mapSDKUtils,ds)
    }

    /**
     * Stretches the bitmap to exactly width by height, without keeping its aspect ratio. For
     * example, a 60×30 icon with targets of 90 and 90 is scaled by 1.5 horizontally and 3
     * vertically. Int divided by Float gives a float ratio, so nothing is truncated.
     */
    fun resizeImage(bitmap: Bitmap, width: Float, height: Float): Bitmap {
        // 获取这个图片的宽和高
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // 创建操作图片用的 matrix 对象
        val matrix = Matrix()
        // 缩放图片动作
        matrix.postScale(width / bitmapWidth, height / bitmapHeight)
        // Passing true applies filtering while scaling, which smooths the resized icon.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
    }

    /**
     * Sets the stop flag first, so a running draw loop returns at its next check. It then removes
     * the markers and the cluster manager.
     */
    fun close() {
        stop()
        clearPoints()
    }

    fun stop() {
        stop = true
    }

    /**
     * Clears plain markers through PeripheyMapUtils and destroys the cluster manager. Setting
     * polyUtils to null ends click handling until a new cluster draw.
     */
    private fun clearPoints() {
        getPeripheyMapUtils()?.clearPoints()
        polyUtils?.onDestroy()
        polyUtils=null
    }

    fun hide() {

    }

    fun show() {

    }

    /**
     * Returns null when no cluster manager exists. Otherwise it returns whatever PolyUtils reports
     * for the click.
     */
    fun onMarkerClick(marker: Any?): Boolean? {
        return polyUtils?.onMarkerClick(marker)
    }

}
