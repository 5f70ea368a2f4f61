/*
 * Draws ships on a TextureMapView map and keeps the markers in step with a ship list that is
 * fetched repeatedly. changeMap sends the visible screen corners to a configured HTTP endpoint
 * through fetchPacket. The parsed list reaches drawPacket through drawaisship, and delayLoad then
 * repeats the fetch. At or below zoom level, every ship from the local database becomes a dot on
 * one multi-point overlay. Above it, each ship gets a rotated hull marker and, where there is
 * room, a title marker with a leader line. Markers are reused while a key string built from their
 * inputs is unchanged, and the runing flag with the update counter keeps to one drawing pass at a
 * time.
 */
package com.peldeno.amap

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
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.View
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
import com.peldeno.maplib.ShipInfoDrawLayer
import com.peldeno.publib.ShipInfo
import com.peldeno.shipmap.MinShip
import com.peldeno.shipmap.ShipType
import com.peldeno.sql.SqlUtils

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The layer only works when mapView is a TextureMapView: with any other View most methods return
 * early and nothing is fetched or drawn.
 */
class AMapShipInfoDrawLayer(val mapView: View) : ShipInfoDrawLayer {


    /**
     * Title markers sit at z-index 3 and hull markers at 2, so labels are drawn above hulls.
     */
    private val titleZIndex = 3
    private val shipZIndex = 2
    /**
     * Ids that got a title marker in the current draw pass; draw clears it at the start and
     * removes every title marker whose id is missing at the end.
     */
    private val alreadytitle = java.util.HashMap<String, String>()
    /**
     * Ids that got a hull marker in the current draw pass, used by draw in the same way for the
     * markers map.
     */
    private val alreadyship = java.util.HashMap<String, String>()
    private val lastTapGraphic = -1
    /**
     * Id of the selected ship. It starts as an empty string, not null, which lets select accept
     * the first choice; getShipSymbols draws the selection frame and track for this id.
     */
    private var targetID: String? = ""
    /**
     * Hull markers by ship id; each marker's object is a map whose shipstring entry is the key
     * that decides whether the marker is reused.
     */
    private val markers = java.util.HashMap<String, Marker>()
    /**
     * Title markers by ship id; the tilestring entry of each marker's map decides reuse.
     */
    private val Devmarkers = java.util.HashMap<String, Marker?>()
    /**
     * Markers already taken off the map but not yet destroyed; draw hides them and destroys them
     * two passes later, while clearMarks destroys them at once.
     */
    private val removedmarkers = java.util.ArrayList<Marker>()
    /**
     * Pixels of margin around the hull inside a ship bitmap, leaving room for the red selection
     * frame.
     */
    private val selcetpadding = 20
    /**
     * Ship types keyed by number, read from cf/shipcig.json on the first pass; if parsing fails it
     * stays empty and the read is tried again on the next pass.
     */
    private val typeHashMap = java.util.HashMap<String, ShipType>()
    /**
     * When false, getShipSymbols removes the selected ship's track instead of extending it.
     */
    private var trajectory = true
    /**
     * Cached screen density, clamped to the range 1 to 4 by getDensityDPI.
     */
    private var dpi = 1f
    /**
     * Set by drawaisship; tells draw that ships whose latitude is still 0 carry only raw GPS
     * values in lat and lng, which need converting.
     */
    private var isGPS = false

    /**
     * When false, drawPacket clears all markers and disables the dot overlay, and changeMap(sp)
     * does nothing.
     */
    var isDrawship = true

    /**
     * Random tag made for each fetch and attached to fetchPacket as its action.
     */
    private var tag = "00"
    /**
     * Zoom threshold: at 12 or below, the dot overlay is shown; above it, individual ship markers
     * are shown.
     */
    private val level = 12
    /**
     * Zoom of the last fetch. A value of 0 forces the next changeMap to reload, and 1 marks that
     * the low-zoom pass has already been queued.
     */
    private var lastZoom = 0
    /**
     * Bottom-right screen corner at the last fetch, compared with the new one so that an unchanged
     * view is not fetched again.
     */
    private var lastBottomRight: LatLng? = null
    /**
     * tPaint draws names and speed and BPaint the bold B badge; getCalloutBitmap sets both sizes,
     * so it must run before a title is drawn.
     */
    private val tPaint: Paint = Paint()
    private val BPaint: Paint = Paint()
    private var paint2: Paint? = null
    /**
     * Title text padding in pixels, set once from density in getCalloutBitmap: 5 dp on the left
     * and right, 2 dp at the top and bottom.
     */
    private var paddingTop = 0f
    private var paddingLeft = 0f
    private var bgp: Paint? = null
    private var titlegp: Paint? = null
    private var nightMode = 0
    private val hullPaint: Paint = Paint()
    private val paintline = Paint()
    /**
     * White dash texture for the track polyline, built on first use and dropped by removeLine so
     * it is rebuilt.
     */
    private var trajectBitmap: Bitmap? = null
    /**
     * Time of the last fetch in milliseconds; within 20 s, a view that has not moved is not
     * fetched again.
     */
    private var aistime: Long = 0
    /**
     * Cached hull outlines: path is the triangle and maxpath the five-sided shape for status 01.
     * Both are built on first use and reused, since the bitmap they are drawn in depends only on
     * status and density.
     */
    private var path: Path? = null
    private var maxpath: Path? = null
    /**
     * Start time of the running draw pass; reload treats a runing flag older than 60 s as stale.
     */
    private var drawtime: Long = 0

    private var loadtag = 0
    /**
     * Fetch job: requests the ships inside the rectangle that changeMap stored as this packet's
     * object, draws them, and schedules the next fetch. A failed request, which returns a null
     * list, still schedules a retry.
     */
    private val fetchPacket: Packet = object : Packet() {
        override fun run() {
            if (mapView is TextureMapView) {
                val map = ConfigLoad.instance().load("assets://cf/url.json")
                val url = map.getUrl("findAllShip")
                if (TextUtils.isEmpty(url)) return
                // The query is the point1 to point4 and status parameters that changeMap set as
                // this packet's object.
                val request = "$url?" + getObject()
                val shipInfos: java.util.ArrayList<ShipInfo>? =
                    getShipInfo(request)
                if (shipInfos != null) {
                    // drawaisship runs the drawing pass right here on the fetch thread, unless a
                    // pass is already running.
                    this@AMapShipInfoDrawLayer.drawaisship(shipInfos)

                    // If the zoom has dropped to level or below while fetching, the layer hands
                    // over to dot mode through changeMap(true, null) and the fetch loop stops.
                    if (mapView.getMap().cameraPosition.zoom.toInt() <= level) {
                        changeMap(true, null)
                        return
                    }
                }
                delayLoad(this)
            }
        }
    }
    private var aisShips = ArrayList<ShipInfo>()
    private var systemtime: Long = 0
    /**
     * Run at the end of every marker pass (status 01 or 02), never in dot mode.
     */
    var changeRunnable: Runnable? = null
    private var polyline: Polyline? = null
    private var latLngs: ArrayList<LatLng>? = null
    private var onPause = false
    /**
     * Options kept so that updateMap and layerChange can re-create the dot overlay with the same
     * icon and anchor.
     */
    private var overlayOptions: MultiPointOverlayOptions? = null
    private var multiPointOverlay: MultiPointOverlay? = null
    /**
     * Converts GPS coordinates to map coordinates in draw; created lazily on the first drawing
     * pass.
     */
    private var converter: CoordinateConverter? = null
    /**
     * Ship given by setShipInfo; getListShip appends it whenever the fetched list lacks its id.
     */
    private var targetshipInfo: ShipInfo? = null
    private var showshipname = 0
    private var showshipresult = 0
    private var tagupdate = 0

    /**
     * update counts reload calls. drawPacket copies it into tagupdate when it starts, and isreset
     * compares the two so that a running pass notices a newer reload.
     */
    private var update = 0
    /**
     * True while a drawing pass runs or is queued; reload and drawaisship return early while it is
     * set.
     */
    private var runing = false
    /**
     * Drawing pass that picks a mode from the current zoom: above 17 is status 01 (five-sided
     * hulls), above level is 02 (triangles), and otherwise 03 (dots from the database). In 01 and
     * 02 it draws the list that drawaisship stored as its object. outer is true in both, so titles
     * are always requested there.
     */
    private val drawPacket: Packet = object : Packet() {
        override fun run() {
            runing = true
            drawtime = System.currentTimeMillis()
            tagupdate = update
            if (converter == null) {
                converter =
                    CoordinateConverter(BaseApplication.getBaseApplication() as Context?)
                converter?.from(CoordinateConverter.CoordType.GPS)
            }
            if (!isDrawship) {
                lastZoom = 0
                clearMarks()
                multiPointOverlay?.setEnable(false)
                // Each early return clears runing so that the next reload can queue a pass.
                runing = false
                return
            }
            // Each entry needs number, name and color. A missing key throws and stops the loop,
            // but the entries read before it are kept.
            if (typeHashMap.isEmpty()) {
                val json =
                    FileUtils.readAssetsTxt(
                        "cf/shipcig.json",
                        BaseApplication.getBaseApplication() as Context?
                    )
                var shipType: ShipType? = null
                try {
                    val jsons = JSONArray(json)
                    val symbl = jsons.length()
                    for (i in 0 until symbl) {
                        val jsonObject = jsons.getJSONObject(i)
                        val number = jsonObject.getString("number")
                        val name = jsonObject.getString("name")
                        val color = jsonObject.getString("color")
                        shipType = ShipType()
                        shipType.setName(name)
                        shipType.color = color
                        shipType.setNumber(number)
                        typeHashMap[number] = shipType
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (mapView is TextureMapView) {
                if (mapView.getMap() == null) {
                    runing = false
                    return
                }
                showshipresult = 0
                showshipname = 1
                val zoom = mapView.getMap().cameraPosition.zoom.toInt()
                val status: String
                var outer = false
                if (zoom > 17) {
                    status = "01"
                    outer = true
                } else if (zoom > level) {
                    status = "02"
                    outer = true
                } else {
                    status = "03"
                }
                laststatus = status
                // In dot mode, all ship and title markers are removed before the overlay is
                // refilled, and the track line is dropped.
                if ("03" == status) {
                    clearMarks()
                    loadAll()
                    multiPointOverlay?.setEnable(true)
                    if (trajectory) {
                        removeLine()
                    }
                } else {
                    multiPointOverlay?.setEnable(false)
                    draw(
                        this,
                        outer,
                        status
                    )
                    changeRunnable?.run()
                }
                runing = false
            }
        }

        override fun getTimeout(): Long {
            return 5000
        }
    }
    private var listline = java.util.ArrayList<Polygon>()
    private var changetag = ""
    private var laststatus = "01"

    /**
     * Reads the display density once and caches it in dpi, clamped to 1 to 4: for example, 2.75
     * stays 2.75 and 4.5 becomes 4. A cached value of exactly 1 counts as unread, so a density-1
     * display is queried on every call. A null context returns the cached value.
     */
    protected fun getDensityDPI(context: Context?): Float {
        if (context == null || dpi != 1f) return dpi
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        dpi = outMetrics.density
        if (dpi > 4) dpi = 4f else if (dpi < 1) dpi = 1f
        return dpi
    }

    /**
     * While paused, changeMap sends no requests, draw stops partway through its list, and
     * checkTitle returns null, so no new markers are made.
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
     * Fills the dot overlay from every MinShip row of the mapdb database, skipping null rows and
     * rows whose latitude or longitude is zero.
     */
    private fun loadAll() {
        if (!isDrawship) return
        val minShips: ArrayList<MinShip?> = SqlUtils.getInstance()
            .select(
                SqlUtils.getInstance().get("mapdb"),
                MinShip::class.java
            ) as ArrayList<MinShip?>
        val items: java.util.ArrayList<MultiPointItem?> = java.util.ArrayList<MultiPointItem?>()
        for (minShip in minShips) {
            if (minShip == null) continue
            val l = LatLng(minShip.latitude, minShip.longitude, false)
            if (l.latitude == 0.0 || l.longitude == 0.0) continue
            val multiPointItem = MultiPointItem(l)
            items.add(multiPointItem)
        }
        updateMap(items)
    }

    /**
     * Queues drawPacket on the shipdraw queue unless a pass is already running. Every call bumps
     * update, so a pass in progress sees isreset and restarts. A runing flag left set for more
     * than 60 s is cleared, but this call still returns, and the next reload queues the pass.
     */
    private fun reload() {
        update++

        if (runing) {
            if (System.currentTimeMillis() - drawtime > 1000 * 60) {
                runing = false
            }
            return
        }
        runing = true
        LibManager.getInstance().createQueue("shipdraw").addWink(drawPacket)
    }

    /**
     * Turns ship drawing on or off, then refreshes. Resetting lastZoom to 0 forces the following
     * changeMap(sp) to reload. Turning drawing off clears the markers at once and posts the
     * overlay's removal through LibManager.
     */
    override fun changeMap(draw: Boolean, sp: Any?) {
        isDrawship = draw
        lastZoom = 0
        if (!draw) {
            LibManager.getInstance().addPacket(object : Runnable {
                override fun run() {
                    multiPointOverlay?.remove()
                    multiPointOverlay?.destroy()
                    multiPointOverlay = null
                }
            })
            clearMarks()
        }
        changeMap(sp)
    }

    /**
     * Called on camera changes. At or below level, it queues one dot-mode pass on entering that
     * range and fetches nothing. Above level, it redraws on a zoom change and then requests the
     * ships inside the screen's four corners, unless the view matches the last fetch.
     */
    override fun changeMap(sp: Any?) {
        if (!isDrawship) return
        if (mapView is TextureMapView) {
            try {
                if (mapView.getMap() != null && mapView.getMap()
                        .getCameraPosition() != null
                ) {
                    val currentZoom: Int =
                        mapView.getMap()
                            .getCameraPosition().zoom.toInt()
                    // lastZoom is set to 1 as a marker so that further moves at low zoom do not
                    // reload; zoom levels above level never equal 1.
                    if (currentZoom <= level) {
                        if (lastZoom != 1) {
                            lastZoom = 1
                            reload()
                        }
                        return
                    }
                    // The redraw uses the list already held, so the status (01 or 02) follows the
                    // new zoom before fresh data arrives.
                    if (currentZoom != lastZoom) {
                        reload()
                    }
                    if (onPause || mapView.getMap() == null) return
                    // screen corners with no margin: bottom-right, top-left, bottom-left, top-right, bottom-right
                    val p5: LatLng =
                        mapView.getMap().getProjection().fromScreenLocation(
                            Point(
                                (mapView.getWidth() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt(),
                                (mapView.getHeight() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt()
                            )
                        )
                    val p1: LatLng =
                        mapView.getMap().getProjection().fromScreenLocation(
                            Point(
                                (LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0 + 0).toInt(),
                                (LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0 + 0).toInt()
                            )
                        )
                    val p2: LatLng =
                        mapView.getMap().getProjection().fromScreenLocation(
                            Point(
                                (LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0 + 0).toInt(),
                                (mapView.getHeight() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt()
                            )
                        )
                    val p3: LatLng =
                        mapView.getMap().getProjection().fromScreenLocation(
                            Point(
                                (mapView.getWidth() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt(),
                                (LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0 + 0).toInt()
                            )
                        )
                    val p4: LatLng =
                        mapView.getMap().getProjection().fromScreenLocation(
                            Point(
                                (mapView.getWidth() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt(),
                                (mapView.getHeight() + LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 0).toInt()
                            )
                        )
                    // Skips the request when the zoom is unchanged, the last fetch was under 20 s
                    // ago, and the bottom-right corner moved less than 0.001 degrees in both
                    // latitude and longitude. A pan of 0.0005 degrees is ignored; one of 0.002
                    // degrees is fetched.
                    if (currentZoom == lastZoom && System.currentTimeMillis() - aistime < 20 * 1000 && lastBottomRight != null) {
                        if (Math.abs(p5.latitude - lastBottomRight!!.latitude) < 0.001 && Math.abs(
                                p5.longitude - lastBottomRight!!.longitude
                            ) < 0.001
                        ) return
                    }
                    lastBottomRight = p5
                    lastZoom = currentZoom
                    tag = (Math.random() * 10000).toString()
                    // Each corner is passed to MapUtils.gcj02towgs84 with longitude first, and its
                    // two results are written as "h[0] h[1]" in the query.
                    val h1 = MapUtils.gcj02towgs84(p1.longitude, p1.latitude)
                    val h2 = MapUtils.gcj02towgs84(p2.longitude, p2.latitude)
                    val h3 = MapUtils.gcj02towgs84(p3.longitude, p3.latitude)
                    val h4 = MapUtils.gcj02towgs84(p4.longitude, p4.latitude)
                    fetchPacket.action = tag
                    // Corners are sent clockwise from the top-left: point1 is top-left (h1),
                    // point2 top-right (h3), point3 bottom-right (h4) and point4 bottom-left (h2).
                    fetchPacket.setObject(
                        ("point1=" + h1[0] + " " + h1[1]) + "&point2=" + h3[0] + " " + h3[1] +
                                "&point3=" + h4[0] + " " + h4[1] + "&point4=" + h2[0] + " " + h2[1] + "&status=01"
                    )
                    aistime = System.currentTimeMillis()
                    val obj = JSONObject()
                    obj.put("point1", "" + h1[0] + " " + h1[1])
                    obj.put("point2", "" + h3[0] + " " + h3[1])
                    obj.put("point3", "" + h4[0] + " " + h4[1])
                    obj.put("point4", "" + h2[0] + " " + h2[1])
                    obj.put("status", "01")
                    obj.put("types", "")
                    obj.put("tag", tag)
                    // Cancels any pending delayed fetch (message 1003) so that only this request
                    // drives the next delayLoad.
                    BaseApplication.getBaseApplication().removeMessages(1003)
                    LibManager.getInstance().createQueue("shipdraw").addWink(fetchPacket)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Fetches url and parses the JSON reply with a streaming reader, returning the ships in its
     * data array and skipping every other top-level key. A non-200 reply, a network error, an
     * exception while reading data, or a test call returns null. The stream and connection are
     * closed in every case. With test set to true, the body is only logged.
     */
    fun getShipInfo(url: String, test: Boolean = false): ArrayList<ShipInfo>? {
        var connection: HttpURLConnection? = null
        var shipInfos: java.util.ArrayList<ShipInfo>? =
            null
        var inputStream: InputStream? = null
        try {
            connection = HttpUtils.getHttpURLConnection(url)
            val code = connection?.getResponseCode() ?: 0
            if (code != 200) {
            } else {
                inputStream = connection?.getInputStream()
                if (test) {
                    Log.e("TAG", "==" + HttpUtils.is2String(inputStream))
                } else {
                    val reader = JsonReader(InputStreamReader(inputStream))
                    // Lenient mode lets the reader accept JSON that strict parsing would reject.
                    reader.setLenient(true)
                    try {
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name: String = reader.nextName()
                            if ("data" == name) {
                                shipInfos = readArray(reader)
                            } else if ("status" == name) {
                                reader.skipValue()
                            } else if ("message" == name) {
                                reader.skipValue()
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (e !is SocketTimeoutException) {
                val error = e is SocketException
            }
        } finally {
            inputStream?.close()
            connection?.disconnect()
        }
        return shipInfos
    }

    /**
     * Keeps at most the first 250 ships. Later items are still read, so the reader stays in step,
     * and then dropped. If an item fails to parse, the ships read so far are returned at once.
     */
    private fun readArray(reader: JsonReader): ArrayList<ShipInfo> {
        reader.beginArray()
        val shipInfos: java.util.ArrayList<ShipInfo> = java.util.ArrayList<ShipInfo>()
        while (reader.hasNext()) {
            val shipInfo = getFeatures(reader) ?: return shipInfos
            if (shipInfos.size < 250) shipInfos.add(shipInfo)
        }
        reader.endArray()
        return shipInfos
    }

    /**
     * Reads one ship object. The position goes into lat and lng as raw values, which draw later
     * converts. shipLength and shipWidth arrive as strings and are parsed to doubles. shipName and
     * mmsi are kept only when they are strings, and aisSource only when it is numeric. Any
     * exception, such as a non-numeric length, makes the whole ship null.
     */
    private fun getFeatures(reader: JsonReader): ShipInfo? {
        reader.beginObject()
        val ship = ShipInfo()
        while (reader.hasNext()) {
            try {
                val name: String = reader.nextName()
                if ("id" == name) {
                    ship.id = reader.nextString()
                    continue
                }
                if ("longitude" == name) {
                    ship.lng = reader.nextDouble()
                    continue
                }
                if ("latitude" == name) {
                    ship.lat = reader.nextDouble()
                    continue
                }
                if ("heading" == name) {
                    ship.heading = reader.nextDouble().toFloat()
                    continue
                }
                if ("shipName" == name) {
                    if (reader.peek() == JsonToken.STRING) {
                        ship.shipName = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                    continue
                }
                if ("shipType" == name) {
                    ship.shipType = reader.nextString()
                    continue
                }
                if ("mmsi" == name) {
                    if (reader.peek() == JsonToken.STRING) {
                        ship.mmsi = reader.nextString()
                    } else {
                        reader.skipValue()
                    }
                    continue
                }
                if ("status" == name) {
                    reader.skipValue()
                    continue
                }
                if ("shipLength" == name) {
                    ship.length = reader.nextString().toDouble()
                    continue
                }
                if ("shipWidth" == name) {
                    ship.width = reader.nextString().toDouble()
                    continue
                }
                if ("aisSource" == name) {
                    if (reader.peek() == JsonToken.STRING) {
                        reader.nextString()
                    } else {
                        ship.aisSource = reader.nextInt()
                    }
                    continue
                }
                reader.skipValue()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        reader.endObject()
        return ship
    }

    /**
     * Stores the list and runs drawPacket on the calling thread. While a pass is running, the list
     * is dropped rather than queued. Setting isGPS makes draw convert raw positions.
     */
    override fun drawaisship(aisShips: List<ShipInfo>) {
        isGPS = true
        if (runing) return
        drawPacket.setObject(aisShips)
        drawPacket.run()
    }

    fun removeAll() {
        reload()
    }

    /**
     * Works out the title's size rather than a bitmap. Width is the name (or mmsi when the name is
     * empty), plus a bold B when aisSource is 1; height gains a second line when speed is above 0;
     * padding is added on both sides. At density 2, a name 100 px wide and 30 px high with no
     * speed gives Rect(0, 0, 120, 38). Also sets up the paints and bgp that the title drawing
     * uses.
     */
    private fun getCalloutBitmap(shipInfo: ShipInfo): Rect {
        tPaint.isAntiAlias = true
        BPaint.isAntiAlias = true
        tPaint.strokeWidth = getDensityDPI(mapView.getContext())
        BPaint.strokeWidth = getDensityDPI(mapView.getContext())
        BPaint.typeface = Typeface.DEFAULT_BOLD
        tPaint.textSize = 15 * getDensityDPI(mapView.getContext())
        BPaint.textSize = 22 * getDensityDPI(mapView.getContext())
        if (bgp == null) {
            bgp = Paint()
            bgp!!.color = Color.YELLOW
            bgp!!.style = Paint.Style.FILL
        }
        if (paddingLeft == 0f) {
            paddingLeft = 5 * getDensityDPI(mapView.getContext())
        }
        if (paddingTop == 0f) {
            paddingTop = 2 * getDensityDPI(mapView.getContext())
        }
        var targWidth: Float
        var targHeight: Float
        val tName: String? = if (shipInfo.shipName == null || shipInfo.shipName!!
                .isEmpty()
        ) shipInfo.mmsi else shipInfo.shipName
        targWidth = tPaint.measureText(tName)
        var rect = Rect()
        tPaint.getTextBounds(tName!!, 0, tName.length, rect)
        targHeight = rect.height().toFloat()
        val aisSource = shipInfo.aisSource
        if (aisSource != null && 1 == aisSource) {
            rect = Rect()
            BPaint.getTextBounds("B", 0, "B".length, rect)
            targHeight = Math.max(targHeight, rect.height().toFloat())
            targWidth += BPaint.measureText("B")
        }
        val w: Float
        val h: Float
        if (shipInfo.speed > 0) {
            val s = String.format("%.1fKm/h", shipInfo.speed)
            w = Math.max(targWidth, tPaint.measureText(s)) + paddingLeft * 2
            h = targHeight * 2 + paddingTop * 2
        } else {
            w = targWidth + paddingLeft * 2
            h = 1 * targHeight + paddingTop * 2
        }
        return Rect(0, 0, w.toInt(), h.toInt())
    }

    /**
     * Draws one hull, centred in a new drhwith by drawlength bitmap: x is the top and bottom
     * margin and xx the side margin. The bow point sits endy (20 dp) below the hull top. Status 01
     * uses the five-sided outline and other statuses a triangle; both are filled with the type's
     * colour (yellow if none parses) and outlined in black, or white in night mode.
     */
    private fun drawShipBitmaps(
        selected: Boolean,
        status: String?,
        drhwith: Int, drawlength: Int, shipInfo: ShipInfo?, with: Int, length: Int, shipType: ShipType?
    ): Bitmap {
        val drawBitmap = Bitmap.createBitmap(drhwith, drawlength, Bitmap.Config.ARGB_8888)
        val cv = Canvas(drawBitmap)
        val x = (cv.height - length) / 2
        val xx = (cv.width - with) / 2
        paintline.strokeWidth = 2f
        if (nightMode == 1) paintline.color = Color.WHITE else paintline.color = Color.BLACK
        paintline.isAntiAlias = true
        val mx = (cv.width shr 1).toFloat()
        val endy =
            (20 * getDensityDPI(mapView.getContext())).toInt()
        // topline, set by createShip from speed, draws a line from topline+x down to endy+x+3. At
        // density 2, endy is 40, so speed 4 gives topline 32 (an 11 px line), speed 8 gives 24 (19
        // px), and speeds above 10 give 1 (42 px). A ship with speed 0 gets no line.
        if (shipInfo!!.topline > 0) {
            cv.drawLine(mx, (shipInfo.topline + x).toFloat(), mx, (endy + x + 3).toFloat(), paintline)
        }
        var colorResLine = 0xffffff00.toInt()
        when {
            shipType != null -> {
                try {
                    colorResLine = Color.parseColor(shipType.color)
                } catch (e: Exception) {
                }
            }
        }
        hullPaint.isAntiAlias = true
        hullPaint.color = colorResLine
        hullPaint.strokeWidth = 3f
        // enddd (15 dp) is how far the shoulders sit below the bow point in the five-sided
        // outline.
        if ("01" == status) {
            val enddd = (15 * getDensityDPI(mapView.getContext())).toInt()
            if (maxpath == null) {
                maxpath = Path()
                maxpath!!.moveTo(mx, (x + endy).toFloat())
                maxpath!!.lineTo(xx.toFloat(), (x + endy + enddd).toFloat())
                maxpath!!.lineTo(xx.toFloat(), (cv.height - x).toFloat())
                maxpath!!.lineTo((cv.width - xx).toFloat(), (cv.height - x).toFloat())
                maxpath!!.lineTo((cv.width - xx).toFloat(), (x + endy + enddd).toFloat())
                maxpath!!.lineTo(mx, (x + endy).toFloat())
            }
            cv.drawPath(maxpath!!, hullPaint)
            cv.drawLine(
                mx,
                (x + endy).toFloat(),
                xx.toFloat(),
                (x + endy + enddd).toFloat(),
                paintline
            )
            cv.drawLine(
                xx.toFloat(),
                (x + endy + enddd).toFloat(),
                xx.toFloat(),
                (cv.height - x).toFloat(),
                paintline
            )
            cv.drawLine(
                xx.toFloat(),
                (cv.height - x).toFloat(),
                (cv.width - xx).toFloat(),
                (cv.height - x).toFloat(),
                paintline
            )
            cv.drawLine(
                (cv.width - xx).toFloat(),
                (cv.height - x).toFloat(),
                (cv.width - xx).toFloat(),
                (x + endy + enddd).toFloat(),
                paintline
            )
            cv.drawLine(
                (cv.width - xx).toFloat(),
                (x + endy + enddd).toFloat(),
                mx,
                (x + endy).toFloat(),
                paintline
            )
        } else {
            if (path == null) {
                path = Path()
                path!!.moveTo(mx, (x + endy).toFloat())
                path!!.lineTo(xx.toFloat(), (cv.height - x).toFloat())
                path!!.lineTo((cv.width - xx).toFloat(), (cv.height - x).toFloat())
                path!!.lineTo(mx, (x + endy).toFloat())
            }
            cv.drawPath(path!!, hullPaint)
            cv.drawLine(mx, (x + endy).toFloat(), xx.toFloat(), (cv.height - x).toFloat(), paintline)
            cv.drawLine(
                mx,
                (x + endy).toFloat(),
                (cv.width - xx).toFloat(),
                (cv.height - x).toFloat(),
                paintline
            )
            cv.drawLine(
                xx.toFloat(),
                (cv.height - x).toFloat(),
                (cv.width - xx).toFloat(),
                (cv.height - x).toFloat(),
                paintline
            )
        }
        // The frame reaches selcetpadding pixels beyond the hull, which the 2*selcetpadding added
        // to the bitmap size leaves room for.
        if (selected) {
            val rectF = RectF(
                (xx - selcetpadding).toFloat(), (x - selcetpadding).toFloat(),
                (xx + with + selcetpadding).toFloat(), (x + length + selcetpadding).toFloat()
            )
            val paintline = Paint()
            paintline.color = Color.parseColor("#ED4A4A")
            paintline.isAntiAlias = true
            paintline.strokeWidth = 4f
            paintline.style = Paint.Style.STROKE
            cv.drawRect(rectF, paintline)
        }
        return drawBitmap
    }

    private fun delayLoad(sp: Packet) {
        if (mapView !is TextureMapView) return
        BaseApplication.getBaseApplication().removeMessages(1003)
        val config = ConfigLoad.instance().load("assets://cf/config.json")
        var delaytime = config.getLong("sddelay")
        if (delaytime <= 1000 * 30L) {
            delaytime = 1000 * 30L
        }
        BaseApplication.getBaseApplication()
            .postDelayed(1003, Runnable {
                val currentZoom: Int =
                    mapView.getMap()
                        .getCameraPosition().zoom.toInt()
                if (currentZoom <= level) return@Runnable
                if (currentZoom == lastZoom) LibManager.getInstance()
                    .createQueue("shipdraw").addWink(sp)
            }, delaytime)
    }

    /**
     * Replaces the dot overlay's items. The first call builds a 3 dp yellow dot icon and keeps the
     * options; later calls remove and re-add the overlay with those options before setting the new
     * items. An empty list leaves the overlay as it was.
     */
    private fun updateMap(temp: List<MultiPointItem?>) {
        if (mapView !is TextureMapView) return
        if (temp.isEmpty()) return
        if (mapView == null || mapView.getMap() == null) return
        if (multiPointOverlay == null) {
            val bitmap = Bitmap.createBitmap(
                (LibManager.getInstance()
                    .getDensityDPI(BaseApplication.getBaseApplication() as Context?) * 3).toInt(),
                (LibManager.getInstance().getDensityDPI(
                    BaseApplication.getBaseApplication() as Context?
                ) * 3).toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.color = Color.YELLOW
            paint.isAntiAlias = true
            canvas.drawCircle(
                (canvas.width shr 1).toFloat(),
                (canvas.width shr 1).toFloat(),
                (canvas.width shr 1).toFloat(),
                paint
            )
            val icon =
                BitmapDescriptorFactory.fromBitmap(bitmap)
            overlayOptions = MultiPointOverlayOptions()
            overlayOptions!!.icon(icon)
            overlayOptions!!.anchor(0.5f, 0.5f)
            multiPointOverlay =
                mapView.getMap().addMultiPointOverlay(overlayOptions)
        } else {
            multiPointOverlay!!.remove()
            multiPointOverlay!!.destroy()
            multiPointOverlay =
                mapView.getMap().addMultiPointOverlay(overlayOptions)
        }
        multiPointOverlay?.setItems(temp)
        val currentZoom: Int =
            mapView.getMap().getCameraPosition().zoom.toInt()
        // When called from drawPacket, runing is still set, so this reload only bumps update.
        if (currentZoom <= level) {
            reload()
        }
    }

    /**
     * When open is true and an overlay exists, re-adds the overlay to the map with the same
     * options and items.
     */
    override fun layerChange(open: Boolean) {
        if (multiPointOverlay != null && open) {
            multiPointOverlay!!.remove()
            multiPointOverlay!!.destroy()
            if (mapView !is TextureMapView) return
            val items = multiPointOverlay!!.items
            multiPointOverlay = mapView.getMap()
                .let { if (it != null) it.addMultiPointOverlay(overlayOptions) else null }
            multiPointOverlay?.setItems(items)
        }
    }

    fun setShipInfo(shipinfo: ShipInfo?) {
        targetshipInfo = shipinfo
    }

    /**
     * True once reload has been called after the current pass began.
     */
    private val isreset: Boolean
        get() = update != tagupdate

    /**
     * Draws one pass from the list held by sp. Each ship is converted from raw GPS if needed and
     * drawn through drawShipIng, which records the drawn ids. Afterwards, every hull or title
     * marker whose id was not recorded is taken off the map and queued. A newer reload partway
     * through restarts the pass, and a pause stops it early without the clean-up.
     */
    private fun draw(sp: Packet, show: Boolean, status: String?) {
        try {
            val shipInfos: java.util.ArrayList<ShipInfo> = getListShip(sp.getObject())
            val srcs: java.util.ArrayList<ShipInfo?> = java.util.ArrayList<ShipInfo?>()
            alreadyship.clear()
            alreadytitle.clear()
            val currenttag = System.currentTimeMillis()

            for (shipInfo in shipInfos) {
                // ships without converted coordinates are converted from GPS to map coordinates
                if (isGPS && shipInfo.latitude == 0.0) {
                    if (shipInfo.lat == 0.0) continue
                    if (shipInfo.lng == 0.0) continue
                    // Conversion happens once per ship object: latitude is no longer 0 afterwards,
                    // so a redraw of the same list skips it.
                    converter?.coord(LatLng(shipInfo.lat, shipInfo.lng))
                    val convertLatLng: LatLng = converter!!.convert()
                    shipInfo.latitude = convertLatLng.latitude
                    shipInfo.longitude = convertLatLng.longitude
                }
                shipInfo.tag = currenttag
                if (isreset) {
                    // runing is cleared first because reload would otherwise return without
                    // queuing.
                    runing = false
                    reload()
                    return
                }
                if (onPause) return
                drawShipIng(srcs, shipInfo, show, status)
            }
            val dev =
                Devmarkers.entries.iterator()
            while (dev.hasNext()) {
                val next =
                    dev.next()
                val key: String = next.key
                val marker = next.value
                if (alreadytitle.get(key) == null) {
                    if (marker != null) {
                        marker.remove()
                        removedmarkers.add(marker)
                    }
                    dev.remove()
                }
            }
            val markerItera =
                markers.entries.iterator()
            while (markerItera.hasNext()) {
                val next =
                    markerItera.next()
                val key: String = next.key
                val marker: Marker? = next.value
                if (alreadyship.get(key) == null) {
                    if (marker != null) {
                        marker.remove()
                        removedmarkers.add(marker)
                    }
                    markerItera.remove()
                }
            }
            // removed markers are hidden first and destroyed on a later pass
            val markerit = removedmarkers.iterator()
            while (markerit.hasNext()) {
                val marker: Marker = markerit.next()
                // A removed marker's object starts as a HashMap. The first pass hides it and sets
                // the object to 0, the next pass sets it to 1, and the pass after that destroys
                // the marker and drops it from the list.
                if (marker.isRemoved()) {
                    if (marker.getObject() is Int) {
                        val `object` = marker.getObject() as Int
                        if (`object` > 0) {
                            marker.destroy()
                            markerit.remove()
                        } else marker.setObject(1)
                    } else {
                        marker.setVisible(false)
                        marker.setObject(0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For the selected ship only, broadcasts its details on every pass in an Intent whose action
     * extra is showchooseship. disf is the distance from the MapHandle location, in km with one
     * decimal: 1234 m gives 1.2km, more than 5000 m gives N/A, and a missing location or latitude
     * 0 gives 0.0km.
     */
    private fun updateDilog(lineShip: ShipInfo) {
        if (!TextUtils.isEmpty(targetID)) {
            if (lineShip.id == targetID) {
                val bundle = Bundle()
                if (MapHandle.getInstance().getLocation() != null) {
                    if (MapHandle.getInstance()
                            .getLocation().latitude != 0.0
                    ) {
                        val disf: Float = MapUtils.calculateLineDistance(
                            MapHandle.getInstance().getLocation().longitude,
                            MapHandle.getInstance().getLocation().latitude, lineShip.longitude,
                            lineShip.latitude
                        )
                        if (disf > 5000) {
                            bundle.putString("disf", "N/A")
                        } else {
                            val s = String.format("%.1fkm", disf / 1000)
                            bundle.putString("disf", s)
                        }
                    } else {
                        bundle.putString("disf", "0.0km")
                    }
                } else {
                    bundle.putString("disf", "0.0km")
                }
                val intent = Intent("moudle://main/receiver")
                intent.putExtra("action", "showchooseship")
                bundle.putString("shipid", lineShip.id)
                bundle.putFloat("heading", lineShip.heading)
                bundle.putDouble("length", lineShip.length)
                bundle.putDouble("width", lineShip.width)
                bundle.putDouble("speed", lineShip.speed)
                bundle.putString("shipName", lineShip.shipName)
                intent.putExtra("bundle", bundle)
                changetag = lineShip.latitude.toString() + "=" + lineShip.longitude
                BaseApplication.getBaseApplication().sendBroadcast(intent)
            }
        }
    }

    /**
     * Draws the hull and title, with the selected flag set when the id matches targetID, then
     * sends the selection details.
     */
    private fun drawShipIng(
        already: ArrayList<ShipInfo?>,
        lineShip: ShipInfo,
        show: Boolean,
        status: String?
    ) {
        getShipSymbols(
            already,
            lineShip,
            status,
            show,
            (lineShip.id == targetID), 0, 1
        )
        updateDilog(lineShip)
    }

    /**
     * Moves the selection to shipid, drops the old track, and redraws; returns false when that
     * ship is already selected.
     */
    override fun select(shipid: String): Boolean {
        val toTarget: String? = targetID
        if (toTarget != null && toTarget != shipid) {
            targetID = shipid
            changetag = ""
            removeLine()
            reload()
            return true
        }
        return false
    }


    fun drawTrajectory(trajectory: Boolean) {
        this.trajectory = trajectory
    }

    /**
     * Adds a polyline through latLngs, textured with bitmap and as wide as it. The texture's line
     * covers two thirds of its height, so the repeated texture draws dashes. bitmap must not be
     * null.
     */
    private fun DottedLine(
        latLngs: ArrayList<LatLng>?,
        bitmap: Bitmap?,
        zIndex: Int,
        mapView: View
    ): Polyline? {
        val options = PolylineOptions().setUseTexture(true)
            .lineCapType(PolylineOptions.LineCapType.LineCapButt)
            .addAll(latLngs)
        val width: Float = bitmap!!.getWidth().toFloat()
        val options2 = options.width(width).zIndex(zIndex.toFloat())
        options2.setCustomTexture(BitmapDescriptorFactory.fromBitmap(bitmap))
        if (mapView !is TextureMapView) return null
        return mapView.getMap().addPolyline(options2)
    }

    /**
     * Places the title bitmap as a marker at the ship, anchored by anchorX and anchorV so that the
     * leader line's end sits on the ship position. An existing title with a different tilestring
     * is removed, its icon recycled, and the marker queued. The bitmap is recycled once the marker
     * is built, and the id is recorded in alreadytitle.
     */
    private fun addShipTitle(
        strTag: String,
        shipInfo: ShipInfo?,
        already: ArrayList<ShipInfo?>,
        latLng: LatLng,
        bitmap: Bitmap?
    ) {
        if (mapView !is TextureMapView) return
        var markerData: HashMap<String, Any?>?
        markerData = null
        val markerOld = Devmarkers[shipInfo!!.id]
        if (markerOld == null) {
            markerData = java.util.HashMap<String, Any?>()
            markerData.put("id", shipInfo.id)
            markerData.put("tilestring", strTag)
        } else {
            markerData =
                markerOld.getObject() as java.util.HashMap<String, Any?>?
            val oldtag = markerData!!["tilestring"] as String?
            if (strTag == oldtag) {
                already.add(shipInfo)
                return
            }
            markerOld.remove()
            markerOld.getOptions().getIcon().recycle()
            removedmarkers.add(markerOld)
            Devmarkers.remove(shipInfo.id)
            markerData["tilestring"] = strTag
        }
        val m1 = MarkerOptions().anchor(shipInfo.anchorX, shipInfo.anchorV)
            .zIndex(titleZIndex.toFloat())
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .position(latLng)
        val marker: Marker =
            mapView.getMap().addMarker(m1)
        bitmap!!.recycle()
        marker.setObject(markerData)
        // Title markers do not take clicks.
        marker.setClickable(false)
        Devmarkers[shipInfo.id] = marker
        already.add(shipInfo)
        alreadytitle[shipInfo.id] = ""
    }

    /**
     * Removes and destroys every hull, title and pending marker at once, and removes the polygons
     * in listline; the track polyline is left to removeLine.
     */
    private fun clearMarks() {
        val items = markers.values.iterator()
        while (items.hasNext()) {
            val marker: Marker? = items.next()
            if (marker != null) {
                marker.remove()
                marker.destroy()
            }
        }
        markers.clear()
        val items2 =
            Devmarkers.values.iterator()
        while (items2.hasNext()) {
            val marker: Marker? = items2.next()
            if (marker != null) {
                marker.remove()
                marker.destroy()
            }
        }
        Devmarkers.clear()
        alreadytitle.clear()
        val items3: Iterator<Marker?> = removedmarkers.iterator()
        while (items3.hasNext()) {
            val marker: Marker? = items3.next()
            if (marker != null) {
                marker.remove()
                marker.destroy()
            }
        }
        removedmarkers.clear()
        val items4: Iterator<Polygon?> = listline.iterator()
        while (items4.hasNext()) {
            val polygon: Polygon? = items4.next()
            if (polygon != null) {
                polygon.remove()
            }
        }
        listline.clear()
    }

    /**
     * Drops the track: the polyline, its points, and the texture, so the texture is rebuilt next
     * time.
     */
    private fun removeLine() {
        if (polyline != null) {
            polyline!!.remove()
            polyline = null
        }
        if (latLngs != null) latLngs!!.clear()
        trajectBitmap = null
    }

    /**
     * Draws one ship. For the selected ship, the track is extended first. Hull size depends on
     * status: 20 by 70 dp in 01, 20 by 46 dp otherwise. If a title is wanted and the ship has a
     * screen point, a title position is searched that overlaps no title in already. If none is
     * found, only the hull is drawn; otherwise the hull and then the title bitmap are added.
     */
    private fun getShipSymbols(
        already: ArrayList<ShipInfo?>,
        shipInfo: ShipInfo?,
        status: String?,
        show: Boolean,
        selcted: Boolean,
        showresult: Int,
        showname: Int
    ) {
        if (shipInfo == null) return
        if (trajectory) {
            if (selcted) {
                if (latLngs == null) latLngs = ArrayList<LatLng>()
                // A point is added only when the position changed. The first point is stored
                // without drawing, so the line appears once there are two points.
                if (latLngs!!.size > 0) {
                    val last =
                        latLngs!![latLngs!!.size - 1]
                    if (last.latitude != shipInfo.latitude || last.longitude != shipInfo.longitude) {
                        latLngs!!.add(LatLng(shipInfo.latitude, shipInfo.longitude))
                        // keep the track within 5 km by dropping the oldest point
                        var dis = 0f
                        for (i in 1 until latLngs!!.size) {
                            val p0: LatLng =
                                latLngs!![i - 1]
                            val p1: LatLng = latLngs!![i]
                            dis += MapUtils.calculateLineDistance(
                                p0.latitude,
                                p0.longitude,
                                p1.latitude,
                                p1.longitude
                            )
                            if (dis > 5000) {
                                latLngs!!.removeAt(0)
                                break
                            }
                        }
                        // The texture is 20 dp square, with a white line of 1 dp stroke down the
                        // top two thirds of its centre.
                        if (trajectBitmap == null) {
                            trajectBitmap = Bitmap.createBitmap(
                                (BaseApplication.getBaseApplication()
                                    .getResources().displayMetrics.density * 20).toInt(),
                                (BaseApplication.getBaseApplication()
                                    .getResources().displayMetrics.density * 20).toInt(),
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(trajectBitmap!!)
                            val pp = Paint()
                            pp.strokeWidth =
                                BaseApplication.getBaseApplication().getResources().displayMetrics.density
                            pp.color = Color.WHITE
                            pp.isAntiAlias = true
                            canvas.drawLine(
                                (trajectBitmap!!.getWidth() / 2).toFloat(), 0f,
                                (trajectBitmap!!.getWidth() / 2).toFloat(), 0.66f * trajectBitmap!!.getHeight(),
                                pp
                            )
                        }
                        // The polyline is re-created from all the points each time one is added.
                        if (polyline != null) {
                            polyline!!.remove()
                            polyline = null
                        }
                        polyline = DottedLine(
                            latLngs,
                            trajectBitmap,
                            titleZIndex,
                            mapView
                        )
                    }
                } else {
                    latLngs!!.add(LatLng(shipInfo.latitude, shipInfo.longitude))
                }
            }
        } else {
            removeLine()
        }
        // Lengths over 200 are scaled down keeping the ratio, so 300 by 30 becomes 200 by 20.
        // These values go into the marker data and the broadcast, not into the drawn hull size.
        if (shipInfo.length > 200) {
            shipInfo.width = 200 * shipInfo.width / shipInfo.length
            shipInfo.length = 200.0
        }
        val ye: Int
        val xin: Int
        if ("01" == status) {
            ye = (20 * getDensityDPI(mapView.getContext())).toInt()
            xin = (70 * getDensityDPI(mapView.getContext())).toInt()
        } else {
            ye = (20 * getDensityDPI(mapView.getContext())).toInt()
            xin = (46 * getDensityDPI(mapView.getContext())).toInt()
        }
        // At density 2 in status 01: ye is 40 and xin 140, so drawlength is 140 + 2 + 40 = 182,
        // drhwith is 40 + 40 = 80, and drawrad is sqrt(182² + 80²) = 198. drawrad, the diagonal,
        // becomes the bitmap width in createShip.
        val down = Math.max(ye, xin)
        var drawlength = if (down == 0) 20 else down + 2
        drawlength += selcetpadding * 2
        var drhwith = Math.min(ye, xin)
        drhwith += selcetpadding * 2
        val drawrad =
            Math.sqrt((drawlength * drawlength + drhwith * drhwith).toDouble()).toInt()
        if (selcted || show) {
            // checkTitle returns null while paused. Then neither marker is touched and the id is
            // not recorded, so draw removes both markers at the end of the pass.
            val p = checkTitle(shipInfo)
            if (p != null) {
                val realBitmap = getCalloutBitmap(shipInfo)
                setRect(p, shipInfo, realBitmap)
                // tempr starts as the span from the title's top down to the ship point; the
                // branches further down widen it to cover both.
                val tempr =
                    Rect(
                        shipInfo.rect!!.left,
                        shipInfo.rect!!.top,
                        shipInfo.rect!!.right,
                        shipInfo.center!!.y
                    )
                // renderVersion limits the search to already.size + 50 passes, ending early when a
                // pass finds no overlap (it is then set to 0). With 3 placed titles, 43 passes run
                // before it stops at 10.
                var renderVersion =
                    already.size + 50
                dpi = getDensityDPI(mapView.getContext())
                var next = false
                var next_pos = 0
                // l1 (20 dp) is how far the title may sit above or below the ship before it is
                // pulled back; xk (3 dp) is the size of each nudge.
                val l1 = 20 * dpi
                val l1Y = 3 * dpi
                val xk: Int = l1Y.toInt()
                var align = 0
                var title_pos_tag = 0
                // move the title away from titles already placed until nothing overlaps
                while (renderVersion > 10) {
                    renderVersion--
                    next = false
                    for (old in already) {
                        if (old!!.rect == null) continue
                        val cur = shipInfo.rect!!
                        // Any of these four conditions means the two titles do not overlap.
                        if (old.rect!!.left > cur.right) continue
                        if (old.rect!!.top > cur.bottom) continue
                        if (cur.top > old.rect!!.bottom) continue
                        if (cur.left > old.rect!!.right) continue
                        val w = cur.width()
                        val h = cur.height()
                        // The first overlap fixes the nudge direction: down (3) when this title's
                        // bottom is below the other's, otherwise up (4).
                        if (next_pos == 0) {
                            next_pos = if (cur.bottom > old.rect!!.bottom) 3 else 4
                        }
                        val xs = shipInfo.center!!.y - cur.bottom
                        // If the title's bottom is 20 dp or more above the ship, it is put back
                        // just above the point (10 px over) and shifted sideways away from the
                        // other title, then keeps moving up.
                        if (xs >= l1) {
                            if (align == 0) {
                                cur.top =
                                    shipInfo.center!!.y - realBitmap.height() - 10
                                if (cur.left >= old.rect!!.left) {
                                    cur.left += xk
                                } else {
                                    cur.left -= xk
                                }
                            } else {
                                if (cur.left >= old.rect!!.left) {
                                    cur.left += xk
                                } else {
                                    cur.left -= xk
                                }
                                cur.top =
                                    shipInfo.center!!.y - realBitmap.height() - 10
                            }
                            align++
                            next_pos = 4
                        } else if (cur.bottom - shipInfo.center!!.y >= l1) {
                            // If the title's bottom is 20 dp or more below the ship, it gets the
                            // same pull-back and sideways shift.
                            if (align == 0) {
                                cur.top =
                                    shipInfo.center!!.y - realBitmap.height() - 10
                                if (cur.left >= old.rect!!.left) {
                                    cur.left += xk
                                } else {
                                    cur.left -= xk
                                }
                            } else {
                                if (cur.left >= old.rect!!.left) {
                                    cur.left += xk
                                } else {
                                    cur.left -= xk
                                }
                                cur.top =
                                    shipInfo.center!!.y - realBitmap.height() - 10
                            }
                            align++
                            next_pos = 4
                        } else if (cur.left - shipInfo.center!!.x > 300) {
                            // If the title is more than 300 px right of the ship, it is flipped to
                            // the left side the first time, 40 px short of the point, and keeps
                            // moving left.
                            if (title_pos_tag == 0) {
                                cur.right = shipInfo.center!!.x - 40
                                cur.left = cur.right - w
                                next_pos = 2
                            }
                            title_pos_tag++
                        } else if (shipInfo.center!!.x - cur.right > 300) {
                            if (title_pos_tag == 0) {
                                cur.left = shipInfo.center!!.x + 60
                                cur.right += w
                                next_pos = 1
                            }
                            title_pos_tag++
                        }
                        // The nudge goes 1 right, 2 left, 3 down or 4 up, by xk each time; right
                        // and bottom are then reset so the size is kept.
                        when (next_pos) {
                            1 -> cur.left += xk
                            2 -> cur.left -= xk
                            3 -> cur.top += xk
                            4 -> cur.top -= xk
                        }
                        cur.right = cur.left + w
                        cur.bottom = cur.top + h
                        shipInfo.rect = cur
                        next = true
                    }
                    if (!next) renderVersion = 0
                }
                // If the titles still overlap when the passes run out (renderVersion stopped at
                // 10), only the hull is drawn and any old title is removed.
                next = renderVersion >= 10
                shipInfo.anchorX = 1f // 设置锚点的横向比例
                shipInfo.anchorV = 1f // 设置锚点的纵向比例
                if (next) {
                    createShip(
                        selcted,
                        status,
                        shipInfo,
                        ye,
                        xin,
                        drawrad,
                        drawlength
                    )
                    removeShipTitle(
                        shipInfo.id
                    )
                    return
                }
                val tempv: Int
                val temph: Int
                // Vertical layout: a ship below the title gives anchorV 1 with the title at the
                // top; a ship above it gives anchorV 0 with the title at the bottom (offset
                // tempv); a ship level with it gives anchorV as its fraction of the title height.
                if (shipInfo.center!!.y > shipInfo.rect!!.bottom) {
                    tempr.top = shipInfo.rect!!.top
                    tempr.bottom = shipInfo.center!!.y + 0
                    tempv = 0
                } else if (shipInfo.center!!.y < shipInfo.rect!!.top) {
                    shipInfo.anchorV = 0f
                    tempr.top = shipInfo.center!!.y
                    tempr.bottom = shipInfo.rect!!.bottom
                    tempv = tempr.height() - shipInfo.rect!!.height()
                } else {
                    shipInfo.anchorV =
                        ((shipInfo.center!!.y.toDouble() - shipInfo.rect!!.top.toDouble()) / (shipInfo.rect!!.height()
                            .toDouble() + 1E-4)).toFloat()
                    tempr.top = shipInfo.rect!!.top
                    tempr.bottom = shipInfo.rect!!.bottom
                    tempv = 0
                }
                // Horizontal layout: a title right of the ship gives anchorX 0 and an offset
                // temph; a ship under the title gives anchorX as its fraction from the left; a
                // title wholly to the left keeps anchorX 1. Example: a title at 110 to 230 by 50
                // to 88 and a ship at (100, 100) give a 130 by 50 bitmap, the title at x 10, and
                // anchor (0, 1).
                if (shipInfo.rect!!.left >= shipInfo.center!!.x) {
                    tempr.left = shipInfo.center!!.x
                    tempr.right = shipInfo.rect!!.right
                    temph = tempr.width() - shipInfo.rect!!.width()
                    shipInfo.anchorX = 0f
                } else if (shipInfo.rect!!.right >= shipInfo.center!!.x) {
                    tempr.right = shipInfo.rect!!.right
                    tempr.left = tempr.right - shipInfo.rect!!.width()
                    shipInfo.anchorX =
                        1 - ((shipInfo.rect!!.right - shipInfo.center!!.x) / (tempr.width() + 1E-5)).toFloat()
                    temph = 0
                } else {
                    tempr.right = shipInfo.center!!.x
                    tempr.left = shipInfo.rect!!.left
                    temph = 0
                }
                val rect = Rect(temph, tempv, realBitmap.width() + temph, realBitmap.height() + tempv)
                if (paint2 == null) {
                    paint2 = Paint()
                    paint2!!.isFilterBitmap = false
                    paint2!!.isAntiAlias = true
                    paint2!!.strokeWidth = 1f
                }
                if (nightMode == 1) {
                    paint2!!.color = Color.WHITE
                } else {
                    paint2!!.color = Color.BLACK
                }
                val speed = String.format("%.1f", shipInfo.speed)
                // Key of the title marker: when layout, speed and position are unchanged, the
                // existing marker is kept.
                val data =
                    tempr.toString() + "+" + rect + "+" + speed + "+" + shipInfo.latitude + "+" + shipInfo.longitude
                // The hull is updated before the title check, so it is redrawn even when the title
                // is reused.
                createShip(
                    selcted,
                    status,
                    shipInfo,
                    ye,
                    xin,
                    drawrad,
                    drawlength
                )
                val old = Devmarkers[shipInfo.id]
                if (old != null) {
                    val hashMap =
                        old.getObject() as java.util.HashMap<String, Any?>
                    val tag = hashMap["tilestring"] as String?
                    if (data == tag) {
                        already.add(shipInfo)
                        alreadytitle[shipInfo.id] = ""
                        return
                    } else {
                        old.remove()
                        removedmarkers.add(old)
                        Devmarkers.remove(shipInfo.id)
                    }
                }
                val bitmap = Bitmap.createBitmap(
                    tempr.width(),
                    tempr.height(),
                    Bitmap.Config.ARGB_8888
                )
                val cv = Canvas(bitmap)
                val titleRect =
                    Rect(rect.left, rect.top, realBitmap.width(), realBitmap.height())
                // Leader line from the anchor point, which lands on the ship, to the title's left
                // edge at mid-height.
                cv.drawLine(
                    shipInfo.anchorX * bitmap.width,
                    shipInfo.anchorV * bitmap.height,
                    (rect.left + 5).toFloat(),
                    (rect.top + titleRect.height() / 2).toFloat(),
                    paint2!!
                )
                if (titlegp == null) {
                    titlegp = Paint()
                    titlegp!!.color = Color.parseColor("#33000000")
                    titlegp!!.style = Paint.Style.FILL
                }
                // Translucent dark background behind the title text.
                cv.drawRect(titleRect, titlegp!!)
                val shipName = shipInfo.shipName
                if (nightMode == 1) {
                    tPaint.color = Color.parseColor("#797979")
                } else tPaint.color = Color.WHITE
                BPaint.color = Color.RED
                val rectBT =
                    Rect()
                tPaint.getTextBounds(shipName, 0, shipName!!.length, rectBT)
                val rectB = Rect()
                BPaint.getTextBounds("B", 0, "B".length, rectB)
                val aisSource = shipInfo.aisSource
                // aisSource 1 puts a red B on a yellow box before the name.
                if (aisSource != null && 1 == aisSource) {
                    val rectBB = Rect()
                    rectBB.left = titleRect.left + -rectB.left
                    rectBB.right = (rectB.width() + paddingLeft).toInt() + titleRect.left
                    rectBB.top = titleRect.top
                    rectBB.bottom =
                        (rectB.height() + paddingTop + titleRect.top).toInt()
                    cv.drawRect(rectBB, bgp!!)
                    cv.drawText(
                        "B",
                        titleRect.left + -rectB.left + paddingLeft / 2,
                        titleRect.top + -rectB.top + paddingTop / 2,
                        BPaint
                    )
                    cv.drawText(
                        shipName,
                        titleRect.left + BPaint.measureText("B") + -rectBT.left + paddingLeft,
                        titleRect.top + -rectBT.top + paddingTop,
                        tPaint
                    )
                } else {
                    // drawText takes a baseline, so subtracting the text bounds' left and top puts
                    // the text's top-left corner at the padding. shipName is non-null here because
                    // getListShip filled it from mmsi.
                    cv.drawText(
                        shipName,
                        titleRect.left + -rectBT.left + paddingLeft,
                        titleRect.top + -rectBT.top + paddingTop,
                        tPaint
                    )
                }
                // Speed goes on a second line, below the taller of the name and the B.
                if (shipInfo.speed > 0) {
                    val s = String.format("%.1fKm/h", shipInfo.speed)
                    val rectSpeed = Rect()
                    tPaint.getTextBounds(s, 0, s.length, rectSpeed)
                    cv.drawText(
                        s,
                        titleRect.left + -rectSpeed.left + paddingLeft,
                        (titleRect.top + -rectSpeed.top + Math.max(
                            rectBT.height(),
                            rectB.height()
                        ) + paddingTop),
                        tPaint
                    )
                }
                val latLng = LatLng(shipInfo.latitude, shipInfo.longitude)
                addShipTitle(
                    data,
                    shipInfo,
                    already,
                    latLng,
                    bitmap
                )
            } else {
                // When no title is wanted, both markers for this ship are removed.
                removeShip(shipInfo.id)
                removeShipTitle(
                    shipInfo.id
                )
            }
        }
    }

    /**
     * Takes the hull marker off the map, recycles its icon, and queues it in removedmarkers for
     * draw to destroy.
     */
    private fun removeShip(id: String) {
        val old = markers[id]
        if (old != null) {
            old.remove()
            old.getOptions().getIcon().recycle()
            removedmarkers.add(old)
            markers.remove(id)
        }
    }

    /**
     * Takes the title marker off the map and queues it for destruction; unlike removeShip, it does
     * not recycle the icon.
     */
    private fun removeShipTitle(id: String) {
        val old = Devmarkers[id]
        if (old != null) {
            old.remove()
            removedmarkers.add(old)
            Devmarkers.remove(id)
        }
    }

    /**
     * Makes or reuses the hull marker. The key string holds every input that changes the picture:
     * heading, position, selection, status, sizes, bow line and type. When it matches the marker's
     * shipstring, the marker is kept and only recorded in alreadyship; otherwise the old marker is
     * queued and a new bitmap and marker are made.
     */
    private fun createShip(
        selctd: Boolean,
        status: String?,
        lineShip: ShipInfo?,
        hullWidth: Int,
        hullLength: Int,
        bitmapWidth: Int,
        bitmapHeight: Int
    ) {
        // An unknown type gets a default name, colour #36C494, and number 00.
        var shipType = typeHashMap[lineShip!!.shipType]
        if (shipType == null) {
            shipType = ShipType()
            shipType.setName("其他")
            shipType.color = "#36C494"
            shipType.setNumber("00")
        }
        var tempdf = 0
        // Start of the bow line (see drawShipBitmaps): 80% of 20 dp up to speed 5, 60% up to 10,
        // and 1 px above that. A lower value gives a longer line.
        if (lineShip.speed > 0) {
            tempdf = (20 * getDensityDPI(mapView.getContext())).toInt()
            tempdf =
                if (lineShip.speed <= 5) (tempdf * 0.8).toInt() else if (lineShip.speed <= 10) (tempdf * 0.6).toInt() else 1
        } else {
            tempdf = 0
        }
        val data =
            lineShip.heading.toString() + "+" + lineShip.latitude + "+" + lineShip.longitude + "+" + selctd + "+" + status + "+" + bitmapWidth + "+" + bitmapHeight + "+" + tempdf + "+" + hullWidth + "+" + hullLength + "+" + lineShip.shipType
        val old = markers[lineShip.id]
        if (old != null) {
            val markerData = old.getObject() as HashMap<String, Any?>
            val tag = markerData["shipstring"] as String?
            if (data == tag) {
                alreadyship[lineShip.id] = ""
                return
            } else {
                old.remove()
                removedmarkers.add(old)
                markers.remove(lineShip.id)
            }
        }
        // topline must be set before drawShipBitmaps, which reads it.
        lineShip.topline = tempdf
        // Argument order matters here. The bitmap is bitmapWidth wide and bitmapHeight tall, and the
        // hull is hullWidth (ye) wide and hullLength (xin) long, centred inside it.
        val bitmap = drawShipBitmaps(
            selctd,
            status,
            bitmapWidth,
            bitmapHeight,
            lineShip,
            hullWidth,
            hullLength,
            shipType
        )
        addShipMarker(
            data,
            lineShip,
            status,
            LatLng(lineShip.latitude, lineShip.longitude),
            bitmap
        )
    }

    /**
     * Adds a flat hull marker rotated by 360 minus heading, so heading 90 gives 270, and stores
     * the ship's details in its object. The anchor is (0.5, 0.65) in status 01 and (0.5, 0.75)
     * otherwise. If adding fails, the ship is recorded in neither markers nor alreadyship.
     */
    private fun addShipMarker(
        strTag: String, shipInfo: ShipInfo?, status: String?, latLng: LatLng, shipBitmap: Bitmap?
    ) {
        if (mapView !is TextureMapView) return
        var markerData: HashMap<String, Any?>?
        val markerOld = markers[shipInfo!!.id]
        if (markerOld == null) {
            markerData = java.util.HashMap<String, Any?>()
            markerData.put("shipid", shipInfo.id)
            markerData.put("heading", shipInfo.heading)
            markerData.put("latitude", shipInfo.latitude)
            markerData.put("longitude", shipInfo.longitude)
            markerData.put("length", shipInfo.length)
            markerData.put("width", shipInfo.width)
            markerData.put("shipName", shipInfo.shipName)
            markerData.put("speed", shipInfo.speed)
            markerData.put("shipstring", strTag)
            markerData.put("mmsi", shipInfo.mmsi)
        } else {
            markerData =
                markerOld.getObject() as java.util.HashMap<String, Any?>?
            val oldtag = markerData!!["shipstring"] as String?
            if (strTag == oldtag) return
            markerOld.remove()
            removedmarkers.add(markerOld)
            markerData["shipstring"] = strTag
        }
        var marker: Marker
        try {
            if ("01" == status) {
                val markerOptions = MarkerOptions()
                markerOptions.anchor(
                    0.5f,
                    0.65f
                )
                    .rotateAngle(360 - shipInfo.heading)
                    .setFlat(true)
                    .zIndex(shipZIndex.toFloat())
                    .icon(BitmapDescriptorFactory.fromBitmap(shipBitmap))
                    .position(latLng)
                marker =
                    mapView.getMap().addMarker(markerOptions)
            } else {
                val markerOptions = MarkerOptions()
                markerOptions.anchor(0.5f, 0.75f)
                    .rotateAngle(360 - shipInfo.heading)
                    .setFlat(true)
                    .zIndex(shipZIndex.toFloat())
                    .icon(BitmapDescriptorFactory.fromBitmap(shipBitmap))
                    .position(latLng)
                marker =
                    mapView.getMap().addMarker(markerOptions)
            }
            // The bitmap is recycled once the marker has been built from it.
            shipBitmap!!.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        marker.setObject(markerData)
        markers[shipInfo.id] = marker
        alreadyship[shipInfo.id] = ""
    }

    /**
     * Returns the ship's screen point, or null while paused.
     */
    private fun checkTitle(lineShip: ShipInfo?): Point? {
        if (onPause) return null
        if (mapView !is TextureMapView) return null
        val rawGeoPoint = LatLng(lineShip!!.latitude, lineShip.longitude)
        return mapView.getMap().getProjection()
            .toScreenLocation(rawGeoPoint)
    }

    /**
     * Places the title 5 dp right of the ship point with its bottom 5 dp above it, and stores the
     * point as center. At density 2, a point at (100, 200) and a 120 by 38 title give left 110,
     * right 230, top 152 and bottom 190.
     */
    private fun setRect(onscreen: Point?, lineShip: ShipInfo?, viewrect: Rect) {
        lineShip!!.center = onscreen
        val rect = Rect(0, 0, 0, 0)
        rect.left = (onscreen!!.x + getDensityDPI(mapView.getContext()) * 5).toInt()
        rect.right = (rect.left + viewrect.width() * 1.0).toInt()
        rect.top = (onscreen.y - viewrect.height() - 5 * getDensityDPI(mapView.getContext())).toInt()
        rect.bottom = (rect.top + viewrect.height() * 1.0).toInt()
        lineShip.rect = rect
    }

    private fun getAllShip(jsons: JSONArray?): ArrayList<MinShip?> {
        val shipInfos: java.util.ArrayList<MinShip?> = java.util.ArrayList<MinShip?>()
        if (jsons == null) return shipInfos
        val symbl = jsons.length()
        for (i in 0 until symbl) {
            val utils: JSONUtils = JSONUtils.parse(jsons.getString(i))
            val number: String = utils.getString("shipNumber")
            val latitude: Double = utils.getDouble("latitude")
            val longitude: Double = utils.getDouble("longitude")
            val minShip = MinShip()
            minShip.latitude = latitude
            minShip.longitude = longitude
            minShip.setId(number)
            shipInfos.add(minShip)
        }
        return shipInfos
    }

    /**
     * Accepts only an ArrayList of ShipInfo; anything else yields an empty list. Headings outside
     * 0 to 360 become 0, and ships with latitude beyond ±90 or longitude below -180 are skipped.
     * Missing width and length default to 20 and 60, and an empty or "NULL" name (in any case) is
     * replaced by the mmsi.
     */
    private fun getListShip(sp: Any?): ArrayList<ShipInfo> {
        val shipInfos: java.util.ArrayList<ShipInfo> = java.util.ArrayList<ShipInfo>()
        if (sp == null || sp !is java.util.ArrayList<*>) return shipInfos
        val iterator: MutableIterator<*> = sp.iterator()
        var hasTarget = 0
        while (iterator.hasNext()) {
            val shipInfo: ShipInfo = iterator.next() as ShipInfo
            if (shipInfo.heading < 0 || shipInfo.heading > 360) {
                shipInfo.heading = 0f
            }
            if (shipInfo.latitude < -90 || shipInfo.latitude > 90) {
                continue
            }
            if (shipInfo.longitude < -180) {
                continue
            }
            if (shipInfo.width <= 0) {
                shipInfo.width = 20.0
            }
            if (shipInfo.length <= 0) {
                shipInfo.length = 60.0
            }
            var shipname = shipInfo.shipName
            if (shipname == null || shipname.isEmpty()) {
                Log.e("TAG", "船名===没填")
                shipname = shipInfo.mmsi
            } else if ("NULL" == shipname.uppercase(Locale.ROOT)) {
                shipname = shipInfo.mmsi
            }
            shipInfo.shipName = shipname
            shipInfos.add(shipInfo)
            if (targetshipInfo != null) {
                if (targetshipInfo!!.id == shipInfo.id) {
                    hasTarget = 2
                }
            }
        }
        // the selected ship is always drawn, even when it is not in the current result
        if (targetshipInfo != null) {
            if (hasTarget != 2) {
                shipInfos.add(targetshipInfo!!)
            }
        }
        return shipInfos
    }

}
