/*
 * Shows AIS ships on an AMap TextureMapView as rotated hull markers with label bubbles, or as
 * plain dots from the local database once zoomed out. changeMap turns the screen corners into a
 * WGS-84 query and queues fetchPacket on the "shipdraw" queue. fetchPacket streams the HTTP JSON
 * reply into ShipInfo objects, passes them to drawaisship, and re-queues itself after a delay.
 * drawPacket chooses a mode from the integer zoom, then draw and getShipSymbols place each ship
 * and its label. Each label is pushed away from labels already placed, and a trail is kept for the
 * selected ship. Ship markers live in markers and label markers in Devmarkers, both keyed by ship
 * id and tagged with a signature string, so an unchanged ship keeps its marker. Markers not
 * touched in a pass are removed and parked in removedmarkers for a delayed destroy. The update,
 * tagupdate and runing fields serialise passes, so a pass started before the latest reload stops
 * and yields.
 */
package com.peldeno.navi.shipmap

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.WindowManager

import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MultiPointItem
import com.amap.api.maps.model.MultiPointOverlay
import com.amap.api.maps.model.MultiPointOverlayOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.publib.IRemoteService
import com.peldeno.publib.ShipInfo
import com.peldeno.shipmap.MinShip
import com.peldeno.shipmap.ShipType
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 绘制AIS船舶、船舶标签以及选中船的航迹。
 */
class ShipInfoDrawLayer(val mapView: TextureMapView) {
    /**
     * When false, drawPacket clears every marker and disables the dot overlay, and
     * changeMap(iRemoteService) returns at once.
     */
    var isDrawship = true// 是否开启
    /**
     * Labels and trails use 3 and ship icons use 2, so labels and trails are drawn above hulls.
     */
    private val titleZIndex = 3 // 标签与航迹的zIndex
    private val shipZIndex = 2 // 船舶图标的zIndex
    /**
     * Cleared at the start of each draw pass and filled as labels are kept or added. Any
     * Devmarkers entry whose id is missing here when the pass ends is removed, and only the keys
     * matter.
     */
    private val alreadytitle = HashMap<String, String>() // 已经绘制过的标题
    /**
     * Same role as alreadytitle but for hull markers in markers. addShipMarker and the
     * unchanged-signature path in createShip add the ship id.
     */
    private val alreadyship = HashMap<String, String>() // 已经绘制过的船
    private val lastTapGraphic = -1
    /**
     * An empty string means no ship is selected. drawShipIng compares each ship's id with it to
     * decide selection, and select replaces it.
     */
    private var targetID: String? = "" // 当前选中的船Id
    /**
     * Each hull marker's object is a HashMap holding ship data plus "shipstring", the signature
     * createShip uses to skip a redraw.
     */
    private val markers = HashMap<String, Marker?>() // 船舶容器
    /**
     * Each label marker's object is a HashMap with "id" and "tilestring", the label signature
     * compared in getShipSymbols.
     */
    private val Devmarkers = HashMap<String, Marker?>() // 标签容器
    /**
     * Markers already taken off the map but not destroyed. draw hides each one and stores 0 in its
     * object, then stores 1 on the next pass, and destroys it on the pass after that.
     */
    private val removedmarkers = ArrayList<Marker?>() // 删除的容器
    /**
     * Pixel margin around the hull for the red selection frame, also added twice to both sides of
     * the icon bitmap size in getShipSymbols.
     */
    private val selcetpadding = 20 // 扩展
    /**
     * Ship type number to ShipType, filled once from assets cf/shipcig.json by the first
     * drawPacket run. createShip looks types up by shipInfo.shipType.
     */
    private val typeHashMap = HashMap<String, ShipType>()
    /**
     * Set by drawTrajectory. While false, every getShipSymbols call runs removeLine, so no trail
     * survives.
     */
    private var trajectory = true // 航迹
    /**
     * Trail for the selected ship. A new polyline replaces the old one each time a new position is
     * added.
     */
    private var polyline: Polyline? = null // 轨迹
    /**
     * Texture for the trail, created lazily as a 20 dp square with a white vertical stroke over
     * its top two thirds. removeLine drops it.
     */
    private var trajectBitmap: Bitmap? = null
    /**
     * Built on the first drawPacket run with GPS as source. draw uses it to fill each ship's
     * latitude and longitude from the raw lat and lng.
     */
    private var converter: CoordinateConverter? = null

    /**
     * 执行调度标签刷新
     */
    var changeRunnable: Runnable? = null

    /**
     * Cached display density clamped to the range 1 to 4. The value 1.0f also means not yet
     * measured, so a device whose density is 1 or lower is measured again on every call.
     */
    private var dpi = 1.0f // Density dpi

    /**
     * 坐标是否为GPS坐标，需要转换后再绘制
     */
    private var isGPS = false

    /**
     * 标记当前是否正在执行
     */
    private var runing = false

    /**
     * 最后一次提交
     */
    private var update = 0

    /**
     * 处理开始时记录的提交
     */
    private var tagupdate = 0

    /**
     * 夜间模式
     */
    private var nightMode = 0

    /**
     * 计算时间
     */
    private var aistime = 0L
    /**
     * Integer zoom of the last handled camera state. 1 marks that the zoomed-out range was already
     * reloaded, and 0 forces the next changeMap to reload.
     */
    private var lastZoom = 0

    /**
     * 上次请求时屏幕右下角的坐标
     */
    private var lastBottomRight: LatLng? = null
    /**
     * Start time of the current pass. reload treats a pass running for more than 60 s as finished.
     */
    private var drawtime = 0L
    private var systemtime = 0L
    /**
     * Set through setShipInfo. getListShip appends it when the fetched list lacks its id, so the
     * chosen ship stays drawn.
     */
    private var targetshipInfo: ShipInfo? = null
    private var showshipresult = 0
    private var showshipname = 0

    /**
     * 最后一次请求的标记
     */
    private var tag = "00"
    /**
     * Also makes draw stop mid-pass and checkTitle return null.
     */
    private var onPause = false// 地图未处于显示状态
    /**
     * Integer zooms up to and including 12 show only database dots, and integers from 13 up show
     * hull markers.
     */
    private val level = 12// 绘制的zoom level。超过此值，显示船舶。 否则只显示点
    /**
     * Name and speed text at 15 dp. getCalloutBitmap measures with it and getShipSymbols draws
     * with it, so the bubble size matches the drawn text.
     */
    private val tPaint = Paint()
    /**
     * Bold 22 dp paint for the "B" badge shown when alignType is "02". It is shared between
     * measuring and drawing like tPaint.
     */
    private val BPaint = Paint()
    /**
     * Yellow fill behind the "B" badge, created on the first getCalloutBitmap call, which always
     * runs before the badge is drawn.
     */
    private var bgp: Paint? = null// B
    /**
     * Set to 5 dp on first use, and 0 means not yet set. paddingTop follows the same pattern with
     * 2 dp.
     */
    private var paddingLeft = 0f// 左边的padding
    private var paddingTop = 0f// 上边的padding


    /**
     * Hull outlines are cached on first use with the coordinates of that call. path is the
     * triangle for status "02" and maxpath is the pointed rectangle for "01". Later bitmaps of the
     * same status reuse them, so their geometry matches the first call.
     */
    private var path: Path? = null
    private var maxpath: Path? = null
    /**
     * Fill for the hull, colored by ship type. paintline draws the outline in black, or white when
     * nightMode is 1.
     */
    private val hullPaint = Paint()
    private val paintline = Paint()
    /**
     * Translucent black fill behind the label text, created lazily.
     */
    private var titlegp: Paint? = null
    /**
     * Its object holds the query string and its action holds the request tag, both set by
     * changeMap before queuing.
     */
    private val fetchPacket: Packet = object : Packet() { // 请求当前视野内的船舶数据
        override fun run() {

            // getShipInfo returns null when no URL is set, on a non-200 reply or on a swallowed
            // network error. In those cases nothing is drawn, but the refetch below is still
            // scheduled.
            val info = getShipInfo(`object` as String)
            if (info != null) {
                drawaisship(info)
                // The traffic update runs only once converter exists, AndroidUtils.getNetWork
                // returns "05" or "06", and "playing" in userconfig.json is 0.
                if (converter != null && (AndroidUtils.getNetWork() == "05" || AndroidUtils.getNetWork() == "06")
                    && ConfigLoad.instance().loadConfig("userconfig.json").getInt("playing") == 0
                ) {
                    AppUtils.updateTrafficData(converter!!, 60 * 1000L)
                }
            }
            // Any pending message 1003 is dropped first, so at most one delayed refetch is
            // waiting.
            BaseApplication.getBaseApplication().removeMessages(1003)
            // The delay comes from "sddelay" in config.json but never goes below 10 s. For
            // example, 5000 becomes 10000 and 30000 stays 30000.
            val minFetchDelay = 1000 * 10
            var fetchDelay = ConfigLoad.instance().loadConfig("config.json").getLong("sddelay")
            if (fetchDelay <= minFetchDelay) {
                fetchDelay = minFetchDelay.toLong()
            }
            // The delayed job re-queues this packet only while the zoom is above level and still
            // equals lastZoom. A zoom change leaves the next fetch to changeMap.
            BaseApplication.getBaseApplication().postDelayed(1003, {
                val zoom = mapView.map.cameraPosition.zoom
                if (zoom.toInt() <= level) return@postDelayed
                if (zoom.toInt() == lastZoom) LibManager.getInstance().createQueue("shipdraw")
                    .addWink(fetchPacket)
            }, fetchDelay)
        }
    }
    /**
     * List of fetched ships held by the layer.
     */
    private var aisShips: ArrayList<ShipInfo> = arrayListOf<ShipInfo>()

    /**
     * 根据当前缩放级别绘制船舶或船点
     */
    private val drawPacket: Packet = object : Packet() {
        override fun run() {
            // tagupdate snapshots update, so isReset can tell whether reload was called after this
            // pass began.
            runing = true
            drawtime = System.currentTimeMillis()
            tagupdate = update
            if (converter == null) {
                converter = CoordinateConverter(BaseApplication.getBaseApplication())
                converter?.from(CoordinateConverter.CoordType.GPS)
            }
            // When drawing is off, lastZoom goes to 0 so the next enable reloads, and all markers
            // are cleared.
            if (!isDrawship) {
                lastZoom = 0
                clearMarks()
                multiPointOverlay?.setEnable(false)
                runing = false
                return
            }
            // The table is loaded only while empty. A JSON error keeps the types parsed before it,
            // and the table is not reloaded while anything is in it.
            if (typeHashMap.isEmpty()) {
                val json = FileUtils.readAssetsTxt("cf/shipcig.json", BaseApplication.getBaseApplication())
                try {
                    val array = JSONArray(json)
                    val count = array.length()
                    for (i in 0 until count) {
                        val jsonObject = array.getJSONObject(i)
                        val number = jsonObject.getString("number")
                        val name = jsonObject.getString("name")
                        val color = jsonObject.getString("color")
                        val type = ShipType()
                        type.setName(name)
                        type.setColor(color)
                        type.setNumber(number)
                        typeHashMap[number] = type
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (mapView.map == null) {
                runing = false
                return
            }
            showshipresult = 0
            showshipname = 1
            // The float zoom is truncated. For example, 17.9 gives 17 and status "02", 18.0 gives
            // "01", 12.99 gives 12 and status "03".
            val zoom = mapView.map.cameraPosition.zoom.toInt()
            val status: String
            val show: Boolean
            if (zoom > 17) {
                status = "01"
                show = true
            } else if (zoom <= level) {
                show = false
                status = "03"
            } else {
                status = "02"
                show = true
            }
            // The status chosen here is kept in laststatus.
            laststatus = status
            // In the zoomed-out mode, every hull and label is removed and the database points are
            // shown, and any trail is dropped.
            if ("03" == status) {
                clearMarks()
                loadAll()
                multiPointOverlay?.setEnable(true)
                if (trajectory) removeLine()
            } else {
                // Status "01" uses 70 dp hulls drawn as pointed rectangles, and "02" uses 46 dp
                // triangles. In both, show is true and the dot overlay is hidden.
                multiPointOverlay?.setEnable(false)
                draw(show, status)
                changeRunnable?.run()
            }
            runing = false
        }

        // Timeout value handed to the queue for this packet, 5000 ms.
        override fun getTimeout(): Long {
            return 5000L
        }
    }

    /**
     * Measures once through WindowManager metrics and caches the clamped value in dpi. For
     * example, density 4.5 gives 4 and 0.75 gives 1.
     */
    protected fun getDensityDPI(context: Context?): Float {
        if (context != null && dpi == 1.0f) {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            val density = metrics.density
            dpi = density
            if (density > 4.0f) {
                dpi = 4.0f
            } else if (density < 1.0f) {
                dpi = 1.0f
            }
            return dpi
        }
        return dpi
    }

    /**
     * Only sets the flag. changeMap, draw and checkTitle read it.
     */
    fun onPause() {
        onPause = true
    }

    fun onResume() {
        onPause = false
    }

    private fun removeChangeRunnable() {
        changeRunnable = null
    }

    /**
     * 显示数据库中的所有船点
     */
    private fun loadAll() {
        if (!isDrawship) return
        val allminship = SqlUtils.getInstance().select<MinShip>(SqlUtils.getInstance()["mapdb"], MinShip::class.java)
        val points: ArrayList<MultiPointItem> = ArrayList()
        for (ship in allminship) {
            if (ship == null) continue
            val latLng = LatLng(ship.latitude, ship.longitude, false)
            points.add(MultiPointItem(latLng))
        }
        updateMap(points)
    }

    /**
     * 上层逻辑保证，不能太快
     * 1. 控次调度，只有调用时间过长后才能重新生效
     */
    private fun reload() {
        // The counter goes up even when no pass is queued, so a running pass sees isReset and
        // gives up.
        update++
        if (runing) {
            // 超过60秒仍未结束，视为已结束
            if (System.currentTimeMillis() - drawtime > 60 * 1000) runing = false
            return
        }
        // runing is set before queuing, so a second reload before the packet starts only bumps
        // update and does not queue a duplicate.
        runing = true
        LibManager.getInstance().createQueue("shipdraw").addWink(drawPacket)
    }

    /**
     * 主动切换操作
     *
     * @param drawShips
     */
    @Throws(RemoteException::class)
    fun changeMap(drawShips: Boolean, iRemoteService: IRemoteService?) {
        // Setting lastZoom to 0 makes the following changeMap reload even if the zoom is
        // unchanged.
        isDrawship = drawShips
        lastZoom = 0
        if (!isDrawship) {
            // When drawing is turned off, the remote service gets "sendScreen" and the dot overlay
            // is torn down and nulled, so updateMap builds a new one later.
            iRemoteService?.actionJob("sendScreen", "")
            multiPointOverlay?.remove()
            multiPointOverlay?.destroy()
            multiPointOverlay = null
            clearMarks()
        }
        // When drawing is off, this call returns at once, because the single-argument changeMap
        // checks isDrawship first.
        changeMap(iRemoteService)
    }

    /**
     * 地图视野变化时调用，请求当前视野内的船舶
     */
    fun changeMap(iRemoteService: IRemoteService?) {
        // Any exception in this method is printed and the request is skipped.
        if (!isDrawship) return
        try {
            if (mapView.map == null) return
            if (mapView.map.cameraPosition == null) return
            val zoomLevel = mapView.map.cameraPosition.zoom
            // At or below level, reload runs only on the first call in that range, since lastZoom
            // 1 marks it done. No HTTP request is made, and the remote service is told
            // "sendScreen" every time.
            if (zoomLevel.toInt() <= level) {
                if (lastZoom != 1) {
                    lastZoom = 1
                    reload()
                }
                iRemoteService?.actionJob("sendScreen", "")
                return
            }

            // On a zoom change, a redraw is queued at once, so hulls switch size before the new
            // data arrives.
            if (zoomLevel.toInt() != lastZoom) reload()

            // While paused no request is made, and only "sendScreen" is sent.
            if (onPause || mapView.map == null) {
                iRemoteService?.actionJob("sendScreen", "")
                return
            }

            // 屏幕边缘外扩的距离
            val padding = 0f
            // 右下角
            val bottomRight = mapView.map.projection.fromScreenLocation(Point((mapView.width + LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding).toInt(), (mapView.height + LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding).toInt()))
            // 左上角
            val topLeft = mapView.map.projection.fromScreenLocation(Point((LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding + padding).toInt(), (LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding + padding).toInt()))
            // 左下角
            val bottomLeft = mapView.map.projection.fromScreenLocation(Point((LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding + padding).toInt(), (mapView.height + LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding).toInt()))
            // 右上角
            val topRight = mapView.map.projection.fromScreenLocation(Point((mapView.width + LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding).toInt(), (LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * padding + padding).toInt()))
            // A request is skipped when the zoom is the same, the last one was under 20 s ago, and
            // the bottom-right corner moved less than 0.001 degrees in both latitude and
            // longitude. For example, a pan of 0.0005 degrees in each gives no request.
            if (lastZoom == zoomLevel.toInt()) {
                if (System.currentTimeMillis() - aistime < 20 * 1000) {
                    if (lastBottomRight != null) if (abs(bottomRight.latitude - lastBottomRight!!.latitude) < 0.001) if (abs(bottomRight.longitude - lastBottomRight!!.longitude) < 0.001) return
                }
            }
            // These are stored only when a request is actually sent.
            lastBottomRight = bottomRight
            lastZoom = zoomLevel.toInt()
            // A fresh random tag is attached to each request through fetchPacket.action.
            tag = (Math.random() * 10000).toString()
            // After conversion, point1 is top-left, point2 top-right, point3 bottom-right and point4
            // bottom-left, going clockwise round the screen. padding is 0, so these are the exact
            // screen corners.
            val topLeftWgs = MapUtils.gcj02towgs84(topLeft.longitude, topLeft.latitude)
            val bottomLeftWgs = MapUtils.gcj02towgs84(bottomLeft.longitude, bottomLeft.latitude)
            val topRightWgs = MapUtils.gcj02towgs84(topRight.longitude, topRight.latitude)
            val bottomRightWgs = MapUtils.gcj02towgs84(bottomRight.longitude, bottomRight.latitude)
            // Each corner is sent as the two numbers from gcj02towgs84 joined by a space, with
            // status fixed to "01".
            fetchPacket.action = tag
            fetchPacket.`object` = "point1=" + topLeftWgs[0] + " " + topLeftWgs[1] + "&point2=" + topRightWgs[0] + " " + topRightWgs[1] + "&point3=" + bottomRightWgs[0] + " " + bottomRightWgs[1] + "&point4=" + bottomLeftWgs[0] + " " + bottomLeftWgs[1] + "&status=01"
            // aistime is the time of the last request and feeds the 20 s skip check above.
            aistime = System.currentTimeMillis()
            val jsonObject = JSONObject()
            jsonObject.put("point1", topLeftWgs[0].toString() + " " + topLeftWgs[1])
            jsonObject.put("point2", topRightWgs[0].toString() + " " + topRightWgs[1])
            jsonObject.put("point3", bottomRightWgs[0].toString() + " " + bottomRightWgs[1])
            jsonObject.put("point4", bottomLeftWgs[0].toString() + " " + bottomLeftWgs[1])
            jsonObject.put("status", "01")
            jsonObject.put("types", "")
            jsonObject.put("tag", tag)
            // A pending delayed refetch is cancelled in favour of this immediate one.
            BaseApplication.getBaseApplication().removeMessages(1003)
            LibManager.getInstance().createQueue("shipdraw").addWink(fetchPacket)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The endpoint is "findAllShip" from url.json, with params appended as the query. An empty URL
     * returns null.
     */
    private fun getShipInfo(params: String, test: Boolean = false): ArrayList<ShipInfo>? {
        val url = ConfigLoad.instance().loadAsset("url.json").getUrl("findAllShip")
        if (TextUtils.isEmpty(url)) return null
        var conn: HttpURLConnection? = null
        var data: ArrayList<ShipInfo>? = null
        var inputStream: InputStream? = null
        try {
            conn = HttpUtils.getHttpURLConnection("$url?$params")
            // A null connection gives code 0, which is treated like any non-200 reply.
            val responseCode = conn?.responseCode ?: 0
            if (responseCode == 200) {
                inputStream = conn?.inputStream
                // With test set, the body is only logged and null is returned.
                if (test) {
                    Log.e("TAG", "==" + HttpUtils.is2String(inputStream))
                } else {
                    // The reply is streamed with JsonReader instead of read in full. Only the
                    // top-level "data" array is used, and every other key is skipped.
                    val jsonReader = JsonReader(InputStreamReader(inputStream))
                    jsonReader.isLenient = true
                    try {
                        jsonReader.beginObject()
                        while (jsonReader.hasNext()) {
                            val jsonTag = jsonReader.nextName()
                            if ("data" == jsonTag) {
                                data = readArray(jsonReader)
                            } else if ("status" == jsonTag) {
                                jsonReader.skipValue()
                            } else if ("message" == jsonTag) {
                                jsonReader.skipValue()
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        jsonReader.endObject()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            jsonReader.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Every exception from connecting or reading is swallowed, timeouts and socket errors
            // included, so the caller only sees null or a list.
            if (e is SocketTimeoutException) {
                // 请求超时，忽略
            } else if (e is SocketException) {
                // 网络异常，忽略
            }
        } finally {
            // The stream and connection are closed even after an error.
            inputStream?.close()
            conn?.disconnect()
        }
        return data
    }

    @Throws(IOException::class)
    private fun readArray(reader: JsonReader): ArrayList<ShipInfo> {
        reader.beginArray()
        val arrayList: ArrayList<ShipInfo> = ArrayList()
        while (reader.hasNext()) {
            // A bad item ends reading early, and the ships parsed before it are returned. The
            // array is left unclosed, so the caller's next read on the reader fails and is caught
            // in getShipInfo.
            val shipInfo = getFeatures(reader) ?: return arrayList
            if (arrayList.size < 250) arrayList.add(shipInfo)
        }
        reader.endArray()
        return arrayList
    }

    @Throws(IOException::class)
    private fun getFeatures(reader: JsonReader): ShipInfo? {

        // 对象逻辑
        reader.beginObject()
        val shipInfo = ShipInfo()
        while (reader.hasNext()) {
            try {
                val tag = reader.nextName()
                if ("id" == tag) {
                    shipInfo.id = reader.nextString()
                } else if ("longitude" == tag) {
                    shipInfo.lng = reader.nextDouble()
                } else if ("latitude" == tag) {
                    shipInfo.lat = reader.nextDouble()
                } else if ("heading" == tag) {
                    shipInfo.heading = reader.nextDouble().toFloat()
                } else if ("shipName" == tag) {
                    // shipName and mmsi are taken only when they are JSON strings. A null or
                    // number leaves the field unset.
                    if (reader.peek() == JsonToken.STRING) {
                        shipInfo.shipName = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                } else if ("shipType" == tag) {
                    shipInfo.shipType = reader.nextString()
                } else if ("mmsi" == tag) {
                    if (reader.peek() == JsonToken.STRING) {
                        shipInfo.mmsi = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                } else if ("status" == tag) {
                    reader.skipValue()
                } else if ("shipLength" == tag) {
                    // Length and width come as strings and are parsed to Double. A non-numeric
                    // string throws here and makes the whole ship return null.
                    shipInfo.length = reader.nextString().toDouble()
                } else if ("shipWidth" == tag) {
                    shipInfo.width = reader.nextString().toDouble()
                } else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        reader.endObject()
        return shipInfo
    }

    /**
     * 绘制传入的船舶数据
     */
    fun drawaisship(shipInfos: List<ShipInfo>?) {
        isGPS = true
        if (runing) return
        drawPacket.`object` = shipInfos
        drawPacket.run()
    }

    /**
     * 重新加载
     */
    fun removeAll() {
        reload()
    }

    /**
     * 获取文字泡信息
     */
    private fun getCalloutBitmap(shipInfo: ShipInfo): Rect {
        tPaint.isAntiAlias = true
        BPaint.isAntiAlias = true
        tPaint.strokeWidth = getDensityDPI(mapView.context)
        BPaint.strokeWidth = getDensityDPI(mapView.context)

        BPaint.typeface = Typeface.DEFAULT_BOLD
        tPaint.textSize = 15 * getDensityDPI(mapView.context)
        BPaint.textSize = 22 * getDensityDPI(mapView.context)
        if (bgp == null) {
            bgp = Paint()
            bgp!!.color = Color.YELLOW
            bgp!!.style = Paint.Style.FILL
        }
        // For example, at density 2 paddingLeft is 10 and paddingTop is 4. A 100 px name with a
        // 130 px speed line gives a width of 130 + 20 = 150.
        if (paddingLeft == 0f) paddingLeft = 5 * getDensityDPI(mapView.context)
        if (paddingTop == 0f) paddingTop = 2 * getDensityDPI(mapView.context)
        var strTag = shipInfo.shipName
        // An empty name falls back to mmsi, the same rule getListShip applies.
        if (strTag == null || strTag.length == 0) {
            strTag = shipInfo.mmsi
        }
        // Width is the name width, plus the width of the bold "B" for alignType "02", plus
        // paddingLeft on each side. Height is one text line, or two when a speed line follows, plus
        // paddingTop above and below.
        var bubbleWidth = tPaint.measureText(strTag)
        var bubbleHeight = 0f
        val rect = Rect()
        tPaint.getTextBounds(strTag!!, 0, strTag.length, rect)
        bubbleHeight = rect.height().toFloat()
        var bHeight = 0f
        if ("02" == shipInfo.alignType) {

            // 大B
            val brect = Rect()
            BPaint.getTextBounds("B", 0, 1, brect)
            bHeight = brect.height().toFloat()
            bubbleWidth += BPaint.measureText("B");
        }
        // With a speed line and no badge, the height is two name-text heights plus paddingTop
        // twice. With a badge, the badge height takes the place of the second line.
        if (shipInfo.speed > 0) {
            val speed = String.format("%.1fKm/h", shipInfo.speed)
            // 单位
            val max = max(bubbleWidth, tPaint.measureText(speed))
            bubbleWidth = max + paddingLeft * 2
            bubbleHeight = if (bHeight == 0f) {
                bubbleHeight * 2 + paddingTop * 2
            } else bubbleHeight + bHeight + paddingTop * 2
        } else {
            bubbleWidth = bubbleWidth + paddingLeft * 2
            bubbleHeight = if (bHeight == 0f) {
                bubbleHeight * 1 + paddingTop * 2
            } else bubbleHeight + bHeight + paddingTop * 2
        }
        return Rect(0, 0, bubbleWidth.toInt(), bubbleHeight.toInt())
    }

    /**
     * 绘制船的图标
     *
     * @param selected
     * @param shipInfo
     * @param maxwith
     * @param maxlength
     * @param with
     * @param length
     * @return 船的图标
     */
    private fun drawShipBitmaps(
        selected: Boolean,
        statis: String,
        maxwith: Int,
        maxlength: Int,
        shipInfo: ShipInfo,
        with: Int,
        length: Int,
        type: ShipType?
    ): Bitmap {
        val ship_bitmap = Bitmap.createBitmap(maxwith, maxlength, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ship_bitmap)

        //  船身的上下两个部分，均分那部分面积，
        val top = (canvas.height - length) / 2
        // The hull of size with × length is centred in the bitmap. For example, in a 198 × 182
        // bitmap with a 40 × 140 hull, left = 79 and top = 21. The bow tip sits 20 dp (bowTop)
        // below top.
        val left = (canvas.width - with) / 2
        // The outline paint is reset on every call because nightMode decides its color.
        paintline.strokeWidth = 2f
        if (nightMode == 1) {
            paintline.color = Color.WHITE
        } else {
            paintline.color = Color.BLACK
        }
        paintline.isAntiAlias = true
        val middlewidth: Float = (canvas.width shr 1).toFloat()
        val bowTop = (20 * getDensityDPI(mapView.context)).toInt()
        // Speed line drawn from topline + top up to just below the bow. With top 21 and bowTop 40
        // at density 2, speed 3 gives topline 32 (a line from 53 to 64). Speed 20 gives topline 1
        // (a line from 22 to 64), so faster ships get a longer line. At speed 0 no line is drawn.
        if (shipInfo.topline > 0) canvas.drawLine(middlewidth, (shipInfo.topline + top).toFloat(), middlewidth, (bowTop + top + 3).toFloat(), paintline)
        // The default color is yellow, and an unparsable type color also falls back to yellow.
        var hullColor = Color.YELLOW
        if (type != null) try {
            hullColor = Color.parseColor(type.color)
        } catch (e: Exception) {
        }
        hullPaint.isAntiAlias = true
        hullPaint.color = hullColor
        hullPaint.strokeWidth = 3f
        // Status "01" draws a 15 dp bow triangle on top of a rectangle. The other statuses draw
        // one triangle from the bow tip to the bottom corners. The fill goes first and the outline
        // is stroked edge by edge over it.
        if ("01" == statis) {
            val bowHeight = (15 * getDensityDPI(mapView.context)).toInt()
            if (maxpath == null) {
                maxpath = Path()
                maxpath!!.moveTo(middlewidth, (top + bowTop).toFloat())
                maxpath!!.lineTo(left.toFloat(), (top + bowTop + bowHeight).toFloat())
                maxpath!!.lineTo(left.toFloat(), (canvas.height - top).toFloat())
                maxpath!!.lineTo((canvas.width - left).toFloat(), (canvas.height - top).toFloat())
                maxpath!!.lineTo((canvas.width - left).toFloat(), (top + bowTop + bowHeight).toFloat())
                maxpath!!.lineTo(middlewidth, (top + bowTop).toFloat())
            }
            canvas.drawPath(maxpath!!, hullPaint)
            canvas.drawLine(middlewidth, (top + bowTop).toFloat(), left.toFloat(), (top + bowTop + bowHeight).toFloat(), paintline)
            canvas.drawLine(left.toFloat(), (top + bowTop + bowHeight).toFloat(), left.toFloat(), (canvas.height - top).toFloat(), paintline)
            canvas.drawLine(left.toFloat(), (canvas.height - top).toFloat(), (canvas.width - left).toFloat(), (canvas.height - top).toFloat(), paintline)
            canvas.drawLine((canvas.width - left).toFloat(), (canvas.height - top).toFloat(), (canvas.width - left).toFloat(), (top + bowTop + bowHeight).toFloat(), paintline)
            canvas.drawLine((canvas.width - left).toFloat(), (top + bowTop + bowHeight).toFloat(), middlewidth, (top + bowTop).toFloat(), paintline)
        } else {
            if (path == null) {
                path = Path()
                path!!.moveTo(middlewidth, (top + bowTop).toFloat())
                path!!.lineTo(left.toFloat(), (canvas.height - top).toFloat())
                path!!.lineTo((canvas.width - left).toFloat(), (canvas.height - top).toFloat())
                path!!.lineTo(middlewidth, (top + bowTop).toFloat())
            }
            canvas.drawPath(path!!, hullPaint)
            canvas.drawLine(middlewidth, (top + bowTop).toFloat(), left.toFloat(), (canvas.height - top).toFloat(), paintline)
            canvas.drawLine(middlewidth, (top + bowTop).toFloat(), (canvas.width - left).toFloat(), (canvas.height - top).toFloat(), paintline)
            canvas.drawLine(left.toFloat(), (canvas.height - top).toFloat(), (canvas.width - left).toFloat(), (canvas.height - top).toFloat(), paintline)
        }

        // For example, a 40 × 140 hull at left 79 and top 21 gets a red 4 px frame from 59,1 to
        // 139,181.
        if (selected) {
            val selectRect = RectF(
                (left - selcetpadding).toFloat(), (top - selcetpadding).toFloat(),
                (left + with + selcetpadding).toFloat(), (top + length + selcetpadding).toFloat()
            )
            val selectPaint = Paint()
            selectPaint.color = Color.parseColor("#ED4A4A")
            selectPaint.isAntiAlias = true
            selectPaint.strokeWidth = 4f
            selectPaint.style = Paint.Style.STROKE
            canvas.drawRect(selectRect, selectPaint)
        }
        return ship_bitmap
    }

    /**
     * Kept so later updateMap calls can rebuild the overlay with the same dot icon.
     */
    private var overlayOptions: MultiPointOverlayOptions? = null
    private var multiPointOverlay: MultiPointOverlay? = null
    /**
     * An empty list returns at once and leaves any existing overlay as it is.
     */
    private fun updateMap(points: List<MultiPointItem>) {
        if (points.isEmpty()) return
        if (mapView.map != null) {
            if (null == multiPointOverlay) {
                // The first call draws a 3 dp yellow dot, which is 6 px at density 2, and creates
                // the overlay centred on each point.
                val bitmap = Bitmap.createBitmap(
                    (3 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt(),
                    (3 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val paint: Paint? = Paint()
                val canvas = Canvas(bitmap)
                paint!!.color = Color.YELLOW
                paint.isAntiAlias = true
                canvas.drawCircle((canvas.width shr 1).toFloat(), (canvas.width shr 1).toFloat(), (canvas.width shr 1).toFloat(), paint)
                val bitmapDescriptor = bitmap.let { BitmapDescriptorFactory.fromBitmap(it) }
                //创建绘制参数实例并传入
                overlayOptions = MultiPointOverlayOptions()
                overlayOptions!!.icon(bitmapDescriptor);
                overlayOptions?.anchor(0.5f, 0.5f);
                //在Map中添加MultiPointOverlay
                multiPointOverlay = mapView.map.addMultiPointOverlay(overlayOptions)
            } else {
                // Later calls remove and destroy the old overlay and add a fresh one from the
                // saved options before setting the points.
                multiPointOverlay?.remove()
                multiPointOverlay?.destroy()
                multiPointOverlay = mapView.map.addMultiPointOverlay(overlayOptions)
            }
            multiPointOverlay?.setItems(points)
            // When reached from drawPacket, runing is still true, so this reload only bumps update
            // and does not start another pass.
            if (mapView.map.cameraPosition.zoom.toInt() <= level) {
                reload()
            }
        }
    }

    /**
     * 设置目标
     *
     * @param shipInfo
     */
    fun setShipInfo(shipInfo: ShipInfo?) {
        targetshipInfo = shipInfo
    }

    /**
     * 是否重绘
     *
     * @return
     */
    private fun isReset(): Boolean {
        return update != tagupdate
    }

    /**
     * 样式记录
     */
    private var changetag = ""

    /**
     * 绘制船舶和标签，并清理本次未绘制的标记
     *
     * @param show
     * @param status
     */
    private fun draw(show: Boolean, status: String) {
        try {
            val temp: ArrayList<ShipInfo> = getListShip(drawPacket.`object`)
            val shipInfos = ArrayList<ShipInfo>()
            // 清理干净，每次绘制
            alreadyship.clear()
            alreadytitle.clear()
            val t = System.currentTimeMillis()
            for (i in temp.indices) {
                val s = temp[i]
                // A ship whose latitude field is still 0.0 is treated as unconverted. Its raw lat
                // and lng are converted to the map's coordinates once, and then it keeps the
                // converted values.
                if (isGPS) {
                    if (s.latitude == 0.0) {
                        if (converter != null) converter!!.coord(LatLng(s.lat, s.lng))
                        val gcj02 = converter!!.convert()
                        s.latitude = gcj02.latitude
                        s.longitude = gcj02.longitude
                    }
                }
                // Every ship in one pass shares the same time stamp.
                s.tag = t
                // When a newer reload arrives, this pass stops before the cleanup loops. Markers
                // not yet visited stay as the previous pass left them.
                if (isReset()) {
                    reload()
                    return
                }
                if (onPause) return
                drawShipIng(shipInfos, s, show, status)
            }
            // Labels left out of this pass are removed from the map and parked, and their map
            // entries are dropped.
            var removeMarkers: MutableIterator<MutableMap.MutableEntry<String, Marker?>>? = Devmarkers.entries.iterator()
            while (removeMarkers!!.hasNext()) {
                val marker: MutableMap.MutableEntry<String, Marker?> = removeMarkers.next()
                val key = marker.key
                val value = marker.value
                if (alreadytitle[key] == null) {
                    if (value != null) {
                        value.remove() // 移除
                        removedmarkers.add(value)
                    }
                    removeMarkers.remove()
                }
            }
            removeMarkers = markers.entries.iterator()
            while (removeMarkers.hasNext()) {
                val marker: MutableMap.MutableEntry<String, Marker?> = removeMarkers.next()
                val key = marker.key
                val value = marker.value
                if (alreadyship[key] == null) {
                    if (value != null) {
                        value.remove()
                        removedmarkers.add(value)
                    }
                    removeMarkers.remove()
                }
            }
            // The delayed destroy runs here. A parked marker first has its object replaced with 0
            // and is hidden, gets 1 on the next pass, and is destroyed and dropped on the pass
            // after that.
            val it = removedmarkers.iterator()
            while (it.hasNext()) {
                val marker = it.next()
                if (marker!!.isRemoved) {
                    val objectMarks = marker.getObject()
                    if (objectMarks is Int) {
                        if (objectMarks > 0) {
                            marker.destroy()
                            it.remove()
                        } else marker.setObject(1)
                    } else {
                        marker.isVisible = false
                        marker.setObject(0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新弹框
     *
     * @param shipInfo
     */
    private fun updateDilog(shipInfo: ShipInfo) {
        if (!TextUtils.isEmpty(targetID)) {
            if (shipInfo.id == targetID) {
                val bundle = Bundle()
                if (MapHandle.getInstance().getLocation() != null) {
                    if (MapHandle.getInstance().getLocation().getLatitude() != 0.0) {
                        // Distances over 5000 m show "N/A". Otherwise they show km to one decimal,
                        // for example 1234 m gives "1.2km". A missing location or latitude 0 gives
                        // "0.0km".
                        val distance = MapUtils.calculateLineDistance(
                            MapHandle.getInstance().getLocation().getLatitude(),
                            MapHandle.getInstance().getLocation().getLongitude(),
                            shipInfo.latitude,
                            shipInfo.longitude
                        )
                        if (distance > 5 * 1000) {
                            bundle.putString("disf", "N/A")
                        } else bundle.putString("disf", String.format("%.1fkm", distance / 1000))
                    } else bundle.putString("disf", "0.0km")
                } else bundle.putString("disf", "0.0km")
                val intent = Intent("moudle://main/receiver")
                intent.putExtra("action", "showchooseship")
                bundle.putString("shipid", shipInfo.id)
                bundle.putFloat("heading", shipInfo.heading)
                bundle.putDouble("length", shipInfo.length)
                bundle.putDouble("width", shipInfo.width)
                bundle.putDouble("speed", shipInfo.speed)
                bundle.putString("shipName", shipInfo.shipName);
                intent.putExtra("bundle", bundle)
                // The selected ship's position is recorded in changetag.
                changetag = shipInfo.latitude.toString() + "=" + shipInfo.longitude
                BaseApplication.getBaseApplication().sendBroadcast(intent)
            }
        }
    }

    /**
     * Selection is decided by id equality with targetID. showshipresult and showshipname are
     * passed as the literals 0 and 1.
     */
    private fun drawShipIng(already: ArrayList<ShipInfo>, shipInfo: ShipInfo, show: Boolean, status: String) {
        getShipSymbols(already, shipInfo, status, show, shipInfo.id == targetID, 0, 1)
        updateDilog(shipInfo)
    }

    /**
     * 待选择船的ShipId
     *
     * @param shipid ""
     */
    fun select(shipid: String? = ""): Boolean {
        if (targetID != null) if (targetID != shipid) {
            targetID = shipid
            changetag = ""
            removeLine()
            reload()
            return true
        }
        return false
    }

    private val listline = ArrayList<Polygon>()
    /**
     * Only stores the flag. The next getShipSymbols call acts on it.
     */
    fun drawTrajectory(show: Boolean) {
        trajectory = show
    }

    /**
     * 绘制虚线
     *
     * @param pointList
     * @return
     */
    private fun DottedLine(
        pointList: ArrayList<LatLng>, bitmap: Bitmap?, zIndex: Int,
        mapView: TextureMapView
    ): Polyline {

        //使用PolylineOptions构造polyline，设置UseTexture为true，setCustomTexture
        val polylineOptions = PolylineOptions().setUseTexture(true) // 设置是否使用纹理映射
            .lineCapType(PolylineOptions.LineCapType.LineCapButt) // 设置线帽类型
            .addAll(pointList)
        polylineOptions.width(bitmap!!.width.toFloat()).zIndex(zIndex.toFloat()) // 设置线宽
        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromBitmap(bitmap)) // 添加自定义纹理图片
        return mapView.map.addPolyline(polylineOptions)
    }

    /**
     * 标题优先
     *
     * @param shipInfo
     * @param already
     */
    private fun addShipTitle(
        strTag: String?,
        shipInfo: ShipInfo,
        already: ArrayList<ShipInfo>,
        latLng: LatLng,
        bitmap: Bitmap
    ) {
        var objectMarks: HashMap<String?, Any?>
        val marker = Devmarkers[shipInfo.id]
        if (marker == null) {
            objectMarks = HashMap()
            objectMarks["id"] = shipInfo.id
            objectMarks["tilestring"] = strTag
        } else {
            objectMarks = marker.getObject() as HashMap<String?, Any?>
            val temp = objectMarks["tilestring"]
            if (strTag != null) {
                // An unchanged signature keeps the old marker. In that case alreadytitle is not
                // set here, so draw's cleanup decides its fate.
                if (strTag == temp) {
                    already.add(shipInfo)
                    return
                }
            }
            marker.remove()
            marker.options.icon.recycle()
            // 标记为清理
            removedmarkers.add(marker)
            Devmarkers.remove(shipInfo.id)
            objectMarks["tilestring"] = strTag
        }
        // The anchor from getShipSymbols puts the ship point, not the bubble corner, on the ship's
        // position.
        val labelMarker =
            mapView.map.addMarker(MarkerOptions().anchor(shipInfo.anchorX, shipInfo.anchorV).zIndex(titleZIndex.toFloat()).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(latLng))
        // The bitmap is recycled right after the descriptor is built from it, so callers must not
        // reuse it.
        bitmap.recycle()
        labelMarker.setObject(objectMarks)
        labelMarker.setClickable(false)
        Devmarkers[shipInfo.id] = labelMarker
        already.add(shipInfo)
        alreadytitle[shipInfo.id] = ""
    }

    /**
     * 删除所有
     */
    private fun clearMarks() {
        var removeMarkers: MutableIterator<MutableMap.MutableEntry<String, Marker?>>? = markers.entries.iterator()
        while (removeMarkers!!.hasNext()) {
            val marker = removeMarkers.next()
            val value = marker.value
            if (value != null) {
                value.remove() // 移除
                value.destroy()
            }
        }
        markers.clear()
        removeMarkers = Devmarkers.entries.iterator()
        while (removeMarkers.hasNext()) {
            val marker: Map.Entry<String?, Marker?> = removeMarkers.next()
            val value = marker.value
            if (value != null) {
                value.remove() // 移除
                value.destroy()
            }
        }
        Devmarkers.clear()
        alreadytitle.clear()
        val it = removedmarkers.iterator()
        while (it.hasNext()) {
            val marker = it.next()
            if (marker != null) {
                marker.remove()
                marker.destroy()
            }
        }
        removedmarkers.clear()
        //清理line
        val it1 = listline.iterator()
        while (it1.hasNext()) {
            val marker = it1.next()
            if (marker != null) {
                marker.remove()
            }
        }
        listline.clear()
    }

    /**
     * Positions of the selected ship's trail, oldest first.
     */
    private var latLngs: ArrayList<LatLng>? = null
    /**
     * The points list is emptied, so the next selected pass starts a new trail from the current
     * position.
     */
    private fun removeLine() {
        if (polyline != null) {
            polyline!!.remove()
            polyline = null
        }
        latLngs?.clear()
        trajectBitmap = null
    }

    private var paint2: Paint? = null
    /**
     * Status chosen by the latest drawPacket run, initially "01".
     */
    private var laststatus: String = "01"

    /**
     * 三种状态，不同的绘制方式
     *
     * @param already
     * @param shipInfo
     * @param statis
     * @param selected
     * @param showshipresult
     * @param showshipname
     */
    private fun getShipSymbols(
        already: ArrayList<ShipInfo>,
        shipInfo: ShipInfo?,
        statis: String,
        show: Boolean,
        selected: Boolean,
        showshipresult: Int,
        showshipname: Int
    ) {
        if (shipInfo == null) return
        //历史航迹绘制
        if (trajectory) {
            if (selected) {
                if (latLngs == null) latLngs = ArrayList()
                // The first call only stores a point. After that a point is added only when the
                // position changed, and the polyline is rebuilt.
                if (latLngs!!.size > 0) {
                    val lgn = latLngs!![latLngs!!.size - 1]
                    if (lgn.latitude != shipInfo.latitude || lgn.longitude != shipInfo.longitude) {
                        latLngs!!.add(LatLng(shipInfo.latitude, shipInfo.longitude))
                        var trailLength = 0.0f
                        // When the running length passes 5 km, the oldest point is dropped, one
                        // per call. For example, with points 2 km apart, the fourth point brings
                        // the total to 6 km and the first point is removed.
                        for (i in 1 until latLngs!!.size) {
                            trailLength = trailLength + MapUtils.calculateLineDistance(latLngs!![i - 1].latitude, latLngs!![i - 1].longitude, latLngs!![i].latitude, latLngs!![i].longitude)
                            if (trailLength > 5 * 1000) {
                                latLngs!!.removeAt(0)
                                break
                            }
                        }
                        if (trajectBitmap == null) {
                            //创建bitmap
                            trajectBitmap = Bitmap.createBitmap(
                                (BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density * 20).toInt(),
                                (BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density * 20).toInt(),
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(trajectBitmap!!)
                            //创建画笔
                            val paint = Paint()
                            paint.strokeWidth = BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density
                            paint.color = Color.WHITE
                            paint.isAntiAlias = true
                            canvas.drawLine(
                                (trajectBitmap!!.getWidth() / 2).toFloat(),
                                0f,
                                (trajectBitmap!!.getWidth() / 2).toFloat(),
                                (trajectBitmap!!.getHeight() * 0.66f),
                                paint
                            )
                        }

                        if (polyline != null) polyline!!.remove()
                        polyline = DottedLine(latLngs!!, trajectBitmap, titleZIndex, mapView)
                    }
                } else {
                    latLngs!!.add(LatLng(shipInfo.latitude, shipInfo.longitude))
                }
            }
        } else removeLine()
        // Length is capped at 200 and width is scaled to match, so 300 × 45 becomes 200 × 30.
        // These values feed the marker data and the dialog, and the hull size comes from status.
        if (shipInfo.length > 200) {
            shipInfo.width = 200 * shipInfo.width / shipInfo.length
            shipInfo.length = 200.0
        }


        // Status "01" gives 20 × 70 dp and the other statuses 20 × 46 dp. At density 2 these are
        // 40 × 140 and 40 × 92.
        val hullWidth: Int
        var hullLength: Int
        if ("01" == statis) {
            hullWidth = (20 * getDensityDPI(mapView.context)).toInt()
            hullLength = (70 * getDensityDPI(mapView.context)).toInt()
        } else {
            hullWidth = (20 * getDensityDPI(mapView.context)).toInt()
            hullLength = (46 * getDensityDPI(mapView.context)).toInt()
        }
        // Worked sizes at density 2 in status "01": hullWidth = 40 and hullLength = 140, so
        // maxwith = 140 and maxlength = 142. That gives maxwith1 = 142 + 40 = 182 and maxlength1 =
        // 40 + 40 = 80, so distance = √(182² + 80²) ≈ 198.
        val maxwith = max(hullWidth, hullLength)
        // The size only falls to 20 when both hull sizes round to 0.
        val maxlength = if (maxwith == 0) 20 else maxwith + 2

        // createShip gets distance as the bitmap width and maxwith1 as its height.
        val maxwith1 = maxlength + selcetpadding * 2
        val maxlength1 = min(hullWidth, hullLength) + selcetpadding * 2
        val distance = Math.sqrt(((maxwith1 * maxwith1 + maxlength1 * maxlength1).toDouble())).toInt()
        // show is true for statuses "01" and "02", the only ones draw receives, so every ship here
        // gets a label attempt.
        if (selected || show) {
            // A null screen point, which happens while paused, removes both of this ship's
            // markers.
            val mappoint = checkTitle(shipInfo)
            if (mappoint != null) {

                // 生成标签
                val rect = getCalloutBitmap(shipInfo)
                // For example, at density 2 a point at 500,800 with a 150 × 60 bubble gets the
                // label rectangle from 510,730 to 660,790, up and to the right.
                setRect(mappoint, shipInfo, rect)

                //   设置锚点位置  anchorV  anchorX
                val targetrect = Rect(shipInfo.rect!!.left, shipInfo.rect!!.top, shipInfo.rect!!.right, shipInfo.center!!.y)
                // This is the move budget, 50 plus one step per label already placed. For example,
                // with 5 placed labels, up to 45 passes can run before it gives up.
                var sizedev = already.size + 50
                dpi = getDensityDPI(mapView.context)
                // top is a 20 dp threshold for vertical moves, and left is the 3 dp step used for
                // each nudge.
                val top = 20 * dpi
                val left = (3 * dpi).toInt()
                // 标签移动方向：1 右，2 左，3 下，4 上
                var direction = 0
                var verticalMoves = 0
                var horizontalMoves = 0
                while (sizedev > 10) {
                    sizedev--
                    var contain = false
                    // One pass compares the label with every placed label and moves it for each
                    // overlap. If a pass finds no overlap, sizedev becomes 0 and the loop ends.
                    for (j in already.indices) {
                        val s = already[j]
                        if (s.rect == null) continue
                        val other = s.rect!!
                        val current = shipInfo.rect!!
                        // 两个标签是否重叠（含边界）
                        val overlaps = other.left <= current.right && other.top <= current.bottom &&
                            current.top <= other.bottom && current.left <= other.right
                        if (overlaps) {
                            //存在判断
                            if (!TextUtils.isEmpty(targetID)) {
                                if (targetID == shipInfo.id) {

                                }
                            }

                            // 相交过的，考虑相交面积
                            val w = current.width()
                            val h = current.height()
                            // The first overlap sets the drift: down (3) when this label's bottom
                            // is lower than the other's, else up (4).
                            if (direction == 0) {
                                direction = if (shipInfo.rect!!.bottom > s.rect!!.bottom) 3 else 4
                            }
                            // When the label sits 20 dp or more above or below the ship point, it
                            // snaps to just above the point, 10 px clear. It is pushed 3 dp
                            // sideways away from the other label, and the drift becomes upward.
                            if (shipInfo.center!!.y - current.bottom >= top) {
                                if (verticalMoves == 0) {
                                    current.top = shipInfo.center!!.y - rect.height() - 10
                                    if (shipInfo.rect!!.left >= s.rect!!.left) current.left =
                                        current.left + left else current.left =
                                        current.left - left
                                } else {
                                    if (shipInfo.rect!!.left >= s.rect!!.left) current.left =
                                        current.left + left else current.left =
                                        current.left - left
                                    current.top = shipInfo.center!!.y - rect.height() - 10
                                }
                                verticalMoves++
                                direction = 4
                            } else if (current.bottom - shipInfo.center!!.y >= top) {
                                if (verticalMoves == 0) {
                                    current.top = shipInfo.center!!.y - rect.height() - 10
                                    if (shipInfo.rect!!.left >= s.rect!!.left) current.left =
                                        current.left + left else current.left =
                                        current.left - left
                                } else {
                                    if (shipInfo.rect!!.left >= s.rect!!.left) current.left =
                                        current.left + left else current.left =
                                        current.left - left
                                    current.top = shipInfo.center!!.y - rect.height() - 10
                                }
                                verticalMoves++
                                direction = 4
                            } else if (current.left - shipInfo.center!!.x > 300) {
                                //    设置左边
                                if (horizontalMoves == 0) {
                                    current.right = shipInfo.center!!.x - 40
                                    current.left = current.right - w
                                    direction = 2
                                }
                                horizontalMoves++
                            } else if (shipInfo.center!!.x - current.right > 300) {
                                if (horizontalMoves == 0) {
                                    current.left = shipInfo.center!!.x + 60
                                    current.right = current.right + w
                                    direction = 1
                                }
                                horizontalMoves++
                            }
                            // Each overlap also nudges the label one 3 dp step in the current
                            // direction. Its right and bottom are then derived again from the
                            // saved width and height.
                            when (direction) {
                                1 -> current.left = current.left + left
                                2 -> current.left = current.left - left
                                3 -> current.top = current.top + left
                                4 -> current.top = current.top - left
                            }
                            current.right = current.left + w
                            current.bottom = current.top + h
                            shipInfo.rect = current
                            contain = true
                        }
                    }
                    if (!contain) sizedev = 0
                }
                // 重叠无法避开时，只绘制船，不绘制标题
                val mark: Boolean = sizedev >= 10
                shipInfo.anchorX = 1f
                shipInfo.anchorV = 1f
                if (mark) {

                    // 船的基本信息
                    createShip(selected, statis, shipInfo, hullWidth, hullLength, distance, maxwith1)

                    removeShipTitle(shipInfo.id)
                    return
                }
                var startpoint = 0
                var topOffset = 0
                // targetrect is widened so it holds both the bubble and the ship point. anchorX
                // and anchorV give where the point falls in it. For example, with the label above
                // the point, the box runs down to the point's y and anchorV stays 1.
                if (shipInfo.center!!.y > shipInfo.rect!!.bottom) { //绘制
                    targetrect.top = shipInfo.rect!!.top
                    targetrect.bottom = shipInfo.center!!.y + startpoint
                } else if (shipInfo.center!!.y < shipInfo.rect!!.top) {
                    shipInfo.anchorV = 0.0f
                    targetrect.top = shipInfo.center!!.y
                    targetrect.bottom = shipInfo.rect!!.bottom
                    topOffset = targetrect.height() - shipInfo.rect!!.height()
                } else {
                    // When the point's y lies inside the label's height, anchorV is that fraction
                    // of the height. The tiny constant keeps the divisor from being zero.
                    shipInfo.anchorV = ((shipInfo.center!!.y - shipInfo.rect!!.top) / (shipInfo.rect!!.height() + 0.0001)).toFloat()
                    targetrect.top = shipInfo.rect!!.top
                    targetrect.bottom = shipInfo.rect!!.bottom
                }
                // With the label right of the point, the box starts at the point and anchorX is 0.
                // startpoint shifts the bubble right by the added width.
                if (shipInfo.rect!!.left >= shipInfo.center!!.x) {
                    targetrect.left = shipInfo.center!!.x
                    targetrect.right = shipInfo.rect!!.right
                    startpoint = targetrect.width() - shipInfo.rect!!.width()
                    shipInfo.anchorX = 0.0f
                } else if (shipInfo.rect!!.right >= shipInfo.center!!.x) {
                    targetrect.right = shipInfo.rect!!.right
                    targetrect.left = targetrect.right - shipInfo.rect!!.width()
                    shipInfo.anchorX = 1 - ((shipInfo.rect!!.right - shipInfo.center!!.x) / (targetrect.width() + 0.00001)).toFloat()
                } else {
                    // With the whole label left of the point, the box is extended right to the
                    // point and anchorX stays 1.
                    targetrect.right = shipInfo.center!!.x
                    targetrect.left = shipInfo.rect!!.left
                }
                // This is where the bubble sits inside targetrect. It is shifted right by
                // startpoint and down by topOffset when the ship point lies left of or above the
                // label.
                val goodRect = Rect(startpoint, topOffset, startpoint + rect.width(), topOffset + rect.height())
                // Leader-line paint, created once. Its color follows nightMode on each call.
                if (paint2 == null) {
                    paint2 = Paint()
                    paint2!!.isFilterBitmap = false
                    paint2!!.isAntiAlias = true
                    paint2!!.strokeWidth = 1f
                }
                if (nightMode == 1) paint2!!.color = Color.WHITE else paint2!!.color = Color.BLACK
                val speed = String.format("%.1f", shipInfo.speed)
                // The label signature covers box, bubble position, speed to one decimal and
                // position. An identical signature keeps the existing label marker.
                val tempString: String = targetrect.toString() + "+" + goodRect +
                    "+" + speed + "+" + shipInfo.latitude + "+" + shipInfo.longitude

                // 船的基本信息
                createShip(selected, statis, shipInfo, hullWidth, hullLength, distance, maxwith1)
                val marker = Devmarkers[shipInfo.id]
                if (marker != null) {
                    val objectMarks = marker.getObject() as HashMap<String, Any>
                    val temp = objectMarks["tilestring"]
                    if (tempString != null) {
                        if (tempString == temp) {
                            already.add(shipInfo)
                            alreadytitle[shipInfo.id] = ""
                            return
                        }
                    }
                    marker.remove()
                    // 标记为清理
                    removedmarkers.add(marker)
                    Devmarkers.remove(shipInfo.id)
                }
                val bitmap = Bitmap.createBitmap(targetrect.width(), targetrect.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The leader line runs from the ship point in the bitmap to 5 px inside the
                // bubble's left edge, at its vertical middle.
                canvas.drawLine(shipInfo.anchorX * bitmap.width, shipInfo.anchorV * bitmap.height, (goodRect.left + 5).toFloat(), (goodRect.top + goodRect.height() / 2).toFloat(), paint2!!)
                if (titlegp == null) {
                    titlegp = Paint()
                    titlegp!!.color = Color.parseColor("#33000000")
                    titlegp!!.style = Paint.Style.FILL
                }
                canvas.drawRect(goodRect, titlegp!!)
                // getListShip has already replaced a missing or "NULL" name with mmsi.
                var strTag = shipInfo.shipName
                if (nightMode == 1) tPaint.color = Color.parseColor("#797979") else tPaint.color = Color.WHITE
                BPaint.color = Color.RED
                val textRect = Rect()
                tPaint.getTextBounds(strTag, 0, strTag.length, textRect)

                //单独绘制标识
                val brect = Rect()
                BPaint.getTextBounds("B", 0, 1, brect)
                // For alignType "02", a red bold "B" is drawn on a yellow patch at the bubble's
                // top left, and the name is moved right by the width of the B.
                if ("02" == shipInfo.alignType) {
                    val brect1 = Rect()
                    brect1.left = goodRect.left - brect.left
                    brect1.right = ((brect.width() + paddingLeft).toInt() + goodRect.left)
                    brect1.top = goodRect.top
                    brect1.bottom = (brect.height() + paddingTop + goodRect.top).toInt()
                    canvas.drawRect(brect1, bgp!!)
                    canvas.drawText("B", (goodRect.left + -brect.left) + paddingLeft / 2, goodRect.top + -brect.top + paddingTop / 2, BPaint);
                    canvas.drawText(strTag, goodRect.left + BPaint.measureText("B") + -textRect.left + paddingLeft, goodRect.top + -textRect.top + paddingTop, tPaint);
                } else {
                    canvas.drawText(strTag, goodRect.left + -textRect.left + paddingLeft, goodRect.top + -textRect.top + paddingTop, tPaint)
                }
                // The speed line sits under the name, offset by the taller of the name text and
                // the B.
                if (shipInfo.speed > 0) {
                    val speedText = String.format("%.1fKm/h", shipInfo.speed)
                    // 单位
                    val rect1 = Rect()
                    tPaint.getTextBounds(speedText, 0, speedText.length, rect1)
                    canvas.drawText(
                        speedText, goodRect.left + -rect1.left + paddingLeft, goodRect.top + -rect1.top
                            + max(textRect.height(), brect.height()) + paddingTop, tPaint
                    )
                }
                val pos = LatLng(shipInfo.latitude, shipInfo.longitude)
                addShipTitle(tempString, shipInfo, already, pos, bitmap)
            } else {
                // 补充删除
                removeShip(shipInfo.id)
                removeShipTitle(shipInfo.id)
            }
        }
    }

    /**
     * 删除船
     *
     * @param id
     */
    private fun removeShip(id: String) {
        val marker = markers[id]
        if (marker != null) {
            marker.remove()
            marker.options.icon.recycle()
            // 标记为清理
            removedmarkers.add(marker)
            markers.remove(id)
        }
    }

    /**
     * Same as removeShip for the label marker, except that its icon is not recycled.
     */
    private fun removeShipTitle(id: String) {
        val marker = Devmarkers[id]
        if (marker != null) {
            marker.remove()
            // 标记为清理
            removedmarkers.add(marker)
            Devmarkers.remove(id)
        }
    }

    /**
     * 创建或者建立新的船
     * 根据转角
     *
     * @param selected
     * @param statis
     * @param shipInfo
     * @param hullWidth
     * @param hullLength
     * @param bitmapWidth
     * @param bitmapHeight
     */
    private fun createShip(
        selected: Boolean, statis: String, shipInfo: ShipInfo, hullWidth: Int, hullLength: Int, bitmapWidth: Int,
        bitmapHeight: Int
    ) {
        val type = typeHashMap[shipInfo.shipType]
        var shipType: ShipType? = type
        if (type == null) {
            shipType = ShipType()
            shipType.setName("其他")
            shipType.setColor("#36C494")
            shipType.setNumber("00")
        }

        var topline = 0
        // The speed line start depends on speed. At density 2, 20 dp is 40, so speed 3 gives 32,
        // speed 8 gives 24, speed 20 gives 1 and speed 0 gives no line.
        if (shipInfo.speed > 0) {
            val cic = (20 * getDensityDPI(mapView.context)).toInt()
            topline = when {
                shipInfo.speed <= 5 -> {
                    (cic * 0.8).toInt()
                }
                shipInfo.speed <= 10 -> {
                    (cic * 0.6).toInt()
                }
                else -> {
                    1
                }
            }
        } else {
            topline = 0
        }
        // The signature holds everything that changes the icon or its placement. A move, turn,
        // speed band or selection change forces a new marker.
        val markShip: String =
            "${shipInfo.heading}+${shipInfo.latitude}+${shipInfo.longitude}+${selected}+${statis}+${bitmapWidth}+${bitmapHeight}+${topline}+${hullWidth}+${hullLength}+${shipInfo.shipType}"
        val marker = markers[shipInfo.id]
        if (marker != null) {
            val objectMarks = marker.`object` as HashMap<String?, Any?>
            val temp = objectMarks["shipstring"]
            // A match keeps the marker and records it in alreadyship so draw's cleanup spares it.
            if (markShip == temp) {
                alreadyship[shipInfo.id] = ""
                return
            }
            marker.remove()
            // 标记为清理
            removedmarkers.add(marker)
            markers.remove(shipInfo.id)
        }
        // topline is stored on the ShipInfo because drawShipBitmaps reads it from there.
        shipInfo.topline = topline
        val shipbitmap = drawShipBitmaps(selected, statis, bitmapWidth, bitmapHeight, shipInfo, hullWidth, hullLength, shipType)
        addShipMarker(markShip, shipInfo, statis, LatLng(shipInfo.latitude, shipInfo.longitude), shipbitmap)
    }

    /**
     * 添加船的标记
     *
     * @param shipInfo
     * @return
     */
    private fun addShipMarker(strTag: String?, shipInfo: ShipInfo, statis: String?, pos: LatLng, ship_bitmap: Bitmap) {
        var objectMarks: HashMap<String?, Any?>
        val ov = markers[shipInfo.id]
        if (ov == null) {
            objectMarks = HashMap()
            objectMarks["shipid"] = shipInfo.id
            objectMarks["heading"] = shipInfo.heading
            objectMarks["latitude"] = shipInfo.latitude
            objectMarks["longitude"] = shipInfo.longitude
            objectMarks["length"] = shipInfo.length
            objectMarks["width"] = shipInfo.width
            objectMarks["shipName"] = shipInfo.shipName
            objectMarks["speed"] = shipInfo.speed
            objectMarks["shipstring"] = strTag
        } else {
            objectMarks = ov.`object` as HashMap<String?, Any?>
            val temp = objectMarks["shipstring"]
            if (strTag != null) {
                if (strTag == temp) {
                    return
                }
            }
            ov.remove()
            // 标记为清理
            removedmarkers.add(ov)
            objectMarks["shipstring"] = strTag
        }

        val newMarker: Marker
        try {
            // Status "01" anchors at 0.65 of the icon height and the other statuses at 0.75,
            // matching where each hull shape sits in its bitmap.
            newMarker = if ("01" == statis) {
                mapView.map.addMarker(MarkerOptions().anchor(0.5f, 0.65f).rotateAngle(360 - shipInfo.heading).setFlat(true).zIndex(shipZIndex.toFloat()).icon(BitmapDescriptorFactory.fromBitmap(ship_bitmap)).position(pos))
            } else {
                mapView.map.addMarker(MarkerOptions().anchor(0.5f, 0.75f).rotateAngle(360 - shipInfo.heading).setFlat(true).zIndex(shipZIndex.toFloat()).icon(BitmapDescriptorFactory.fromBitmap(ship_bitmap)).position(pos))
            }

            // The bitmap is recycled once the descriptor is built. If adding the marker fails, the
            // method returns before alreadyship is set, so draw removes this ship's entry.
            ship_bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        newMarker.setObject(objectMarks)

        markers[shipInfo.id] = newMarker

        alreadyship[shipInfo.id] = ""
    }

    /**
     * 船在屏幕上的位置，地图暂停时返回null
     *
     * @param shipInfo
     * @return
     */
    private fun checkTitle(shipInfo: ShipInfo): Point? {
        if (onPause) return null
        val projection = mapView.map.projection
        return projection.toScreenLocation(LatLng(shipInfo.latitude, shipInfo.longitude))
    }

    /**
     * 根据船的屏幕位置设置标签区域
     *
     * @param pnt
     * @param shipInfo
     */
    private fun setRect(pnt: Point, shipInfo: ShipInfo, viewrect: Rect) {
        shipInfo.center = pnt
        val vrect = Rect(0, 0, 0, 0)
        vrect.left = (pnt.x + 5 * getDensityDPI(mapView.context)).toInt()
        vrect.right = vrect.left + viewrect.width()
        vrect.top = ((pnt.y - viewrect.height()) - 5 * getDensityDPI(mapView.context)).toInt()
        vrect.bottom = vrect.top + viewrect.height()
        shipInfo.rect = vrect
    }

    /**
     * 解析船点列表
     *
     * @param jsonArray
     * @return
     * @throws org.json.JSONException
     */
    @Throws(JSONException::class)
    private fun getAllShip(jsonArray: JSONArray?): ArrayList<MinShip> {
        val temp = ArrayList<MinShip>()
        if (jsonArray == null) return temp
        val count = jsonArray.length()
        for (i in 0 until count) {
            val jObject = JSONUtils.parse(jsonArray.getString(i))
            val id = jObject.getString("shipNumber")
            val lat = jObject.getDouble("latitude")
            val lng = jObject.getDouble("longitude")
            val point = MinShip()
            point.latitude = lat
            point.longitude = lng
            point.id = id
            temp.add(point)
        }
        return temp
    }

    /**
     * 过滤并整理船舶数据
     *
     * @param obj
     * @return
     */
    private fun getListShip(obj: Any?): ArrayList<ShipInfo> {
        val temp = ArrayList<ShipInfo>()
        if (obj == null) return temp
        if (obj is ArrayList<*>) {
            val shipInfos = obj as ArrayList<ShipInfo>
            var find = 0
            for (i in shipInfos.indices) {
                val s = shipInfos[i]
                // A heading outside 0 to 360 becomes 0. A latitude outside ±90 or a longitude
                // below -180 drops the ship. Widths of 0 or less become 20 and lengths of 0 or
                // less become 60.
                if (s.heading < 0 || s.heading > 360) s.heading = 0f
                if (s.latitude < -90 || s.latitude > 90) continue
                if (s.longitude < -180) continue
                if (s.width <= 0) s.width = 20.0
                if (s.length <= 0) s.length = 60.0
                var name = s.shipName
                // Empty names and the text "null" in any case are replaced by mmsi, so labels show
                // the MMSI.
                if (name != null && name.length != 0) {
                    val upper = name.uppercase(Locale.ROOT)
                    if ("NULL" == upper) {
                        name = s.mmsi
                        Log.e("TAG", "船名===NULL")
                    }
                } else {
                    Log.e("TAG", "船名===没填")
                    name = s.mmsi
                }

                s.shipName = name
                temp.add(s)
                if (targetshipInfo != null) if (targetshipInfo!!.id == s.id) find = 2
            }
            // If the stored target ship was absent from the fetched list, that same object is
            // appended, so it is drawn at its last known position.
            if (targetshipInfo != null) if (find == 0) temp.add(targetshipInfo!!)
        }
        return temp
    }
}
