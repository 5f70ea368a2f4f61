/*
 * Keeps map overlays in step with the visible area of a map view and caches the bitmaps they use.
 * After open, each changeMap call reads the camera and, unless zoom and center barely moved,
 * stores the centre and four corner coordinates taken 20 pixels outside the screen plus a fresh
 * millisecond tag, then hands the shared packet to the "shipdraw" queue. When the packet runs it
 * turns the corners into a latitude and longitude box, asks selectData for items, passes each to
 * drawData with one pass time, and then update removes every registered overlay not stamped with
 * that time. close stops drawing and makes the next run remove all registered overlays.
 */
package com.peldeno.navi.router

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point

import androidx.core.content.ContextCompat

import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.Packet
import com.pixplicity.sharp.Sharp
import com.peldeno.navi.traffic.MarkerData

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply ready, selectData and drawData; overlays that drawData registers through
 * addBaseOverlay survive the pass only when registered with the time drawData received.
 */
open class DrawHandle(val context: Context) {
    /**
     * Set by changeMap to the view used for the latest recompute; stays null until then.
     */
    var mapView: TextureMapView? = null
    val LevelInfos = ArrayList<LevelInfo>()
    /**
     * Registry of drawn overlays by caller id; each entry's time marks the pass that last
     * registered it, and update drops entries from other passes.
     */
    private val polygonHashMap = HashMap<String, MarkerData>()
    /**
     * Resource bitmaps cached by resource id, filled by getBitmap and never removed in this class.
     */
    val hashMap = HashMap<Int, Bitmap>()
    /**
     * File bitmaps cached by file name only, so the size and inset of the first successful load
     * win: a later call with another size gets the first bitmap back.
     */
    val bitmapHashMap = HashMap<String, Bitmap>()

    /**
     * Wraps the overlay with the given time and stores it under id, replacing any earlier entry
     * for that id; a null overlay registers nothing and returns null.
     */
    open fun addBaseOverlay(id: String, any: BaseOverlay?, time: Long): MarkerData? {
        if (any == null) return null
        val markerdate = MarkerData(any, time)
        markerdate.time = time
        polygonHashMap[id] = markerdate
        return markerdate

    }

    /**
     * Returns the integer zoom saved by the last recompute in changeMap, or 0 after open until one
     * happens.
     */
    open fun getZoom():Int{
        return lastZoom
    }

    open fun getBaseOverlay(id: String): MarkerData? {
        return this.polygonHashMap[id]
    }

    /**
     * With no inset the bitmap is exactly the drawable's minimum size.
     */
    open fun getBitmap(id: Int): Bitmap? {
        return getBitmap(id, 0)
    }

    /**
     * The cache key is only the resource id. The drawable is inset by boundwith on every side of a
     * canvas that is only boundwith larger in each dimension, so the right and bottom insets
     * overlap.
     */
    private fun getBitmap(id: Int, boundwith: Int = 0): Bitmap? {
        if (this.hashMap.containsKey(id)) {
            return this.hashMap[id]
        } else {
            // An unknown resource makes getDrawable return null and the !! throws; a drawable
            // whose minimum size is 0 makes createBitmap throw as well.
            val drawable = ContextCompat.getDrawable(context, id)
            val bitmap =
                Bitmap.createBitmap(
                    drawable!!.minimumWidth + boundwith,
                    drawable.minimumHeight + boundwith,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            drawable.setBounds(
                boundwith,
                boundwith,
                canvas.width - boundwith,
                canvas.height - boundwith
            )
            drawable.draw(canvas)
            this.hashMap[id] = bitmap
            return bitmap
        }
    }

    /**
     * Delegates with no inset.
     */
    open fun getFileBitmap(filename: String?, size: Int?): Bitmap? {
        return getFileBitmap(filename, size, 0)
    }

    /**
     * Returns a cached bitmap for filename, or finds the file and renders it: SVG files through
     * Sharp, other files decoded and scaled to 50 by 50 whatever size and boundwith say. Failures
     * return null and are not cached, so the next call tries again.
     */
    open fun getFileBitmap(filename: String?, size: Int?, boundwith: Int = 0): Bitmap? {
        if (filename == null) return null
        if (this.bitmapHashMap.containsKey(filename)) {
            return this.bitmapHashMap[filename]
        } else {
            try {
                val copySrcFile = FileUtils.getSDFile("map")
                // The name is first searched as given under the location FileUtils.getSDFile
                // returns for "map".
                var file = FileUtils.findFile(copySrcFile, filename.toString(), true)
                if (file == null) {
                    // Falls back to an SVG of the same name: "road.png" and "road.jpg" become
                    // "road.svg", and a name with neither, such as "road", becomes "road.svg".
                    // contains matches the extension anywhere in the name, and replace changes
                    // every occurrence.
                    if (filename.contains(".png")) {
                        file = FileUtils.findFile(
                            copySrcFile,
                            filename.replace(".png", ".svg"),
                            true
                        )
                    } else if (filename.contains(".jpg")) {
                        file = FileUtils.findFile(
                            copySrcFile,
                            filename.replace(".jpg", ".svg"),
                            true
                        )
                    } else {
                        file = FileUtils.findFile(copySrcFile, "$filename.svg", true)
                    }
                }
                if (file != null) {
                    // The renderer is chosen by the found file's name, so a request for a .png
                    // that only exists as .svg is rendered as vector.
                    if (file.name.endsWith(".svg")) {
                        val drawable = Sharp.loadFile(file).drawable
                        // Size 32 with boundwith 4 gives a 36 by 36 canvas and drawable bounds
                        // from 4 to 32 on each axis; a null size uses the drawable's minimum size
                        // instead.
                        val bitmap = size?.let {
                            Bitmap.createBitmap(
                                it + boundwith,
                                it + boundwith,
                                Bitmap.Config.ARGB_8888
                            )
                        } ?: Bitmap.createBitmap(
                            drawable.minimumWidth + boundwith,
                            drawable.minimumHeight + boundwith,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(
                            boundwith,
                            boundwith,
                            canvas.width - boundwith,
                            canvas.height - boundwith
                        )
                        drawable.draw(canvas)
                        this.bitmapHashMap[filename] = bitmap
                        return bitmap
                    } else {
                        val bitmap = BitmapFactory.decodeFile(file.getPath())
                        // A failed decode returns null; nothing is cached and the method falls
                        // through to return null.
                        if (bitmap != null && bitmap.width > 0) {
                            // Raster images are always scaled to 50 by 50, ignoring size and
                            // boundwith.
                            val newBitmap =
                                changeBitmapSize(bitmap, 50, 50)
                            this.bitmapHashMap[filename] = newBitmap
                            return newBitmap
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from lookup or rendering is printed and the method returns null.
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * 修改位图尺寸
     * @param bitmap        原位图
     * @param newWidth      新的宽度
     * @param newHeight     新的高度
     * @return 新位图
     */
    private fun changeBitmapSize(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得原位图的尺寸
        val width = bitmap.width
        // Example: a 100 by 200 image gives factors 0.5 and 0.25, so the result is 50 by 50 and
        // the aspect ratio is not kept.
        val height = bitmap.height
        // 创建操作图片的矩阵
        val matrix = Matrix()
        // 缩放原图
        matrix.postScale(
            newWidth * 1f / width,
            newHeight * 1f / height
        )
        // 创建新的位图，使用createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter)方法
        /**
         * 原位图
         * 新位图左上角所在原位图的x坐标
         * 新位图左上角所在原位图的y坐标
         * 新位图的宽度
         * 新位图的高度
         * 矩阵
         * 过滤器
         */
        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        // The source is recycled, so callers must not use the decoded bitmap after this call.
        bitmap.recycle()
        return newBitmap
    }

    /**
     * Set by open and cleared by close; while false, changeMap does nothing and the packet draws
     * nothing.
     */
    private var draw = false
    /**
     * Set by close so the next packet run first removes every registered overlay.
     */
    private var clear = false
    /**
     * One packet shared by every changeMap and close call; each run reads the coordinate fields as
     * they are when it runs.
     */
    private val packet: Packet = object : Packet() {
        override fun run() {
            if (clear) {
                clear = false
                // Time 0 matches no entry stamped with a current time, so this removes all
                // registered overlays.
                update(polygonHashMap, 0)
            }
            // Records the tag current at the start of the run; isSome compares it with the live
            // tag, so a newer changeMap ends this run early.
            setObject(tag)
            // Skips drawing before the first recompute, while these fields are still 0, and after
            // close.
            if (latitude0 != 0.0 && latitude1 != 0.0 && draw) {
                var minlat = latitude0 - latitude1
                minlat = max(minlat, latitude0 - latitude2)
                minlat = max(minlat, latitude0 - latitude3)
                minlat = max(minlat, latitude0 - latitude4)
                var maxlat = latitude0 - latitude1
                maxlat = min(maxlat, latitude0 - latitude2)
                maxlat = min(maxlat, latitude0 - latitude3)
                maxlat = min(maxlat, latitude0 - latitude4)
                // Offsets are taken from the center and converted back. Example: center 30.0,
                // corners 29.9 and 30.1: the largest offset 0.1 gives 29.9, so "minlat" holds the
                // lowest latitude and "maxlat" the highest. The same applies to longitude.
                minlat = latitude0 - minlat
                maxlat = latitude0 - maxlat

                var minlng = longitude0 - longitude1
                minlng = max(minlng, longitude0 - longitude2)
                minlng = max(minlng, longitude0 - longitude3)
                minlng = max(minlng, longitude0 - longitude4)
                var maxlng = longitude0 - longitude1
                maxlng = min(maxlng, longitude0 - longitude2)
                maxlng = min(maxlng, longitude0 - longitude3)
                maxlng = min(maxlng, longitude0 - longitude4)
                minlng = longitude0 - minlng
                maxlng = longitude0 - maxlng

                // Returning here or inside the loop also skips update, so overlays from the
                // previous pass stay until a later run finishes.
                if (!isSome()) return
                if (!ready()) return

                // The box is passed max before min for both axes; a null list draws nothing, and
                // update then removes every registered overlay.
                val list = selectData(maxlat, minlat, maxlng, minlng, lastZoom)
                val time = System.currentTimeMillis()
                list?.forEach {
                    if (!isSome()) return
                    it?.run {
                        drawData(it, time)
                    }
                }
                update(polygonHashMap, time)

            }

        }
    }


    /**
     * Center (0) and the corners north-west (1), north-east (2), south-east (3) and south-west
     * (4), written by changeMap and read by the packet.
     */
    private var latitude0 = 0.0
    private var longitude0 = 0.0
    private var latitude1 = 0.0
    private var longitude1 = 0.0
    private var latitude2 = 0.0
    private var longitude2 = 0.0
    private var latitude3 = 0.0
    private var longitude3 = 0.0
    private var latitude4 = 0.0
    private var longitude4 = 0.0
    /**
     * Integer zoom of the last recompute; reset to 0 by open.
     */
    private var lastZoom = 0
    /**
     * Millisecond time of the last recompute, used to tell whether a packet run is still current.
     */
    private var tag = 0L
    /**
     * Stops drawing and queues the packet so its next run removes every registered overlay.
     */
    open fun close() {
        draw = false
        clear = true
        LibManager.getInstance().createQueue("shipdraw").addWink(packet)
    }

    /**
     * Resetting lastZoom makes the zoom check in changeMap fail for any integer zoom of 1 or more,
     * so the first changeMap after open recomputes even if the camera has not moved.
     */
    open fun open(mapView: TextureMapView) {
        draw = true
        lastZoom = 0
        changeMap(mapView)
    }


    private var lastCenter: LatLng? = null
    /**
     * Does nothing before open or after close. The work is posted through BaseApplication, so the
     * camera is read when the posted block runs, not at the call.
     */
    fun changeMap(mapView: TextureMapView) {
        if (!draw) return
        BaseApplication.getBaseApplication().post {
            val zoom = mapView.map.cameraPosition.zoom
            val center = mapView.map.projection.fromScreenLocation(
                Point(
                    mapView.width / 2,
                    mapView.height / 2
                )
            ) //得到屏幕中心位置
            // Skips when the integer zoom is unchanged and the center moved under 0.001 degrees on
            // both axes: zoom 14.2 to 14.9 with a tiny pan does nothing, while 14.9 to 15.0
            // recomputes; the first call, with no lastCenter, always recomputes.
            if (abs(
                    zoom.toInt() - lastZoom
                ) < 1 && lastCenter != null && (abs(
                    center.latitude - lastCenter!!.latitude
                ) < 0.001 && abs(
                    center.longitude - lastCenter!!.longitude
                ) < 0.001)
            ) {
            } else {
                lastCenter = center
                lastZoom = zoom.toInt()
                center.run {
                    latitude0 = latitude
                    longitude0 = longitude
                }

                // Corners are taken 20 pixels outside each screen edge, so the box reaches a
                // little past the visible area.
                val nw = mapView.map.projection.fromScreenLocation(
                    Point(
                        -20,
                        -20
                    )
                ) //得到屏幕顶点位置

                nw.run {
                    latitude1 = latitude
                    longitude1 = longitude
                }
                val ne = mapView.map.projection.fromScreenLocation(
                    Point(
                        mapView.width + 20,
                        -20
                    )
                ) //得到屏幕顶点位置
                ne.run {
                    latitude2 = latitude
                    longitude2 = longitude
                }
                val se = mapView.map.projection.fromScreenLocation(
                    Point(
                        mapView.width + 20,
                        mapView.height + 20
                    )
                ) //得到屏幕顶点位置
                se.run {
                    latitude3 = latitude
                    longitude3 = longitude
                }
                val sw = mapView.map.projection.fromScreenLocation(
                    Point(
                        -20,
                        mapView.height + 20
                    )
                ) //得到屏幕顶点位置
                sw.run {
                    latitude4 = latitude
                    longitude4 = longitude
                }
                // A new tag makes any packet run still in progress fail isSome and stop.
                tag = System.currentTimeMillis()
                this.mapView = mapView
                LibManager.getInstance().createQueue("shipdraw").addWink(packet)
            }

        }
    }

    /**
     * Hook called once per item from selectData with the pass time; does nothing here.
     */
    open fun drawData(any: Any, time: Long) {

    }

    /**
     * Hook checked before each pass; returning false skips both drawing and pruning.
     */
    open fun ready() = true

    /**
     * Hook returning the items inside the box at the given zoom; the default null makes every pass
     * remove all registered overlays.
     */
    open fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any>? {
        return null
    }

    /**
     * Removes every entry whose time differs from time, releasing its text markers, its main
     * overlay by type and its extra overlays, then deleting the entry through the iterator so the
     * map can change while it is walked. Marker icons and polyline textures are recycled here, so
     * those bitmaps cannot be drawn again afterwards.
     */
    private fun update(polygonHashMap: HashMap<String, MarkerData>, time: Long) {
        val iterator = polygonHashMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val markerData = entry.value
            if (markerData.time != time) {
                // Texts are taken from the front one at a time until the list is empty.
                while (markerData.texts != null && markerData.texts!!.isNotEmpty()) {
                    val text = markerData.texts!![0]
                    markerData.texts?.removeAt(0)
                    text.setVisible(false)
                    text.remove()
                    text.options?.icon?.recycle()
                    text.destroy()
                }
                val obj = markerData.`object`
                if (obj is Polyline) {
                    obj.remove()
                    obj.options.customTexture?.recycle()
                } else if (obj is Polygon) {
                    val polygon = obj
                    polygon.remove()
                    polygon.holeOptions?.clear()
                } else if (obj is Marker) {
                    val marker = obj
                    marker.setVisible(false)
                    marker.remove()
                    marker.options?.icon?.recycle()
                    marker.destroy()
                }
                while (markerData.markers != null && markerData.markers!!.isNotEmpty()) {
                    val overlay = markerData.markers!![0]
                    markerData.markers?.removeAt(0)
                    overlay.run {
                        if (this is Marker) {
                            setVisible(false)
                            remove()
                            options?.icon?.recycle()
                            destroy()
                        } else if (this is Polygon) {
                            setVisible(false)
                            remove()
                        } else if (this is Polyline) {
                            setVisible(false)
                            remove()
                        }
                    }
                }
                markerData.`object` = null
                iterator.remove()
            }

        }
    }

    /**
     * Applies the same removal steps as update to every entry whose time differs from time.
     */
    private fun updateMarker(
        polygonHashMap: HashMap<String, MarkerData>,
        time: Long,
        flag: String
    ) {
        val iterator = polygonHashMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val markerData = entry.value
            if (markerData.time != time) {
                while (markerData.texts != null && markerData.texts!!.isNotEmpty()) {
                    val text = markerData.texts!![0]
                    markerData.texts?.removeAt(0)
                    text.setVisible(false)
                    text.remove()
                    text.options?.icon?.recycle()
                    text.destroy()
                }
                val obj = markerData.`object`
                if (obj is Polyline) {
                    obj.remove()
                    obj.options.customTexture?.recycle()
                } else if (obj is Polygon) {
                    val polygon = obj
                    polygon.remove()
                    polygon.holeOptions?.clear()
                } else if (obj is Marker) {
                    val marker = obj
                    marker.setVisible(false)
                    marker.remove()
                    marker.options?.icon?.recycle()
                    marker.destroy()
                }
                while (markerData.markers != null && markerData.markers!!.isNotEmpty()) {
                    val overlay = markerData.markers!![0]
                    markerData.markers?.removeAt(0)
                    overlay.run {
                        if (this is Marker) {
                            setVisible(false)
                            remove()
                            options?.icon?.recycle()
                            destroy()
                        } else if (this is Polygon) {
                            setVisible(false)
                            remove()
                        } else if (this is Polyline) {
                            setVisible(false)
                            remove()
                        }
                    }
                }
                markerData.`object` = null
                iterator.remove()
            }

        }
    }
    /**
     * True only when the packet's stored object is the current tag, that is, when no changeMap has
     * recomputed since the run began.
     */
    fun isSome(): Boolean {
        val passTag = packet.`object`
        return passTag is Long && tag == passTag
    }

}
