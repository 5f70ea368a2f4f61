/*
 * Downloads water-level stations into the local "mapdb" table, draws those inside the visible map
 * area as markers with their names, and shows a bottom panel for one chosen station.
 * updateWaterInfo fetches the JSON, and updateFromStream parses it through readList, readArray and
 * readWaterData inside one database transaction, converting each coordinate before the row is
 * inserted. selectData rebuilds the zoom-band table LevelInfos and queries the stations in the
 * given bounds. drawData then picks a band for the current zoom and builds or reuses a marker for
 * each station. show and showData move the camera and post showBottomInfo to the main thread; the
 * panel's buttons run the Packets given to showPath and startRoute, and back closes the panel
 * before running the runnable from setBackHome.
 */
package com.peldeno.navi.water

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.map.MapControl
import com.peldeno.navi.router.DrawHandle
import com.peldeno.navi.router.LevelInfo
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.SharedPreferencesUtils

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * Map layer for water-level stations; the panel methods need mainLayout to be set, otherwise no
 * panel is added to the screen.
 */
class WaterLayer(context: Context, var mainLayout: ConstraintLayout? = null) :
    DrawHandle(context) {
    /**
     * Drawn at the left edge of every marker bitmap; its width is added to the text width and its
     * height is the bitmap height.
     */
    val waterIcon: Bitmap = Tools.getBitmap(
        BaseApplication.getBaseApplication(),
        R.drawable.ic_water_level, 3
    )
    val waterIconCopy: Bitmap = Tools.getBitmap(
        BaseApplication.getBaseApplication(),
        R.drawable.ic_water_level, 3
    )

    /**
     * Expects LevelInfos to be filled by selectData first, in ascending zoom order; with an empty
     * list, LevelInfos[0] throws.
     */
    override fun drawData(data: Any, time: Long) {
        val waterData = data as WaterData
        val id = waterData.id + "water"
        var slevelInfo = LevelInfos[0]
        // Picks the first band whose zoom is at or above the current zoom. Example: at zoom 11 the
        // bands 7, 8 and 10 are passed over and band 13 is chosen, id "_13".
        for (i in 0 until LevelInfos.size) {
            val levelInfo = LevelInfos[i]
            if (levelInfo.zoom >= getZoom() && levelInfo.zoom >= slevelInfo.zoom) {
                slevelInfo = levelInfo
                break
            }
        }
        // Above the highest band, say zoom 18, no band matches and the first band (zoom 7) is
        // still held, so the last band (16) is used instead.
        if (slevelInfo.zoom < getZoom()) {
            slevelInfo = LevelInfos[LevelInfos.size - 1]
        }
        // Station id + "water" + band id, so a station gets a separate marker in each zoom band,
        // e.g. "abc" at zoom 11 becomes "abcwater_13".
        val overlayId = id + slevelInfo.id
        var loverlay = getBaseOverlay(overlayId)

        // A marker that already exists with its station attached only gets the new time, so the
        // bitmap is not built again.
        if (loverlay != null && loverlay.`object` != null) {
            loverlay.time = time
            return
        }

        val paint = Paint()
        val boundRect = Rect()
        paint.isAntiAlias = true
        paint.strokeWidth =
            LibManager.getInstance().getDensityDPI(mapView!!.context)
        paint.color = Color.BLACK //字体颜色
        paint.textSize =
            10 * LibManager.getInstance().getDensityDPI(mapView!!.context) //字体
        paint.typeface = Typeface.DEFAULT_BOLD // 设置Typeface对象
        val latLng = LatLng(waterData.lat, waterData.lng)
        val name = waterData.name
        paint.getTextBounds(name, 0, name.length, boundRect)
        // Bitmap width is text width plus icon width. Example: a 120 px name after a 60 px icon
        // gives a 180 px wide bitmap, as high as the icon.
        val xr = paint.measureText(name) + waterIcon.width
        val destBitmap = Bitmap.createBitmap(
            (xr).toInt(),
            waterIcon.height, Bitmap.Config.ARGB_8888
        )
        val toCanvas = Canvas(destBitmap)
        toCanvas.drawBitmap(waterIcon, 0f, 0f, null)
        toCanvas.drawText(
            name, waterIcon.width.toFloat(),
            (toCanvas.height / 2 + boundRect.height() / 2).toFloat(), paint
        )

        // Anchor (0.1, 0.5) puts the map point 10% across the bitmap and at its vertical middle,
        // which is over the icon rather than the text.
        var overlay = mapView?.map?.addMarker(
            MarkerOptions()
                .position(latLng).anchor(0.1f, 0.5f)
                .icon(
                    BitmapDescriptorFactory
                        .fromBitmap(destBitmap)
                )
        )
        if (overlay != null) {
            // The attached station is the object that the reuse check in drawData tests for.
            overlay.setObject(data)
        }
        overlay?.isClickable = true

        addBaseOverlay(overlayId, overlay, time)
    }

    /**
     * Rebuilds LevelInfos on every call. The add calls put the bands in the order 7, 8, 10, 13,
     * 15, 16, whatever the variable names say; drawData's band search depends on that order.
     */
    override fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any> {
        LevelInfos.clear()
        val level3 = LevelInfo()
        level3.zoom = 7
        level3.vacuuming = 12
        level3.boundwith = 3
        level3.id = "_" + level3.zoom.toString()

        val level1 = LevelInfo()
        level1.zoom = 8
        level1.vacuuming = 10
        level1.boundwith = 3
        level1.id = "_" + level1.zoom.toString()

        val level2 = LevelInfo()
        level2.zoom = 10
        level2.vacuuming = 8
        level2.boundwith = 4
        level2.id = "_" + level2.zoom.toString()

        val level4 = LevelInfo()
        level4.zoom = 13
        level4.vacuuming = 6
        level4.with = 2
        level4.boundwith = 4
        level4.open = true
        level4.id = "_" + level4.zoom.toString()

        val level5 = LevelInfo()
        level5.zoom = 15
        level5.with = 3
        level5.boundwith = 1
        level5.open = false
        level5.id = "_" + level5.zoom.toString()

        val level6 = LevelInfo()
        level6.zoom = 16
        level6.with = 4
        level6.boundwith = 1
        level6.open = false
        level6.id = "_" + level6.zoom.toString()
        LevelInfos.add(level3)
        LevelInfos.add(level1)
        LevelInfos.add(level2)
        LevelInfos.add(level4)
        LevelInfos.add(level5)
        LevelInfos.add(level6)

        val list = ArrayList<Any>()
        // Only station rows are returned, as plain Any items for drawData.
        list.addAll(selectRouteData(maxlat, minlat, maxlng, minlng, lastZoom))

        return list
    }

    /**
     * Bounds are half-open: lat in [minlat, maxlat) and lng in [minlng, maxlng). A station whose
     * stored zoom is above lastZoom is left out.
     */
    private fun selectRouteData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<WaterData> {
        val tableName = SqlUtils.getInstance().getClassTable(WaterData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            WaterData::class.java,
            "select * from $tableName where  lat < '$maxlat' and lat >= '$minlat' and lng < '$maxlng' and lng >= '$minlng' and zoom <= '$lastZoom'",
            arrayOf()
        )
    }

    /**
     * Removes only the bottom panel; markers already on the map are not removed here.
     */
    fun hide() {
        removeView()
    }

    /**
     * 指定返回可用流并使用流更新内容
     * @param input 以流的形势返回
     * @return 更新成功true,否则false
     */
    fun updateFromStream(
        jobProcess: JobProcess?, coordinate: CoordinateConverter,
        createTime: Long, input: InputStream?
    ): Boolean {
        if (input == null) {
            return false
        }
        // Becomes true only when the response holds "status": 0 and no exception is thrown
        // afterwards.
        var result = false
        val reader = JsonReader(InputStreamReader(input))
        reader.isLenient = true
        var parsed = false
        // Existing rows are cleared before parsing starts, inside the transaction. The table
        // then holds only rows from this stream.
        val database = SqlUtils.getInstance().get("mapdb")
        database?.beginTransaction()
        try {
            SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), WaterData::class.java)
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if ("data" == name) {
                    readList(reader, coordinate, createTime)
                } else if ("status" == name) {
                    // A status other than 0 leaves the result false. If the whole object still
                    // parses, the rows read from "data" are committed anyway.
                    if (reader.nextInt() == 0) {
                        result = true
                    }
                } else if ("message" == name) {
                    reader.skipValue()
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            parsed = true
        } catch (e: java.lang.Exception) {
            result = false
        } finally {
            // The transaction is marked successful only when the whole response was parsed.
            // After a parse error it is rolled back, so the previous rows are kept.
            val database = SqlUtils.getInstance().get("mapdb")
            if (parsed) {
                database?.setTransactionSuccessful()
            }
            SqlUtils.getInstance().get("mapdb")?.endTransaction()
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            input.close()
            if (jobProcess != null) {
                // The next job is started in every case that reaches this method, whether the
                // update worked or not.
                jobProcess.nextJob("updateLayer", "")
            }
        }
        return result
    }

    fun getCount(): Int {
        val tableName = SqlUtils.getInstance().getClassTable(WaterData::class.java)
        return SqlUtils.getInstance()
            .getCount(SqlUtils.getInstance().get("mapdb"), tableName)
    }

    fun updateWaterInfo(
        jobProcess: JobProcess?, coordinate: CoordinateConverter
    ): Boolean {
        // The endpoint comes from the bundled url.json. A missing or empty entry counts as
        // success, so nothing is fetched and true is returned.
        val load = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
        val url = load.getUrl("findAllWaterway")
        if (TextUtils.isEmpty(url)) {
            return true
        }
        var result = false
        var http: HttpURLConnection? = null
        try {
            // Building the URL first makes a malformed address throw here; the catch turns that
            // into false.
            URL(url)
            http = HttpUtils.getHttpURLConnection(url)
            // On a non-200 reply, updateFromStream is not called. The result stays false, and
            // jobProcess.nextJob is not called either.
            if (http?.responseCode == HttpURLConnection.HTTP_OK) {
                result = updateFromStream(
                    jobProcess, coordinate,
                    System.currentTimeMillis(), http?.inputStream
                )
            }
        } catch (e: Exception) {
            result = false
            // Timeouts give false without a log line; other failures are logged with the URL.
            if (e !is SocketTimeoutException) {
                Log.e("TAG", "$url==读取失败")
            }
        } finally {
            try {
                // Errors while closing are ignored; disconnect runs after the close attempt.
                http?.inputStream?.close()
            } catch (e: IOException) {
            }
            http?.disconnect()
        }
        return result
    }

    /**
     * Only "shipWaterList" is stored, with type "1"; "riverWaterList" and any other keys are
     * skipped.
     */
    private fun readList(
        reader: JsonReader,
        coordinate: CoordinateConverter,
        createTime: Long
    ) {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("riverWaterList" == name) {
                reader.skipValue()
            } else if ("shipWaterList" == name) {
                readArray(reader, coordinate, "1", createTime)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

    }

    /**
     * Each element is inserted as soon as it is parsed, inside the caller's transaction. All rows
     * from one update share the same createtime.
     */
    private fun readArray(
        reader: JsonReader,
        coordinate: CoordinateConverter,
        type: String = "0",
        createTime: Long
    ) {
        reader.beginArray()
        while (reader.hasNext()) {
            val data = readWaterData(reader, coordinate, type)
            // createTime comes from the caller: updateWaterInfo passes the time at which the
            // download started.
            data.createtime = createTime
            SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), data)
        }
        reader.endArray()
    }

    /**
     * Keys are matched by exact name, and unknown keys are skipped. Fields that never appear keep
     * the defaults of WaterData.
     */
    private fun readWaterData(
        reader: JsonReader, coordinate: CoordinateConverter,
        type: String = "0"
    ): WaterData {
        reader.beginObject()
        val waterData = WaterData()
        waterData.type = type
        while (reader.hasNext()) {
            // A value of an unexpected type, such as null where a string is read, makes the read
            // throw without using up the value. skipValue then skips it, and the rest of the
            // object still loads.
            try {
                val name = reader.nextName()
                if ("id" == name) {
                    waterData.id = reader.nextString()
                } else if ("lgtd" == name) {
                    waterData.lng = reader.nextDouble()
                } else if ("lttd" == name) {
                    waterData.lat = reader.nextDouble()
                } else if ("stnm" == name) {
                    waterData.name = reader.nextString()
                } else if ("dwz" == name) {
                    waterData.dwz = reader.nextString()
                } else if ("stbk" == name) {
                    waterData.stbk = reader.nextString()
                } else if ("warngmaxzr" == name) {
                    waterData.warngmaxzr = reader.nextString()
                } else if ("tm" == name) {
                    waterData.tm = reader.nextString()
                } else if ("stazt" == name) {
                    waterData.stazt = reader.nextString()
                } else if ("warndownmaxzr" == name) {
                    waterData.warndownmaxzr = reader.nextString()
                } else if ("warndownminzr" == name) {
                    waterData.warndownminzr = reader.nextString()
                } else if ("addvcd" == name) {
                    waterData.addvcd = reader.nextString()
                } else if ("stlc" == name) {
                    waterData.address = reader.nextString()
                } else if ("warngminzr" == name) {
                    waterData.warngminzr = reader.nextString()
                } else if ("hnnm" == name) {
                    waterData.hnnm = reader.nextString()
                } else if ("rvnm" == name) {
                    waterData.rvnm = reader.nextString()
                } else if ("stcd" == name) {
                    waterData.stcd = reader.nextString()
                } else if ("geomStr" == name) {
                    waterData.geomStr = reader.nextString()
                } else if ("zoom" == name) {
                    // Only a numeric zoom is kept. Strings or null leave the default, which then
                    // decides whether selectRouteData finds the row.
                    if (reader.peek() == JsonToken.NUMBER) {
                        waterData.zoom = reader.nextDouble()
                    } else {
                        reader.skipValue()
                    }
                } else if ("z" == name) {
                    waterData.z = reader.nextString()
                } else if ("upz" == name) {
                    waterData.z = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                reader.skipValue()
            }
        }
        // The shared converter gets this row's point and converts it. The stored lat/lng are the
        // converted values, and loadData treats them as GCJ-02 when it converts back to WGS-84.
        coordinate.coord(
            LatLng(waterData.lat, waterData.lng)
        )
        val latLng = coordinate.convert()
        waterData.lng = latLng.longitude
        waterData.lat = latLng.latitude
        reader.endObject()
        return waterData
    }


    /**
     * Run just before the panel is filled, every time a station is shown.
     */
    public var showinfo: Packet? = null

    /**
     * The distance is the straight-line distance in metres from the current location to the
     * station. The panel work is posted so that it runs on the main thread.
     */
    fun showData(waterData: WaterData, mapControl: MapControl?) {
        val myLatlng = LatLng(
            MapHandle.getInstance().getLocation().latitude,
            MapHandle.getInstance().getLocation().longitude
        )
        val latLng = LatLng(waterData.lat, waterData.lng)
        mapControl?.moveCamera(latLng, 17)
        val distance = AMapUtils.calculateLineDistance(
            latLng, myLatlng
        )
        BaseApplication.getBaseApplication().post(Runnable {
            showinfo?.run()
            showBottomInfo(waterData, distance)
        })
    }

    /**
     * An id with no matching row does nothing: no camera move and no panel.
     */
    fun show(id: String, mapControl: MapControl?) {
        val tableName = SqlUtils.getInstance().getClassTable(WaterData::class.java)
        val list = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            WaterData::class.java,
            "select * from $tableName where id = ? limit 1",
            arrayOf(
                id
            )
        )
        if (!list.isEmpty()) {
            showData(list.get(0), mapControl)
        }
    }


    /**
     * The panel is inflated once and reused until removeView sets it to null; the next show then
     * inflates it again.
     */
    private var bottomView: View? = null
    private var closeing = false
    /**
     * Non-null means this station is saved as a favourite. It is set by the lookup below or by
     * loadData, and cleared when the favourite is removed.
     */
    private var favoriteData: FavoriteData? = null
    private fun showBottomInfo(waterData: WaterData, distance: Float) {
        if (bottomView == null) {
            // Inflated with attachToRoot false so that the layout params from mainLayout apply,
            // then added by hand.
            bottomView = LayoutInflater.from(mainLayout?.context).inflate(
                R.layout.water_bottom_view, mainLayout, false
            )
            mainLayout?.addView(bottomView)
        }
        // Listeners and texts are set again on every call, so the buttons always act on the
        // station shown last.
        bottomView?.run {
            // 获取控件
            val tvDistance: TextView = findViewById(R.id.tv_distance_text)//距离
            val tvName: TextView = findViewById(R.id.tv_text_name)
            val tvStart: View = findViewById(R.id.tv_navigation_text)
            val tvPath: View = findViewById(R.id.tv_route_text)

            val address: TextView = findViewById(R.id.tv_address)
            val date: TextView = findViewById(R.id.tv_date)
            val describe: TextView = findViewById(R.id.tv_describe)

            val close = findViewById<View>(R.id.imclose)
            close.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {
                    back()
                }
            })
            tvStart.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {
                    val login = HttpUtils.getSource()?.get("userid")

                    // When the "pathuser" config check passes and no userid is known, a toast is
                    // shown and the panel stays open without starting a route.
                    if (AndroidUtils.checkConfig("pathuser", 1) && (login == null || login.isEmpty())) {
                        Toast.makeText(this@WaterLayer.context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The route Packet gets the station through setObject before it runs; the
                    // panel is closed afterwards.
                    startRoute?.setObject(waterData)
                    startRoute?.run()
                    removeView()
                }
            })
            tvPath.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {
                    AndroidUtils.addStatistics("mappath")
                    mRunnable?.setObject(waterData)
                    mRunnable?.run()
                    removeView()
                }
            })

            val favourite = findViewById<View>(R.id.view_favourite)
            starView = findViewById(R.id.iv_star)
            tvName.text = waterData.name

            // Each labelled level appears only when its value is non-empty. With both values
            // empty, the text is empty.
            address.setText(
        (if (waterData.z.length > 0) "闸上水位: " + waterData.z + " " else "") +
                    (if (waterData.dwz.length > 0) "闸下水位: " + waterData.dwz + " " else "")
            )

            if (waterData.tm.isEmpty()) {
                date.setText("更新时间:00:00:00")
            } else {
                // Strips the suffix ".000+00:00", so "12:30:00.000+00:00" is shown as "12:30:00".
                date.setText(
                    "更新时间:" + waterData.tm
                        .replace(".000+00:00", "")
                )
            }

            describe.text = waterData.hnnm + waterData.rvnm

            // Above 1000 m the distance is shown in whole kilometres, cut down: 2500 m shows as 2.
            // Otherwise it is shown in whole metres: 999.6 shows as 999.
            if (distance > 1000) {
                tvDistance.text = " 距离 ${(distance / 1000).toInt()}公里"
            } else {
                tvDistance.text = " 距离 ${distance.toInt()}米"
            }
            /** 收藏  */
            favourite.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {

                    // Toggle: with no favourite, one is added; otherwise the star is reset, the
                    // record is deleted and the field is cleared. Both database writes happen only
                    // when the context is MainActivity.
                    if (favoriteData == null) {
                        if (this@WaterLayer.context is MainActivity) {
                            loadData(waterData, this@WaterLayer.context)
                        }
                    } else {//取消收藏
                        starView?.setImageResource(R.drawable.ic_star)
                        if (this@WaterLayer.context is MainActivity) {
                            delete(favoriteData!!, this@WaterLayer.context)
                        }
                        favoriteData = null
                    }
                }
            })

            // Cleared first so the previous station's favourite is not reused; the lookup on the
            // worker then sets it if a saved record exists.
            favoriteData = null
            LibManager.getInstance().addPacket({
                var id = waterData.id
                // Without an id, the key is lat_lng at six decimals: 30.5 and 114.25 become
                // "30.500000_114.250000". This is the same rule loadData uses, so saved favourites
                // are found again.
                if (id == null || id.isEmpty()) {
                    val strLat = String.format("%.6f", waterData.lat)
                    val strLng = String.format("%.6f", waterData.lng)
                    id = strLat + "_" + strLng
                }
                val tableName =
                    SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
                val list = SqlUtils.getInstance().selectBySql(
                    FavoriteData::class.java,
                    "select * from $tableName where id = ? and isdelete = ?  and type =?",
                    arrayOf(
                        id, "0", "03"
                    )
                )
                if (!list.isEmpty()) {
                    favoriteData = list.get(0)
                    // The star icon is changed through post, because this block runs on
                    // LibManager's worker rather than the main thread.
                    BaseApplication.getBaseApplication().post {
                        starView?.setImageResource(R.drawable.ic_star_active)
                    }
                } else {
                    BaseApplication.getBaseApplication().post {
                        starView?.setImageResource(R.drawable.ic_star)
                    }
                }
            })
        }
    }

    /**
     * Set through showPath and startRoute. If one is null, its button only closes the panel.
     */
    private var mRunnable: Packet? = null
    private var startRoute: Packet? = null

    fun showPath(runnable: Packet) {
        mRunnable = runnable
    }

    fun startRoute(runnable: Packet) {
        startRoute = runnable
    }

    private var starView: ImageView? = null
    /**
     * The star turns active at once on the main thread. The record is built and saved later by the
     * packet.
     */
    private fun loadData(waterData: WaterData, mainActivity: MainActivity?) {
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket({
            favoriteData = FavoriteData()
            // The key follows the same lat_lng rule as the lookup in showBottomInfo.
            favoriteData?.id = if (waterData.id.isNullOrEmpty()) String.format("%.6f", waterData.lat) + "_" + String.format("%.6f", waterData.lng) else waterData.id

            favoriteData?.createtime = System.currentTimeMillis()
            favoriteData?.type = "03"
            favoriteData?.smapid = waterData.id

            favoriteData?.name = waterData.name
            // gcj02towgs84 takes (lng, lat); index 1 is read as latitude and index 0 as longitude.
            val wgs84 = MapUtils.gcj02towgs84(
                waterData.lng,
                waterData.lat
            )
            favoriteData?.lat = wgs84[1]
            favoriteData?.lng = wgs84[0]
            favoriteData?.ispush = 1
            // replaceinto keys on the id, so favouriting the same station again overwrites its
            // record.
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            val value = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(value)
        })
    }

    /**
     * Soft delete: isdelete is set to 1 and the row is written back, so the lookup with isdelete
     * "0" no longer finds it.
     */
    private fun delete(favoriteData: FavoriteData, mainActivity: MainActivity?) {
        LibManager.getInstance().addPacket({
            favoriteData.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            val value = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(value)
        })
    }

    private var backRunnable: Runnable? = null
    fun setBackHome(backHome: Runnable?) {
        backRunnable = backHome
    }

    /**
     * Setting bottomView to null makes the next showBottomInfo inflate a fresh panel.
     */
    private fun removeView() {
        if (bottomView != null) {
            mainLayout?.removeView(bottomView)
        }
        bottomView = null
    }

    /**
     * The panel is removed before the back runnable runs; with no runnable set, back only closes
     * the panel.
     */
    fun back() {
        removeView()
        backRunnable?.run()
    }
}
