/*
 * Wraps one map view, either a MapView or a TextureMapView, and offers helpers for markers, lines,
 * tile layers, camera moves, screenshots and a custom location dot. The constructor calls the
 * view's onCreate and initMap. setUpMap must then run to install the touch, click, long-click,
 * camera-change and location-source listeners. A fix goes in through addMarkerLocation, which
 * stores it, picks the dot type from the heading and calls move. move hands it to
 * onLocationChanged, which delays and merges deliveries to the SDK listener, and it may recenter
 * the camera. A drag calls pause, and recentering stays off until autoMove or moveCurrentLocation
 * turns it back on.
 */
package com.peldeno.amap

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.lifecycle.LifecycleObserver

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.IPoint

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * The lifecycle methods below are plain functions with no lifecycle annotations, so the owner
 * calls them itself.
 */
class MapControl : LifecycleObserver {

    companion object {
        // dp 转 px
        private fun dip2px(context: Context, dpValue: Float): Int {
            // Multiplying by the density and adding 0.5 rounds to the nearest pixel. For example,
            // 125 dp at density 2.75 gives 343.75 + 0.5 = 344.25, which truncates to 344.
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
        @JvmStatic
        private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
        @JvmStatic
        private val FILL_COLOR = Color.argb(10, 0, 0, 180)
    }


    private var mapView: MapView? = null
    private var textureMapView: TextureMapView? = null
    private var myLocationStyle: MyLocationStyle? = null
    var map: AMap? = null
        private set
    private var isFirst = true
    private var accuracy = 0f
    private var lat = 0.0
    private var lon = 0.0
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var mCircle: Circle? = null
    private var converter: CoordinateConverter? = null
    private var bitmap: Bitmap? = null
    private var moveRunnable: Runnable? = null
    private var mUiSettings: UiSettings? = null
    /**
     * While true and no camera gesture is running, every move recenters the camera on the new fix.
     * pause clears it; autoMove and moveCurrentLocation set it again.
     */
    private var isAutoMove = true
    private var locationMarker: Marker? = null
    private var animator: Animation? = null
    /**
     * A drag sets this to true when roate_location is false. The end callback in
     * startJumpAnimation reads it.
     */
    var isCanChange = true
    var location_type = 4
    private var basetileOverlay: TileOverlay? = null
    /**
     * Holds 1 while no delivery runs. The delayed runnable in onLocationChanged sets it to 0 for
     * the length of the callback, and fixes that arrive meanwhile are dropped.
     */
    private var complete = 1
    private var onCameraChangeListener: AMap.OnCameraChangeListener? = null
    /**
     * The same id is passed to removeMessages and postDelayed, so a newer fix cancels the delivery
     * still pending.
     */
    private val movewhat = 45609
    /**
     * Absolute time, in milliseconds, at which the pending delivery fires. It only moves forward
     * once that time has passed.
     */
    private var deliveryDue = 0L
    private var customMapStyleOptions: CustomMapStyleOptions? = null
    /**
     * Last usable heading from addMarkerLocation, or null after the caller passed 999. Its null or
     * non-null state decides which dot type is applied.
     */
    var degrees: Float? = null
    /**
     * Run on every map click by the listener that setUpMap installs.
     */
    private var touchRunnable: Packet? = null
    var locationtime: Long = 0
    private var noHeight = false
    private var roate_location = false
    /**
     * 管理点标记工具类
     */
    private val listmarkers: MutableList<BaseOverlay> = ArrayList<BaseOverlay>()
    private val listtexts: MutableList<Text> = ArrayList<Text>()

    /**
     * The single jump marker. update, createMarkerInScreenCenter and addMarkerInScreenCenter
     * replace it, and startJumpAnimation animates it.
     */
    var homeMark: Marker? = null
    /**
     * True while removeHomeMarker clears the lists, so addTexts ignores new texts during that
     * loop.
     */
    private var isremoveing = false
    /**
     * Keyed by tile URL. removeOverlay stores null for a key instead of deleting it, so a lookup
     * gives null either way.
     */
    private val tileOverlayHashMap = HashMap<String, TileOverlay?>()
    private var tileOverlay: TileOverlay? = null
    /**
     * True between onCameraChange and onCameraChangeFinish. move skips auto-centering while it is
     * set, so a fix does not fight a gesture or animation in progress.
     */
    private var isHandler = false

    /**
     * 地图工具类
     *
     * @param mapView
     */
    constructor(mapView: MapView) {
        // The view gets onCreate with no saved state before initMap reads its map.
        this.mapView = mapView
        mapView.onCreate(null)
        initMap()
    }

    /**
     * 地图工具类
     *
     * @param textureMapView
     */
    constructor(textureMapView: TextureMapView) {
        // Same order as the MapView constructor: onCreate first, then initMap.
        this.textureMapView = textureMapView
        textureMapView.onCreate(null)
        initMap()
    }

    fun setMyLocationStyle() {}
    /**
     * Guarded by map == null, so calling it again keeps the settings already applied.
     */
    private fun initMap() {
        val locale: Locale
        if (map == null) {
            map = if (mapView != null) mapView!!.map else textureMapView?.map
            if (map != null) {
                mUiSettings = map!!.uiSettings
            }
            mUiSettings?.setZoomControlsEnabled(false)
            mUiSettings = map?.uiSettings
            mUiSettings?.setLogoPosition(2)
            mUiSettings?.setLogoBottomMargin(-60)
            locale = BaseApplication.getBaseApplication().getResources().getConfiguration().locale
            // The map language is fixed to "zh_cn" here, whatever the device locale is.
            map?.setMapLanguage("zh_cn")
            map?.setMapTextZIndex(10)
        }
    }


    private fun addMarker(latlng: LatLng) {
    }

    /**
     * 截屏
     *
     * @param activity
     */
    fun mapScreenShot(activity: Activity) {
        if (map == null) {
            return
        }
        // The crop keeps at most an 800 by 300 centre section. For a 1080 by 1920 shot, startX =
        // (1080 - 800) / 2 = 140 and startY = (1920 - 300) / 2 = 810. A side that is already
        // within its limit is kept whole from 0.
        map!!.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap) {}
            override fun onMapScreenShot(bitmap: Bitmap, status: Int) {
                var startX = 0
                var startY = 0
                var width = bitmap.width
                if (width > 800) {
                    startX = (bitmap.width - 800) / 2
                    width = 800
                }
                var height = bitmap.height
                if (height > 300) {
                    startY = (bitmap.height - 300) / 2
                    height = 300
                }
                try {
                    val bm = Bitmap.createBitmap(bitmap, startX, startY, width, height)
                    // Each shot goes to a new PNG named by the current milliseconds under the
                    // cache folder "map". Errors are only printed, and the method returns nothing.
                    val file = FileUtils.getSDCacheFile("map" + File.separator + System.currentTimeMillis() + ".png")
                    val fos = FileOutputStream(file)
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    try {
                        fos.flush()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                    try {
                        fos.close()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                } catch (e1: FileNotFoundException) {
                    e1.printStackTrace()
                }
            }

        })
    }

    /**
     * 绘制折线
     *
     * @param latLngs
     * @return
     */
    fun addPolyline(latLngs: List<LatLng?>?): Polyline? {
        // Fixed 10-pixel red line. Returns null when the map is gone.
        return if (map == null) null else map!!.addPolyline(
            PolylineOptions().addAll(latLngs).width(10f).color(
                Color.RED
            )
        )
    }

    /**
     * Width is four times what LibManager.getDensityDPI returns for the application, so it scales
     * with that value rather than staying fixed.
     */
    fun addPolyline(latLngs: List<LatLng?>?, color: Int): Polyline? {
        return if (map == null) null else map!!.addPolyline(
            PolylineOptions().addAll(latLngs)
                .width((4 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat())
                .color(color))
    }

    /**
     * @param latLng 聚焦到指定经纬度
     */
    fun moveCamera(latLng: LatLng?, scale: Int) {
        if (map != null) {
            // Jumps at once, with no animation, using scale as the zoom level.
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, scale.toFloat()))
        }
    }

    fun visiable() {
    }

    /**
     * 添加一个标记点
     */
    fun addMarkPoint(latLngs: DoubleArray?,
        id: Int,
        offsetx: Float = 0.5f,
        offsety: Float = 1.0f,
        zIndex: Float = 0f): Marker? {
        // The array is [longitude, latitude]: latLngs[1] becomes the latitude. For example,
        // doubleArrayOf(116.4, 39.9) places the marker at LatLng(39.9, 116.4). The default anchor
        // puts the bottom centre of the icon on the point.
        if (latLngs == null) {
            return null
        }
        val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), id, 0)
        return if (map != null) map!!.addMarker(MarkerOptions()
            .position(LatLng(latLngs[1], latLngs[0]))
            .anchor(offsetx, offsety)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .zIndex(zIndex)) else null
    }

    /**
     * 添加一个标记
     *
     * @param latLngs
     * @param bitmap
     * @return
     */
    fun addMarkPoint(latLngs: LatLng?, bitmap: Bitmap): Marker {
        // Needs a live map; after onDestroy the !! throws. The icon's bottom centre sits on the
        // point.
        return map!!.addMarker(MarkerOptions()
            .position(latLngs)
            .anchor(0.5f, 1.0f)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
    }

    /**
     * 旋转北方向
     */
    fun rotate() {
        if (map != null) {
            // Sets bearing 0 at once, so north points up.
            map!!.moveCamera(CameraUpdateFactory.changeBearing(0f))
        }
    }

    /**
     * 地图单击触发
     */
    fun touchListener(packet: Packet?) {
        touchRunnable = packet
    }

    fun pause() {
        // Only stops auto-centering in move. Fixes still reach the location dot.
        isAutoMove = false
    }

    /**
     * 自动移动
     */
    fun autoMove() {
        isAutoMove = true
    }

    fun setMoveRunnable(moveRunnable: Runnable?) {
        this.moveRunnable = moveRunnable
    }

    /**
     * 设置聚焦位置
     */
    fun setUpMap() {
        // This counter is shared by all touch events through the closure. ACTION_DOWN resets it,
        // and from the fifth ACTION_MOVE on, each move event counts as a drag: it stops
        // auto-centering and runs moveRunnable again.
        var move = 0
        if (map != null) {
            map!!.setOnMapTouchListener(object : AMap.OnMapTouchListener {
                override fun onTouch(event: MotionEvent?) {
                    if (event != null) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            move = 0
                        } else if (event.action == MotionEvent.ACTION_MOVE) {
                            move++
                            // 限定下才移动幅度
                            if (move > 4) {
                                if (!roate_location) {
                                    isCanChange = true
                                }
                                pause()
                                moveRunnable?.run()
                            }
                        }
                    }
                }
            })
        }
        // Like the listeners after it, this is installed through map!!, so setUpMap needs a live
        // map.
        map!!.addOnMapClickListener { latLng ->
            if (touchRunnable != null) {
                touchRunnable!!.run()
            }
        }
        map!!.setLocationSource(object : LocationSource {
            override fun activate(listener: LocationSource.OnLocationChangedListener) {
                // Only the first listener is kept. The stored fix is pushed at once so the dot
                // shows without waiting for a new fix. move returns early while lat is still 0.0.
                if (onLocationChangedListener == null) {
                    onLocationChangedListener = listener
                    this@MapControl.move(lat, lon, true, accuracy)
                }
            }

            // The listener is kept after deactivate, so a later activate does not replace it or
            // push the stored fix again.
            override fun deactivate() {}
        })

        // 监听地图变化
        map!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // Forwards to the outside listener, then marks a camera change as running so move
            // holds off recentering.
            override fun onCameraChange(position: CameraPosition) {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener!!.onCameraChange(position)
                }
                isHandler = true
            }

            override fun onCameraChangeFinish(postion: CameraPosition) {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener!!.onCameraChangeFinish(postion)
                }
                isHandler = false
            }
        })
        if (map != null) {
            // Hands the pressed point to longMarkRunnable as [longitude, latitude], the same order
            // addMarkPoint reads, then runs it.
            map!!.addOnMapLongClickListener { latLng ->
                if (longMarkRunnable != null) longMarkRunnable!!.setObject(doubleArrayOf(
                    latLng.longitude,
                    latLng.latitude
                ))
                if (longMarkRunnable != null) longMarkRunnable!!.run()
            }
        }
    }

    fun setOnCameraChangeListener(onCameraChangeListener: AMap.OnCameraChangeListener?) {
        this.onCameraChangeListener = onCameraChangeListener
    }

    private var longMarkRunnable: Packet? = null
    fun setLongMarkRunnable(longMarkRunnable: Packet?) {
        this.longMarkRunnable = longMarkRunnable
    }

    /**
     * 获取地图可视范围：[0]右下角纬度--[1]左上角经度--[2]左上角纬度--[3]右下角经度
     *
     * @return
     */
    fun getEnvelopeInternal(): Array<String?>? {
        // Returns null when the map is gone.
        if (map == null) {
            return null
        }
        // Screen corner (0, 0) is the top left. The bottom-right corner comes from the measured
        // size of whichever view was supplied, so before layout both corners are the same point.
        val farLeftLatlng = map!!.projection.fromScreenLocation(
            Point(0, 0)
        )
        val farRightLatlng = if (mapView != null) map!!.projection.fromScreenLocation(
            Point(
                mapView!!.measuredWidth,
                mapView!!.measuredHeight
            )
        ) else map!!.projection.fromScreenLocation(
            Point(
                textureMapView!!.measuredWidth,
                textureMapView!!.measuredHeight
            )
        )
        // With a rotated camera these are the screen corners, not a north-aligned box.
        return arrayOf(
            farRightLatlng.latitude.toString() + "",
            farLeftLatlng.longitude.toString() + "",
            farLeftLatlng.latitude.toString() + "",
            farRightLatlng.longitude.toString() + ""
        )
    }

    /**
     * 中心移动动画效果
     */
    fun startJumpAnimation() {
        // Does nothing without a jump marker, and needs a live map when there is one.
        if (homeMark != null) {
            val latLng = homeMark!!.position
            val screenPosition = map!!.projection.toScreenLocation(latLng)
            //将标记的屏幕位置向上偏移125dp
            screenPosition.y -= dip2px(BaseApplication.getBaseApplication(), 125f)
            //屏幕位置转成地图上的经纬度
            val target = map!!.projection.fromScreenLocation(screenPosition)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation: Animation = TranslateAnimation(target)

            // Goes out and back: f = 0 gives 0, f = 0.25 gives 0.375, and f = 0.5 gives 0.5, the
            // peak. f = 0.75 gives about 0.067 and f = 1 gives 0. The marker rises toward the
            // target and lands back on its place within 600 ms.
            animation.setInterpolator { f ->
                if (f <= 0.5f) 0.5f - 2 * (0.5f - f) * (0.5f - f) else (0.5f
                    - Math.sqrt(((f - 0.5f) * (1.5f - f)).toDouble()).toFloat())
            }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {}
                override fun onAnimationEnd() {
                    if (isCanChange) {
                        val target = map!!.cameraPosition.target
                    }
                }
            })
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            if (homeMark != null) {
                homeMark!!.setAnimation(animation)
            }
            //开始动画
            if (homeMark != null) {
                homeMark!!.startAnimation()
            }
        }
    }

    /**
     * 获取定位标记的经纬度坐标
     *
     * @return
     */
    fun getTargetLocation(): DoubleArray? {
        // Reads the splash marker from addSplash, not the location dot, in [longitude, latitude]
        // order. Returns null when no splash is shown.
        if (locationMarker != null) {
            val latLng = locationMarker!!.position
            return doubleArrayOf(latLng.longitude, latLng.latitude)
        }
        return null
    }

    /**
     * 定位回调
     *
     * @param lat
     * @param lon
     * @param accuracy
     * @param degrees
     */
    private fun onLocationChanged(lat: Double, lon: Double, accuracy: Float, degrees: Float?) {
        // Does nothing once the map is gone.
        if (map == null) {
            return
        }
        // 初始化自定义定位蓝点

        if (myLocationStyle == null) {
            // On the first fix only, the style is created, locationtime records when that
            // happened, and the location layer is switched on.
            locationtime = System.currentTimeMillis()
            myLocationStyle = MyLocationStyle()

            // 定位蓝点类型
            myLocationStyle?.let { myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) }
            myLocationStyle?.let { myLocationStyle!!.strokeColor(Color.parseColor("#803D82FC")) }// 自定义精度范围的圆形边框颜色
            myLocationStyle?.let { myLocationStyle!!.radiusFillColor(Color.parseColor("#1A3D82FC")) }// 自定义精度范围的圆形填充颜色
            if (bitmap == null) {
                // The ship icon is loaded once and kept in bitmap. The anchor of 0.5, 0.5 centres
                // it on the position.
                bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.map_ship_icon, 0)
            }
            if (bitmap != null) {
                myLocationStyle?.let { myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap)) }
            }
            myLocationStyle?.let { myLocationStyle!!.anchor(0.5f, 0.5f) }

            if (map != null) {
                map!!.setMyLocationEnabled(true)
            }
            if (map != null) {
                map!!.setMyLocationStyle(myLocationStyle)
            }
        }
        // A delivery is in progress, so this fix is dropped rather than queued.
        if (complete == 0) {
            return
        }
        // Each fix replaces the delivery still pending under movewhat with one for the same due
        // time, at most 1900 ms after the window opened. During steady updates only the newest
        // fix within that window reaches the listener.
        val now = System.currentTimeMillis()
        // Example: with the due time already past, a fix at t = 1000 sets the due time to 2900 and
        // posts with a delay of 1900. A fix at t = 1500 keeps 2900, removes the earlier post and
        // posts again with a delay of 1400.
        if (deliveryDue < now) {
            deliveryDue = now + 1900
        }
        BaseApplication.getBaseApplication().removeMessages(movewhat)
        BaseApplication.getBaseApplication().postDelayed(movewhat, Runnable {
            // The runnable uses this call's parameters, not the fields, so the fix delivered is
            // the one posted last.
            if (complete == 0) {
                return@Runnable
            }
            complete = 0
            if (onLocationChangedListener != null && map != null) {
                // A Location is built under the GPS provider name. A bearing is set only when a
                // heading was given, so the dot is not turned by a missing heading.
                val location = Location(LocationManager.GPS_PROVIDER)
                location.latitude = lat // 纬度
                location.longitude = lon // 经度
                location.accuracy = accuracy // 精度信息
                if (degrees != null) {
                    location.bearing = degrees
                }
                onLocationChangedListener?.onLocationChanged(location) // 显示系统小蓝点
            }
            complete = 1
        }, deliveryDue - now)
    }

    /**
     * The radius goes straight to CircleOptions. The new circle's reference replaces mCircle.
     */
    private fun addCircle(latlng: LatLng?, radius: Double) {
        val options = CircleOptions()
        options.strokeWidth(1f)
        options.fillColor(FILL_COLOR)
        options.strokeColor(STROKE_COLOR)
        options.center(latlng)
        options.radius(radius)
        mCircle = map!!.addCircle(options)
    }

    /**
     * 此方法已经废弃
     *
     * @param latLng
     */
    @Deprecated("")
    fun addMarkerLocation(latLng: LatLng?) {
    }

    /**
     * @param lat
     * @param lon
     * @param degrees
     *        注意传入角度有问题的，传999为异常的角度，不可用该角度
     */
    fun addMarkerLocation(lat: Double, lon: Double, accuracy: Float, degrees: Float) {
        // The fix is stored first so that activate and moveCurrentLocation can reuse it later.
        this.lat = lat
        this.lon = lon
        this.accuracy = accuracy
        // The dot type changes only on a change between having a heading and having none, so the
        // style is not set again on every fix. If the style does not exist yet, the let blocks are
        // skipped.
        if (degrees == 999f) {
            if (this.degrees != null) {
                myLocationStyle?.let { myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) }
                if (map != null) {
                    map!!.setMyLocationStyle(myLocationStyle)
                }
            }
            this.degrees = null
        } else {
            if (this.degrees == null) {
                myLocationStyle?.let { myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE) }
                if (map != null) {
                    map!!.setMyLocationStyle(myLocationStyle)
                }
            }
            this.degrees = degrees
        }
        move(lat, lon, true, accuracy)
    }

    /**
     * 平移聚焦
     */
    private var isMove = false
    /**
     * A latitude of exactly 0.0 counts as no fix. toMove false also does nothing.
     */
    private fun move(lat: Double, lon: Double, toMove: Boolean, accuracy: Float) {
        if (lat == 0.0) {
            return
        }
        if (map != null && toMove) {
            isMove = true
            if (converter == null) {
                converter = CoordinateConverter(BaseApplication.getBaseApplication())
                // CoordType.GPS 待转换坐标类型
                converter!!.from(CoordinateConverter.CoordType.GPS)
            }
            val latLng = LatLng(lat, lon)
            if (roate_location) {
                onLocationChanged(latLng.latitude, latLng.latitude, accuracy, 0f)
                if (isAutoMove && !isHandler) {
                    // The camera keeps its zoom and tilt but resets the bearing to 0.
                    val center = CameraPosition(
                        latLng,
                        map!!.cameraPosition.zoom, map!!.cameraPosition.tilt, 0f
                    )
                    map!!.animateCamera(CameraUpdateFactory.newCameraPosition(center))
                }
            } else {
                if (degrees == null) {
                    onLocationChanged(latLng.latitude, latLng.longitude, accuracy, null)
                } else {
                    // The bearing is sent relative to the current camera bearing. For example, a
                    // heading of 90 with the camera at 30 gives 60.
                    //将地图位置旋转然后用箭头标记移动位置
                    onLocationChanged(latLng.latitude, latLng.longitude, accuracy, degrees!! - map!!.cameraPosition.bearing)
                }
                // Same recentering as above. It is skipped while paused or while a camera change
                // is running.
                if (isAutoMove && !isHandler) {
                    val center = CameraPosition(
                        latLng,
                        map!!.cameraPosition.zoom, map!!.cameraPosition.tilt, 0f
                    )
                    map!!.animateCamera(CameraUpdateFactory.newCameraPosition(center))
                }
            }
        }
    }

    /**
     * 添加一个标记
     *
     * @param latLng
     */
    fun addSplash(latLng: LatLng?, animatedView: View?) {
        // The first call builds the marker from the view and starts its pulse. Later calls only
        // move it.
        if (locationMarker == null) {
            locationMarker = map!!.addMarker(MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(animatedView))
                .anchor(0.5f, 0.5f))
            startAnimation()
        } else {
            locationMarker!!.setPosition(latLng)
        }
    }

    /**
     * 停止动画并移除标记
     */
    fun stopSplash() {
        // The animation is cancelled before the marker is removed. Both references are set to
        // null, so the next addSplash builds a new marker and animation.
        if (animator != null) {
            animator!!.glAnimation.cancel()
            animator = null
        }
        if (locationMarker != null) {
            locationMarker!!.remove()
            locationMarker = null
        }
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        // Returns at once when there is no splash marker.
        if (locationMarker == null) {
            return
        }
        if (animator == null) {
            // Scales from 0 to 1 over 1500 ms at a steady rate. Restarting it in onAnimationEnd,
            // while the marker is visible, makes the pulse loop.
            animator = ScaleAnimation(0f, 1f, 0f, 1f)
            animator!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {}
                override fun onAnimationEnd() {
                    if (locationMarker!!.isVisible) {
                        locationMarker!!.startAnimation()
                    }
                }
            })
            if (animator != null) {
                animator!!.setInterpolator(LinearInterpolator())
            }
            if (animator != null) {
                animator!!.setDuration(1500)
            }
            locationMarker!!.setAnimation(animator)
        }
        locationMarker!!.startAnimation()
    }

    /**
     * 回到当前位置
     *
     * @param isAutoMove
     *        是否自动移动
     */
    fun moveCurrentLocation(isAutoMove: Boolean = false) {
        // The flag is stored even when the method returns early.
        this.isAutoMove = isAutoMove
        if (map == null || lat == 0.0) {
            return
        }
        if (map != null) {
            // Zooms to 18 at the stored fix. When the animation ends, the position held by
            // MapHandle.getInstance() is passed in with heading 999, which switches the dot to its
            // no-heading type.
            map!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 18f),
                object : AMap.CancelableCallback {
                    override fun onFinish() {
                        addMarkerLocation(MapHandle.getInstance().location.latitude,
                                          MapHandle.getInstance().location.longitude,
                                          MapHandle.getInstance().location.accuracy,
                    999f)
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * @param z
     * @param isAutoMove
     *        回到当前位置
     */
    fun moveCurrentLocation(z: Int, isAutoMove: Boolean = false) {
        // Same as above at zoom z, without re-feeding the position afterwards.
        this.isAutoMove = isAutoMove
        if (map != null) {
            if (lat != 0.0) {
                map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), z.toFloat()))
            }
        }
    }

    /**
     * The old marker is removed and destroyed before it is replaced. Calling it with no argument
     * just clears homeMark.
     */
    fun update(marker: Marker? = null) {
        if (homeMark != null) homeMark!!.remove()
        if (homeMark != null) homeMark!!.destroy()
        homeMark = null
        if (marker != null) {
            homeMark = marker
            homeMark!!.setClickable(false)
        }
    }

    /**
     * 设置覆盖物
     */
    fun addListMarkers(marker: BaseOverlay) {
        listmarkers.add(marker)
    }

    fun addTexts(text: Text?) {
        // Null texts, and texts added while removeHomeMarker runs, are not tracked.
        if (text != null && !isremoveing) {
            listtexts.add(text)
        }
    }

    /**
     * 在指定位置添加一个Marker，已存在时只更新位置
     */
    fun createMarkerInScreenCenter(latLng: LatLng) {
        // Places the marker at latLng, not at the screen centre. An existing marker is moved
        // through setPositionNotUpdate, and no new one is created.
        if (map == null) {
            return
        }
        if (homeMark != null) {
            if (homeMark != null) {
                homeMark!!.setPositionNotUpdate(latLng)
            }
            return
        }
        val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.jump_icon, 0)
        homeMark = map!!.addMarker(MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1.0f)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    fun addMarkerInScreenCenter() {
        if (map == null) {
            return
        }
        // A marker that exists and is still on the map is kept. A removed one is replaced.
        if (homeMark != null) {
            if (!homeMark!!.isRemoved) {
                return
            }
        }
        //获取屏幕的中心点经纬度坐标
        val latLng = map!!.cameraPosition.target
        //将经纬度转换成屏幕上的点
        val screenPosition = map!!.projection.toScreenLocation(latLng)
        val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.jump_icon, 0)
        homeMark = if (map != null) map!!.addMarker(MarkerOptions()
            .anchor(0.5f, 1.0f)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))) else null

        //这里把图标放到了屏幕的中间，因为加载动画是在中间的，所以这里的位置要放到屏幕中间
        if (homeMark != null) {
            // Sets the position in pixels at the point where the camera target appears on screen,
            // rather than by coordinates.
            homeMark!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        }
    }

    /**
     * 清除覆盖物
     */
    fun removeHomeMarker() {
        // Clears the tracked lines, polygons and texts and the jump marker, but not tile overlays
        // or the splash marker.
        isremoveing = true
        for (marker in listmarkers) {
            if (marker is Polyline) {
                marker.remove()
            } else if (marker is Polygon) {
                marker.remove()
            }
        }
        listmarkers.clear()
        update()
        for (text in listtexts) {
            text.remove()
        }
        listtexts.clear()
        isremoveing = false
    }

    /**
     * 创建长方形
     *
     * @param center
     * @param halfWidth
     * @param halfHeight
     * @return
     */
    private fun createRectangle(center: LatLng, halfWidth: Double, halfHeight: Double): List<LatLng?> {
        // Corners go SW, SE, NE, NW, with the halves in degrees. Centre (30, 120) with halfWidth
        // 0.01 and halfHeight 0.02 gives (29.98, 119.99), (29.98, 120.01), (30.02, 120.01),
        // (30.02, 119.99).
        val latLngs: MutableList<LatLng?> = ArrayList()
        latLngs.add(LatLng(center.latitude - halfHeight, center.longitude - halfWidth))
        latLngs.add(LatLng(center.latitude - halfHeight, center.longitude + halfWidth))
        latLngs.add(LatLng(center.latitude + halfHeight, center.longitude + halfWidth))
        latLngs.add(LatLng(center.latitude + halfHeight, center.longitude - halfWidth))
        return latLngs
    }

    fun onCreate() {}

    /**
     * 与activity同步
     */
    fun onResume() {
        // Passes the call to whichever view was supplied.
        if (mapView != null) {
            mapView!!.onResume()
        }
        if (textureMapView != null) {
            textureMapView!!.onResume()
        }
    }

    /**
     * 与activity同步
     */
    fun onPause() {
        if (mapView != null && mapView != null) {
            mapView!!.onPause()
        }
        if (textureMapView != null && textureMapView != null) {
            textureMapView!!.onPause()
        }
    }

    fun onStart() {}
    fun onStop() {}
    /**
     * Both views are checked, but only the one that was supplied is non-null.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        if (mapView != null) {
            mapView!!.onSaveInstanceState(outState)
        }
        if (textureMapView != null) {
            textureMapView!!.onSaveInstanceState(outState)
        }
    }

    /**
     * 与activity同步
     */
    fun onDestroy() {
        // The overlays are cleared before the view is destroyed. The references are then set to
        // null, so later calls either do nothing or throw where they use !!.
        if (map != null && map != null) {
            map!!.clear()
        }
        if (mapView != null) {
            mapView!!.onDestroy()
        }
        if (textureMapView != null) {
            textureMapView!!.onDestroy()
        }
        map = null
        mapView = null
        textureMapView = null
    }

    fun exit() {
    }

    /**
     * 实时路况信息
     *
     * @param enable
     */
    fun setTrafficEnabled(enable: Boolean) {
        if (map != null) {
            map!!.isTrafficEnabled = enable
        }
    }

    /**
     * 地图显示类型
     *
     * @param type
     */
    fun setMapType(type: Int) {
        // The custom tile layer is removed first so the chosen built-in type shows. The input is
        // shifted: 1 to 4 become 2 to 5, and any other value becomes 1.
        if (basetileOverlay != null) {
            basetileOverlay!!.remove()
            basetileOverlay = null
        }
        when (type) {
            1 -> map?.mapType = 2
            2 -> map?.mapType = 3
            3 -> map?.mapType = 4
            4 -> map?.mapType = 5
            else -> map?.mapType = 1
        }
    }

    /**
     * 移除离线地图
     */
    fun removeOverlay(url: String) {
        // Does nothing for a URL with no stored layer.
        val overlay = tileOverlayHashMap[url]
        if (overlay != null) {
            overlay.remove()
            tileOverlayHashMap[url] = null
        }
    }

    /**
     * 添加瓦片图层
     */
    fun addTileOverlay(url: String?) {
        // Adds a layer only while none exists; setMapType clears it so a later call can add one
        // again. url is a format string filled with x, y and zoom in that order. For example,
        // ".../%d/%d/%d.png" with x 3, y 5 and zoom 4 gives ".../3/5/4.png".
        if (basetileOverlay == null) {
            basetileOverlay = map!!.addTileOverlay(TileOverlayOptions()
                .tileProvider(object : UrlTileProvider(256, 256) {
                    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                        try {
                            return URL(String.format(url!!, x, y, zoom))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return URL(String.format(url!!, x, y, zoom))
                        }
                    }
                })
                .diskCacheEnabled(true)
                .diskCacheDir(FileUtils.getSDCacheFile("amap/cache").path)
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000))
        }
    }

    /**
     * 是否显示地图上的文字,true为显示，false为隐藏
     *
     * @param isShow
     */
    fun showMapText(isShow: Boolean) {
        if (map != null) {
            map!!.showMapText(isShow)
        }
    }

    /**
     * 是否显示定位，true为显示，false为隐藏
     *
     * @param enabled
     */
    fun setMyLocationEnabled(enabled: Boolean) {
        // Needs a live map. The style applied is null until the first fix reaches
        // onLocationChanged.
        map!!.isMyLocationEnabled = enabled
        if (enabled) {
            map!!.setMyLocationStyle(myLocationStyle)//设置定位蓝点类型
        }
    }

    private var lastbearing = 0f
    private var lastX = 0
    private var lastY = 0
    fun updateMapMarker(
        bearing: Float,
        height: Float,
        X: Int,
        Y: Int,
        noHeight: Boolean = false
    ) {
        // The camera moves only when X, Y or the bearing changed. scrollBy is relative, so
        // repeating it on identical calls would drift the map by height each time.
        if (lastX != X || lastY != Y || lastbearing != bearing) {
            val point = IPoint(X, Y)
            if (map != null) {
                // The map rotates to the bearing around IPoint(X, Y). Then, unless the noHeight
                // parameter is true, it scrolls vertically by height pixels.
                map!!.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(bearing, point))
            }
            if (!noHeight) if (map != null) {
                map!!.moveCamera(CameraUpdateFactory.scrollBy(0f, height))
            }
            // These are updated only after a move, so the next call compares against what was last
            // applied.
            lastbearing = bearing
            lastX = X
            lastY = Y
        }
    }
}
