package com.peldeno.navi.monitorlayer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import android.util.JsonReader
import android.util.Log
import android.view.View
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.maplib.LevelInfo
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.utils.SharedPreferencesUtils
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class AllMarkerLayer:DrawHandle() {
    private var mapSDKUtils: MapSDKUtils? = null

    private val layerOption: HashMap<String, Boolean> = HashMap<String, Boolean>()

    /**
     * 缩放Bitmap
     */
    fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        val matrix = Matrix()
        // Each axis is scaled on its own, so the aspect ratio may change. For example, 100x50 to
        // 40x40 gives 0.4 and 0.8.
        val scaleWidht = width.toFloat() / bmpWidth.toFloat()
        val scaleHeight = height.toFloat() / bmpHeight.toFloat()

        matrix.postScale(scaleWidht, scaleHeight)

        // The last argument true turns on filtering, which smooths the scaled image.
        val newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)

        return newbitmap
    }

    override fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any> {
        // Rebuilt on every query so levels do not pile up across calls.
        levelInfos.clear()
        var level = LevelInfo()
        level.zoom = 16
        level.isOpen = false
        levelInfos.add(level)
        var data = ArrayList<Any>()
        // An absent key reads as null, which is not true, so that layer counts as off.
        if (layerOption["hydrology"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "water")
            data.addAll(dbData)
        }
        if (layerOption["weather"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "weather")
            data.addAll(dbData)
        }
        if (layerOption["shipflow"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "sectionflow")
            data.addAll(dbData)
        }
        if (layerOption["anchor"] == true) {

        }
        if (layerOption["shiplock"] == true) {

        }
        if (layerOption["navigatmark"] == true) {

        }
        if (layerOption["videoinfo"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "camera")
            data.addAll(dbData)
        }
        if (layerOption["video"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "camera")
            data.addAll(dbData)
        }
        if (layerOption["shorepower"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "shorepower")
            data.addAll(dbData)
        }
        return data
    }

    fun hideMarker(layer: String, mapView: View) {
        // Returns early only when the key is explicitly false. A key that is absent is still set
        // to false and the layer is reopened.
        if (layerOption[layer] == false) return
        layerOption[layer] = false
        close()
        open(mapView, mapSDKUtils)
    }

    fun hideAllMarker(mapView: View) {
        // Only values of existing keys are replaced, so the map's structure does not change while
        // it is iterated.
        for (item in layerOption) {
            layerOption[item.key] = false
        }
        close()
        open(mapView, mapSDKUtils)
    }

    fun showMarker(layer: String, mapView: View) {
        layerOption[layer] = true
        // The pending message 2990 is removed first, so calls within 500 ms of each other collapse
        // into one open.
        BaseApplication.getBaseApplication().removeMessages(2990)
        BaseApplication.getBaseApplication().postDelayed(2990, {
            open(mapView, mapSDKUtils)
        }, 500)
    }

    /**
     * 按范围、层级和类型提取要渲染的数据
     */
    private fun selectAllRouteData(maxlat: Double, minlat: Double, maxlng: Double, minlng: Double, lastZoom: Int, type: String): ArrayList<DeviceData> {
        val tableName = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        // Bounds are half-open: lat in [minlat, maxlat), lng in [minlng, maxlng). A row with zoom
        // 12 is returned at lastZoom 12 or above and skipped at 11.
        val sql = "select * from $tableName where  lat < '$maxlat' and lat >= '$minlat' and lng < '$maxlng' and lng >= '$minlng' and zoom <= '$lastZoom' and type = '$type'"
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java, sql)
    }

    fun hide() {
        removeView()
    }

    /**
     * 解析数据流并写入数据库
     */
    fun get(jobProcess: JobProcess?, time: Long, intput: InputStream?, typeFlag: String):Boolean {
        if (intput == null) return false
        val reader = JsonReader(InputStreamReader(intput))
        // Lenient mode lets the reader accept JSON that is not strictly well formed.
        reader.isLenient = true
        // Old rows are cleared before the transaction starts, so the clear is not undone if
        // parsing fails.
        when (typeFlag) {
            "hydrology" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java)
            }
            "shiplock" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java)
            }


            "prewarn" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java)
            }
        }
        // Every insert made by readArray shares this one transaction on "mapdb".
        SqlUtils.getInstance().get("mapdb")?.beginTransaction()
        var ret = false
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when {
                    "data" == name -> readArray(reader, "1", time, typeFlag)
                    "status" == name -> {
                        val status = reader.nextInt()
                        // ret becomes true only when a "status" of 0 is read. A response with no
                        // "status" field returns false even if its rows were stored.
                        if (status == 0) {
                            ret = true
                        }
                    }
                    "message" == name -> {
                        reader.skipValue()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether or not parsing finished, so rows inserted before an exception are still
            // committed.
            SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
            SqlUtils.getInstance().get("mapdb")?.endTransaction()
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            intput.close()
            // Runs after the commit, so the newest yjsj is read from the rows just stored. An
            // empty table or a yjsj equal to the stored "prewarn" preference raises no tip.
            if (typeFlag == "prewarn") {
                val tableName = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
                val sql2 = "select * from $tableName ORDER BY yjsj desc limit 1"
                val prewarnData2 = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java, sql2)
                if (prewarnData2.isNotEmpty()) {
                    if (SharedPreferencesUtils.getString("prewarn","") != prewarnData2[0]?.yjsj) {
                        jobProcess?.nextJob("showWarnTip","")
                    }
                }
            }
        }
        return ret
    }

    /**获取DeviceData表中的总数据量*/
    fun getCount(): Int {
        val classTable = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        return SqlUtils.getInstance().getCount(SqlUtils.getInstance().get("mapdb"), classTable)
    }

    /**
     * 解析读取网络数据数组
     */
    private fun readArray(reader: JsonReader, type: String = "0", time: Long, typeflag:String = "") {
        reader.beginArray()
        while (reader.hasNext()) {
            when (typeflag) {
                "shipflow" -> {
                }
                "shiplock" -> {
                    val data = getFeaturesShiplock(reader, "0")
                    data.createtime = time
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), data)
                }
                "prewarn" -> {
                    val preWarnData = PreWarnData()
                    preWarnData.getPreWarnData(reader,type)
                    // An empty level or level "1" stores the warning with its content blanked.
                    if (preWarnData.yjjb.isEmpty() || preWarnData.yjjb == "1") {
                        preWarnData.yjnr = ""
                    }
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), preWarnData)
                }
                "water" -> {
                    val hydrologyData = HydrologyData()
                    val data = hydrologyData.getFeaturesHydrology(reader, hydrologyData)
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), data)
                }
                "weather" -> {
                }
            }
        }
        reader.endArray()
    }

    /**
     * 更新预警消息
     */
    fun updatePreWarn(jobProcess:JobProcess?):Boolean{
        val urls= ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getAllprewarn")

        // A missing URL counts as success, so the caller has nothing to retry.
        if(TextUtils.isEmpty(urls))return true

        var connection: HttpURLConnection? = null
        try {
            connection = HttpUtils.getHttpURLConnection(urls)

            // A null connection gives 0 and is treated as a failed response.
            var response = connection?.responseCode ?: 0
            if (response != HttpURLConnection.HTTP_OK) {
                return false
            }
            return get(jobProcess,System.currentTimeMillis(), connection?.inputStream, "prewarn")
        }catch (e:Exception){
            // Timeouts are not logged, but they still return false.
            if(e !is SocketTimeoutException){
                Log.e("TAG", "$urls==读取失败")
            }
            return false
        }finally {
            connection?.inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * 比较预警信息
     */
    fun compareCollections(collection1: ArrayList<PreWarnData>, collection2: ArrayList<PreWarnData>): Boolean {
        // Each element of collection1 must appear in collection2 by ==. Counts are not matched, so
        // [a,a,b] against [a,b,b] returns true.
        if (collection1.size != collection2.size) {
            return false
        }

        for (element1 in collection1) {
            var found = false
            for (element2 in collection2) {
                if (element1 == element2) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        return true
    }


}
