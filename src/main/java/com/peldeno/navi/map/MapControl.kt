/*
 * Wraps one AMap map, hosted by either a MapView or a TextureMapView, and gives the app one place
 * for camera moves, markers, polylines, tile layers and the my-location layer. Position fixes come
 * in through addMarkerLocation, which stores them and calls move. move then calls
 * onLocationChanged, which builds the location style once and sends a debounced AMapLocation to
 * the listener that AMap handed over in LocationSource.activate. Touch and camera listeners set
 * the isAutoMove and isHandler flags, which decide whether move also animates the camera to follow
 * the fix. After onDestroy, map is null: the methods that check for null do nothing, while those
 * that use map!! throw.
 */
package com.peldeno.navi.map

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleObserver
import com.amap.api.location.AMapLocation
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
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.IPoint
import com.peldeno.navi.R
import com.peldeno.utils.SharedPreferencesUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * The class implements LifecycleObserver but has no annotated callbacks, so the host must call
 * onResume and onDestroy itself.
 */
class MapControl : LifecycleObserver {
    companion object {
        private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
        private val FILL_COLOR = Color.argb(10, 0, 0, 180)
        /**
         * Adds 0.5 before truncating, so the result is rounded: 125 dp at density 2.75 gives
         * 343.75 + 0.5 = 344.25, which becomes 344 px.
         */
        private fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    private var isFirst = true// 是否第一次
    /**
     * While false, move still updates the location dot but no longer animates the camera to the
     * fix. pause and a drag gesture clear it; autoMove and moveCurrentLocation set it.
     */
    private var isAutoMove = true//是否自动移动跟随
    /**
     * This is the listener AMap passes to activate; only the first one is kept, and
     * onLocationChanged sends fixes through it.
     */
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var onCameraChangeListener: AMap.OnCameraChangeListener? = null
    private var bitmap: Bitmap? = null
    private var accuracy: Float = 0f
    /**
     * True from onCameraChange until onCameraChangeFinish, so move does not start a follow
     * animation while the camera is already moving.
     */
    private var isHandler = false
    private var moveRunnable: Runnable? = null
    var map: AMap? = null
            private set
    private var mUiSettings: UiSettings? = null
    private var basetileOverlay: TileOverlay? = null
    private var customMapStyleOptions: CustomMapStyleOptions? = null
    private var myLocationStyle: MyLocationStyle? = null
    var degrees: Float? = null//方向角度
    /**
     * When true, move animates the camera with bearing 0, and a drag does not set isCanChange.
     */
    private var roate_location = false
    private var tileOverlay: TileOverlay? = null
    private var animator: Animation? = null
    /**
     * lastX, lastY and lastbearing hold the last geo-center pixel and bearing applied by
     * updateMapMarker, so an identical repeat call is skipped.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0
    private var lastbearing: Float = 0f
    var lists1 = ArrayList<DoubleArray>()
    private var converter: CoordinateConverter? = null
    /**
     * lat and lon hold the latest fix from addMarkerLocation. A latitude of 0.0 means no fix yet
     * to activate and to both moveCurrentLocation overloads.
     */
    private var lat: Double = 0.toDouble()
    private var lon: Double = 0.toDouble()
    var isCanChange = true
    var location_type = 4
    /**
     * Key for the delayed location push; onLocationChanged removes any pending message under it
     * before posting, so only the newest push stays queued.
     */
    private val movewhat = 45609
    /**
     * Set to 0 while a push runs, so a runnable that starts during that time returns at once; set
     * back to 1 after the push.
     */
    private var complete = 1
    private var noHeight: Boolean = false
    private var isMove = false
    /**
     * Overlays kept for bulk removal; removeHomeMarker removes only the Polyline and Polygon
     * entries from the map, but it empties the whole list.
     */
    private val listmarkers = ArrayList<BaseOverlay?>()
    private val listtexts = ArrayList<Text>()
    private var mCircle: Circle? = null
    /**
     * Keyed by tile URL; removeOverlay maps a URL to null instead of removing the key.
     */
    private val tileOverlayHashMap = HashMap<String, TileOverlay?>()
    var homeMark: Marker? = null
    private var locationMarker: Marker? = null

    private var mapView: MapView? = null
    private var textureMapView: TextureMapView? = null

    /**
     * The view's onCreate is called with no saved state before initMap reads map from the view.
     */
    constructor(mapView: MapView) {
        this.mapView = mapView
        mapView.onCreate(null)
        initMap()
    }

    constructor(textureMapView: TextureMapView) {
        this.textureMapView = textureMapView
        textureMapView.onCreate(null)
        initMap()
    }

    /**
     * Only the first call, when map is still null, builds the map and its listeners. initConfig
     * runs on every call and reapplies the saved layer.
     */
    private fun initMap() {
        if (map == null) {
            if (mapView != null)
                map = mapView?.map
            else
                map = textureMapView?.map
            map?.uiSettings?.isZoomControlsEnabled = false
            mUiSettings = map?.uiSettings//实例化UiSettings类对象
            mUiSettings?.setLogoPosition(2)
            mUiSettings?.setLogoBottomMargin(-60)
            setUpMap()
            val resources = BaseApplication.getBaseApplication().resources
            val config = resources.configuration
            val sysLocale = config.locale
            map?.setMapLanguage("zh_cn")
            map?.setMapTextZIndex(10)

        }
        initConfig()
    }

    /**
     * Takes a screenshot and keeps a centered crop of at most 800x300 px. For example, a 1080x1920
     * bitmap gives tempwidth 800 with si = (1080-800)/2 = 140, and tempheight 300 with sj =
     * (1920-300)/2 = 810. A smaller side keeps its full size at offset 0. The crop is saved as a
     * PNG named by the current time in milliseconds, in the cache's "map" folder.
     */
    fun mapScreenShot(activity: Activity?) {
        if (map == null) {
            return
        }
        map!!.getMapScreenShot(object : AMap.OnMapScreenShotListener {

            override fun onMapScreenShot(bitmap: Bitmap) {

            }

            // Only the overload that also receives a status does any work; the bitmap-only
            // overload is empty.
            override fun onMapScreenShot(bmp: Bitmap, status: Int) {
                val width = bmp.width
                val height = bmp.height
                var tempwidth = width
                var tempheight = height
                // These start at 0 because tempwidth and tempheight begin equal to the full size;
                // they change only when a side is clamped.
                var si = (width - tempwidth) / 2
                var sj = (height - tempheight) / 2
                if (tempwidth > 800) {
                    tempwidth = 800
                    si = (width - tempwidth) / 2
                }
                if (tempheight > 300) {
                    tempheight = 300
                    sj = (height - tempheight) / 2
                }
                try {
                    val bitmap = Bitmap.createBitmap(bmp, si, sj, tempwidth, tempheight)


                    val file = FileUtils.getSDCacheFile("map" + File.separator + System
                            .currentTimeMillis() + ".png")
                    // If opening the file fails, the outer catch logs FileNotFoundException. flush
                    // and close each catch their own IOException, so close is still tried after a
                    // failed flush.
                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    try {
                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            }
        })
    }

    private fun initConfig() {
        // Reads the saved "layer" preference, which defaults to 1, and passes it through
        // setMapType.
        setMapType(SharedPreferencesUtils.getInt("layer", 1))
    }

    //地图绘制线操作实体类
    fun addPolyline(latLngs: List<LatLng>?): Polyline? {
        return if (map == null) {
            null
        } else map!!.addPolyline(PolylineOptions()
                .addAll(latLngs).width(10f).color(Color.RED))
    }

    //地图绘制线操作实体类
    fun addPolyline(latLngs: List<LatLng>?, color: Int): Polyline? {
        // The width is 4 times the density value from LibManager, so lines look equally thick on
        // different screens.
        return if (map == null) {
            null
        } else map!!.addPolyline(PolylineOptions()
                .addAll(latLngs).width(4 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()).toFloat()).color(color))
    }

    //移动地图到某个位置
    fun moveCamera(latLng: LatLng?, scale: Int) {
        if (map != null) {
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, scale.toFloat()))
        }
    }

    //添加标注
    fun addMarkPoint(latLngs: LatLng?, id: Int): Marker? {
        // The bitmap is loaded even when map is null. The 0.5, 1.0 anchor puts the icon's
        // bottom-center on the coordinate.
        val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), id, 0)
        return if (map == null) {
            null
        } else map!!.addMarker(MarkerOptions()
                .position(latLngs).anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
    }

    //添加标注
    fun addMarkPoint(latLngs: LatLng?, bitmap: Bitmap): Marker {
        // Unlike the resource overload, this one uses map!! and throws after onDestroy.
        return map!!.addMarker(MarkerOptions()
                .position(latLngs).anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
    }

    //地图旋转
    fun rotate() {
        if (map != null) {
            // Sets bearing 0 at once, without animation.
            map!!.moveCamera(CameraUpdateFactory.changeBearing(0f))
        }
    }

    //地图触摸
    private var touchRunnable: Packet? = null
    fun touchListener(runnable: Packet?) {
        // The stored Packet runs on every map click; the click listener is registered in setUpMap.
        this.touchRunnable = runnable
    }

    fun pause() {
        this.isAutoMove = false
    }

    fun autoMove() {
        this.isAutoMove = true
    }

    fun setMoveRunnable(runnable: Runnable?) {
        // The stored runnable runs on every move event past the drag threshold in the touch
        // listener.
        this.moveRunnable = runnable
    }

    //地图 设置
    private fun setUpMap() {
        // 触摸移动计数，超过阈值视为手势拖动
        var moveCount = 0
        if (map != null) {
            // moveCount is a captured local that counts ACTION_MOVE events since the last
            // ACTION_DOWN. Moves 1 to 4 are ignored. From move 5 on, each event counts as a drag:
            // it stops auto-follow and runs moveRunnable.
            map!!.setOnMapTouchListener { motionEvent ->
                if (motionEvent != null) {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        moveCount = 0
                    } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                        moveCount++
                        if (moveCount > 4) {
                            // Only in the normal mode is isCanChange set here; it is later read by
                            // startJumpAnimation's end callback.
                            if (!roate_location) {
                                pause()
                                isCanChange = true
                            }
                            moveRunnable?.run()
                            pause()
                        }
                    }
                }
            }

        }

        map!!.addOnMapClickListener { latLng ->
            touchRunnable?.run()
        }
        // AMap calls activate once the my-location layer is enabled in onLocationChanged. Only the
        // first listener is kept. If a fix already exists (lat is not 0.0), it is replayed at
        // once, so the dot appears without waiting for the next fix.
        map!!.setLocationSource(object : LocationSource {
            override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
                if (this@MapControl.onLocationChangedListener == null) {
                    this@MapControl.onLocationChangedListener = onLocationChangedListener
                    if (lat != 0.0) {
                        move(lat, lon, true, accuracy)
                    }
                }
            }

            override fun deactivate() {

            }
        })
        // Forwards both camera events to the listener set through setOnCameraChangeListener, and
        // keeps isHandler true while the camera moves.
        map!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                if (onCameraChangeListener != null) onCameraChangeListener!!.onCameraChange(cameraPosition)
                isHandler = true
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (onCameraChangeListener != null) onCameraChangeListener!!.onCameraChangeFinish(cameraPosition)
                isHandler = false
            }
        })
        if (null != map) {
            // A long press passes its LatLng to longMarkRunnable through setObject, then runs it.
            map!!.addOnMapLongClickListener { latLng ->
                longMarkRunnable?.setObject(latLng)
                longMarkRunnable?.run()
            }
        }

    }

    fun setOnCameraChangeListener(listener: AMap.OnCameraChangeListener?) {
        this.onCameraChangeListener = listener
    }


    /**
     * Projects the view's top-left pixel (0,0) and its measured bottom-right pixel. The array
     * holds, in order: the bottom-right latitude, the top-left longitude, the top-left latitude
     * and the bottom-right longitude. On a north-up, untilted map these are the south, west, north
     * and east edges. Before layout the measured size is 0, so both corners are the same point.
     */
    fun getEnvelopeInternal(): Array<String>? {
        if (map == null) {
            return null
        }
        val southwestLatLng = map!!.projection.fromScreenLocation(Point(0, 0))
        val northeastLatLng: LatLng
        if (mapView != null)
            northeastLatLng = map!!.projection.fromScreenLocation(Point(mapView!!.measuredWidth, mapView!!.measuredHeight))
        else
            northeastLatLng = map!!.projection.fromScreenLocation(Point(textureMapView!!.measuredWidth, textureMapView!!.measuredHeight))
        return arrayOf(northeastLatLng.latitude.toString(), southwestLatLng.longitude.toString(), southwestLatLng.latitude.toString(), northeastLatLng.longitude.toString())
    }

    /**
     * 执行homemark跳动动画
     */
    fun startJumpAnimation() {
        // Moves homeMark toward a point 125 dp above it on screen, then back. The interpolator
        // rises as 0.5 - 2(0.5-t)² (t=0 gives 0, t=0.25 gives 0.375, t=0.5 gives 0.5) and falls as
        // 0.5 - √((t-0.5)(1.5-t)) (t=1 gives 0). So the marker peaks halfway to the target, about
        // 62.5 dp up, and ends at rest. Does nothing when homeMark is null.
        if (homeMark != null) {
            val latLng = homeMark!!.position
            val screenPosition = map!!.projection.toScreenLocation(latLng)
            screenPosition.y = screenPosition.y - dip2px(BaseApplication.getBaseApplication(), 125f)
            //将屏幕坐标转换成地理坐标
            val newPosition = map!!.projection.fromScreenLocation(screenPosition)
            val ta = TranslateAnimation(newPosition)
            ta.setInterpolator(Interpolator { input ->
                // 重力弹跳函数
                val t = input.toDouble()
                if (t <= 0.5) {
                    (0.5 - 2 * (0.5 - t) * (0.5 - t)).toFloat()
                } else {
                    (0.5 - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })
            ta.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {

                }

                override fun onAnimationEnd() {
                    if (isCanChange) {
                        val location = map!!.cameraPosition.target
                    }
                }
            })
            ta.setDuration(600)
            homeMark?.setAnimation(ta)
            homeMark?.startAnimation()
        }
    }

    /**
     * 获取扩展点坐标
     *
     * @return 经纬度
     */
    val targetLocation: DoubleArray?
        get() {
            // Returns the splash marker's position as [latitude, longitude], or null when no
            // splash is shown.
            if (locationMarker != null) {
                val latLng = locationMarker!!.position
                return doubleArrayOf(latLng.latitude, latLng.longitude)
            }
            return null
        }

    ////////////////////////////////////////////////////////////////////////////////////////////////定位/////////////////////////////////////////////////////////////
    private fun onLocationChanged(lat: Double, lon: Double, accuracy: Float, degrees: Float?) {
        // The first call builds the style: the LOCATE type when the degrees field is set,
        // otherwise ROTATE_NO_CENTER; the cached ship bitmap as icon, anchored at its center.
        // Enabling the layer then makes AMap call activate.
        if (map == null) return
        if (myLocationStyle == null) {

            locationtime = System.currentTimeMillis()
            myLocationStyle = MyLocationStyle()
            myLocationStyle!!.myLocationType(if (this.degrees == null) MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER else MyLocationStyle.LOCATION_TYPE_LOCATE)
            myLocationStyle!!.strokeColor(Color.parseColor("#803D82FC"))
            myLocationStyle!!.radiusFillColor(Color.parseColor("#1A3D82FC"))
            if (bitmap == null)
                bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.map_ship_icon, 0)
            if (bitmap != null) {
                myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap!!))
            }
            myLocationStyle!!.anchor(0.5f, 0.5f)
            map?.isMyLocationEnabled = true
            map?.setMyLocationStyle(myLocationStyle)
        }

        // Debounce: every call cancels the pending push and posts a new one 200 ms later. A burst
        // of fixes less than 200 ms apart therefore sends only the last lat, lon, accuracy and
        // heading.
        BaseApplication.getBaseApplication().removeMessages(movewhat)
        BaseApplication.getBaseApplication().postDelayed(movewhat, Runnable {
            if (complete == 0) {
                return@Runnable
            }
            complete = 0
            if (onLocationChangedListener != null && map != null) {
                // Builds an AMapLocation marked as GPS; bearing is set only when a heading was
                // given, so a null heading keeps the object's default.
                val location = AMapLocation("lbs")
                location.latitude = lat
                location.longitude = lon
                location.locationType = AMapLocation.LOCATION_TYPE_GPS
                location.accuracy = accuracy
                if (degrees != null) {
                    location.bearing = degrees
                }
                onLocationChangedListener?.onLocationChanged(location)
            }

            complete = 1
        }, 200)
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////定位/////////////////////////////////////////////////////////////

    /**
     * 在地图上添加圆圈Circle
     */
    private fun addCircle(latlng: LatLng, radius: Double) {
        // Draws a 1 px stroked circle with the class colors; radius is in meters, as AMap's
        // CircleOptions expects. Needs a live map because of map!!.
        val options = CircleOptions()
        options.strokeWidth(1f)
        options.fillColor(FILL_COLOR)
        options.strokeColor(STROKE_COLOR)
        options.center(latlng)
        options.radius(radius)
        mCircle = map!!.addCircle(options)
    }

    @Deprecated("")
    fun addMarkerLocation(latLng: LatLng?) {
    }

    @Deprecated("")
    fun addMarkerLocation(latLng: LatLng?, toMove: Boolean) {
    }

    /**
     * 选择marker图标
     */
    fun addMarkerLocation(lat: Double, lon: Double, accuracy: Float, degrees: Float) {
        this.lat = lat
        this.lon = lon
        this.accuracy = accuracy
        if (degrees == 999f) {
            if (this.degrees != null) {
                myLocationStyle?.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
                map?.setMyLocationStyle(myLocationStyle)
            }
            this.degrees = null
        } else {
            if (this.degrees == null) {
                myLocationStyle?.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
                map?.setMyLocationStyle(myLocationStyle)
            }
            this.degrees = degrees
        }

        move(lat, lon, true, accuracy)
    }

    fun exit() {

    }

    private fun move(lat: Double, lon: Double, toMove: Boolean, accuracy: Float) {
        // Returns at once when map is null or toMove is false. The follow animation keeps the
        // current zoom and tilt, resets bearing to 0, and runs only when auto-follow is on and the
        // camera is idle.
        if (map == null ||
                !toMove) {
            return
        }
        isMove = true
        if (converter == null) {
            converter = CoordinateConverter(BaseApplication.getBaseApplication())
            // CoordinateConverter.CoordType.GPS 待转换坐标类型
            converter!!.from(CoordinateConverter.CoordType.GPS)
        }
        var source = LatLng(lat, lon)
        if (roate_location) {
            onLocationChanged(source.latitude, source.latitude, accuracy, 0f)
            if (isAutoMove && !isHandler) {
                val pre_zoom = map!!.cameraPosition.zoom
                val pre_tilt = map!!.cameraPosition.tilt
                map!!.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(source, pre_zoom, pre_tilt, 0f)))
            }

        } else {
            if (isFirst) {
                source = LatLng(lat, lon)
            }
            if (degrees == null) {
                onLocationChanged(source.latitude, source.longitude, accuracy, null)
            } else {
                // The heading is made relative to the camera: a heading of 90 with a camera
                // bearing of 30 is passed on as 60.
                val relativeBearing = degrees!! - map!!.cameraPosition.bearing
                onLocationChanged(source.latitude, source.longitude, accuracy, relativeBearing)
            }
            if (isAutoMove && !isHandler) {
                val pre_zoom = map!!.cameraPosition.zoom
                val pre_tilt = map!!.cameraPosition.tilt
                map!!.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(source, pre_zoom, pre_tilt, 0f)))
            }
        }
    }

    /**
     * 添加扩展点
     *
     * @param latLng
     * @param animatedView
     */
    fun addSplash(latLng: LatLng?, animatedView: View?) {
        // The first call creates the marker from the view and starts the scale animation; later
        // calls only move the marker.
        if (locationMarker == null) {
            locationMarker = map!!.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(animatedView)).anchor(0.5f, 0.5f))
            startAnimation()
        } else {
            locationMarker!!.position = latLng
        }
    }

    fun stopSplash() {
        // Cancels the GL animation and removes the marker, so the next addSplash builds both
        // again.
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
     * 开启扩展动画
     */
    private fun startAnimation() {
        // Creates a linear 0-to-1 scale animation of 1500 ms once. Its end callback restarts it
        // while the marker is visible, which makes a loop.
        if (locationMarker == null) {
            return
        }
        if (animator == null) {
            animator = ScaleAnimation(0f, 1.0f, 0f, 1.0f)
            animator!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {

                }

                override fun onAnimationEnd() {
                    if (locationMarker!!.isVisible) {
                        locationMarker!!.startAnimation()
                    }
                }
            })
            animator?.setInterpolator(LinearInterpolator())
            //整个移动所需要的时间
            animator?.setDuration(1500)
            //设置动画
            locationMarker!!.setAnimation(animator)
        }
        //开始动画
        locationMarker!!.startAnimation()
    }

    fun moveCurrentLocation(isAutoMove: Boolean = false) {
        // The flag defaults to false, so a call without an argument also stops auto-follow. Resets
        // bearing to 0, then jumps to the last fix at zoom 18 if one exists.
        this.isAutoMove = isAutoMove
        if (map != null)
            map!!.moveCamera(CameraUpdateFactory.changeBearing(0f))

        if (map != null && lat != 0.0) {
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 18f))

        }
    }

    fun moveCurrentLocation(z: Int, isAutoMove: Boolean = false) {
        // Animates to the last fix at the caller's zoom; unlike the other overload, it does not
        // reset the bearing.
        this.isAutoMove = isAutoMove
        if (map != null && lat != 0.0) {
            map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), z.toFloat()))
        }
    }

    fun visiable() {

    }

    fun update(marker: Marker?) {
        // Removes and destroys any old homeMark before storing the new marker; the new marker is
        // not added to the map here.
        if (homeMark != null) {
            homeMark!!.remove()
        }
        if (homeMark != null) {
            homeMark!!.destroy()
        }
        homeMark = marker
    }

    /**
     * 添加到统一管理
     * @param marker
     */
    fun addListMarkers(marker: BaseOverlay?) {
        // Null entries are accepted; removeHomeMarker skips them because they are neither Polyline
        // nor Polygon.
        listmarkers.add(marker)
    }

    fun addTexts(text: Text?) {
        if (text == null) return
        listtexts.add(text)
    }

    /***
     * 在指定位置创建homemark
     * @param latLng
     */

    fun createMarkerInScreenCenter(latLng: LatLng?) {
        // An existing homeMark is moved with setPositionNotUpdate; otherwise a jump_icon marker is
        // created with its bottom-center on the point.
        if (map == null) return
        if (homeMark != null) {
            homeMark!!.setPositionNotUpdate(latLng)
        } else {
            val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.jump_icon, 0)

            //添加 Marker 到地图上
            homeMark = map!!.addMarker(MarkerOptions()
                    .position(latLng).anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
        }
    }

    /**
     * 创建屏幕中心的homemark
     */
    fun addMarkerInScreenCenter() {
        // Returns if a homeMark exists and has not been removed. Otherwise it places a new marker
        // by the screen pixel of the camera target, not by coordinate.
        if (map == null) return
        if (null != homeMark) {
            if (!homeMark!!.isRemoved)
                return
        }

        val latLng = map!!.cameraPosition.target
        val screenPosition = map!!.projection.toScreenLocation(latLng)
        val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.jump_icon, 0)
        homeMark = map?.addMarker(MarkerOptions()
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(bitmap)))
        if (null != homeMark) {
            homeMark!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        }
    }

    /**
     * 在地图清除所有标志覆盖物
     */
    fun removeHomeMarker() {
        // Removes the listed polylines and polygons, then homeMark, then all registered texts, and
        // empties both lists.
        for (baseOverlay in listmarkers) {
            if (baseOverlay is Polyline) {
                baseOverlay.remove()
            } else if (baseOverlay is Polygon) {
                baseOverlay.remove()
            }

        }
        listmarkers.clear()
        if (null != homeMark) {
            homeMark!!.remove()
        }
        if (null != homeMark) {
            homeMark!!.destroy()
        }

        homeMark = null


        for (text in listtexts) {
            text.remove()
        }
        listtexts.clear()
    }
    /**
     * Set when onLocationChanged first builds the location style.
     */
    var locationtime: Long = 0//定位样式创建时间
    private var longMarkRunnable: Packet? = null


    fun setLongMarkRunnable(longMarkRunnable: Packet?) {
        this.longMarkRunnable = longMarkRunnable
    }

    /**
     * 创建矩形框
     *
     * @param center     中心
     * @param halfWidth  半个宽度
     * @param halfHeight 半个高度
     */
    private fun createRectangle(center: LatLng, halfWidth: Double, halfHeight: Double): List<LatLng> {
        // Returns the corners in the order SW, SE, NE, NW, with half sizes in degrees. For
        // example, center (30, 120) with halfWidth 0.01 and halfHeight 0.005 gives (29.995,
        // 119.99), (29.995, 120.01), (30.005, 120.01) and (30.005, 119.99).
        val latLngs = ArrayList<LatLng>()
        latLngs.add(LatLng(center.latitude - halfHeight, center.longitude - halfWidth))
        latLngs.add(LatLng(center.latitude - halfHeight, center.longitude + halfWidth))
        latLngs.add(LatLng(center.latitude + halfHeight, center.longitude + halfWidth))
        latLngs.add(LatLng(center.latitude + halfHeight, center.longitude - halfWidth))
        return latLngs
    }

    //生命周期相关////////////////////////////////////////////////////////////
    fun onCreate() {

    }

    fun onStart() {
    }

    fun onStop() {
    }

    fun onResume() {
        if (mapView != null)
            mapView!!.onResume()
        if (textureMapView != null)
            textureMapView!!.onResume()
    }

    /**
     * Destroys whichever view exists, clears all map overlays and drops every reference, so only
     * the null-checked methods stay usable afterwards.
     */
    fun onDestroy() {
        if (mapView != null)
            mapView!!.onDestroy()
        if (textureMapView != null)
            textureMapView!!.onDestroy()
        if (map != null)
            map!!.clear()
        map = null
        mapView = null
        textureMapView = null

    }

    fun setMyLocationStyle() {
    }

    fun setTrafficEnabled(enabled: Boolean) {
        //开启路况图
        if (map != null)
            map!!.isTrafficEnabled = enabled
    }

    /**
     * Returns the same list object as lists1, not a copy.
     */
    val testList: ArrayList<DoubleArray>
        get() = lists1

    fun setMapType(type: Int) {
        // First removes the custom base tile layer added by addTileOverlay. Preference codes 1 to
        // 4 become map types 2 to 5; any other code becomes 1.
        if (basetileOverlay != null) {
            basetileOverlay!!.remove()
            basetileOverlay = null
        }
        when (type) {
            1 -> if (map != null) map!!.mapType = 2
            2 -> if (map != null) map!!.mapType = 3
            3 -> if (map != null) map!!.mapType = 4
            4 -> if (map != null) map!!.mapType = 5
            else -> if (map != null) map!!.mapType = 1
        }
    }

    fun removeOverlay(url: String) {
        // Does nothing for a URL that has no stored overlay.
        val tileOverlay = tileOverlayHashMap[url]
        if (tileOverlay != null) {
            tileOverlay.remove()
            tileOverlayHashMap[url] = null
        }
    }

    fun addTileOverlay(url: String?) {
        // Only one base tile layer can exist: while basetileOverlay is set, calls with any other
        // URL are ignored until setMapType removes it. The template's three %d placeholders
        // receive x, y and z in that order, for 256 px tiles cached on disk under the cache's
        // "amap/cache" folder.
        if (basetileOverlay == null) {
            basetileOverlay = map!!.addTileOverlay(TileOverlayOptions()
                    .tileProvider(object : UrlTileProvider(256, 256) {
                        override fun getTileUrl(x: Int, y: Int, z: Int): URL {

                            try {
                                val tileUrl = String.format(url!!, x, y, z)
                                return URL(tileUrl)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val tileUrl = String.format(url!!, x, y, z)
                                return URL(tileUrl)
                            }

                        }
                    })
                    .diskCacheEnabled(true)
                    // 设置本地缓存目录
                    .diskCacheDir(FileUtils.getSDCacheFile("amap/cache").path)
                    .diskCacheSize(100000)// 设置本地缓存大小
                    .memoryCacheEnabled(true)// 是否允许内存缓存
                    .memCacheSize(100000))

        }
    }

    fun showMapText(b: Boolean) {
        if (map != null)
            map!!.showMapText(b)
    }

    /**
     * 是否显示蓝点
     */
    fun setMyLocationEnabled(b: Boolean) {
        // Uses map!!, so it throws after onDestroy. Enabling reapplies the stored style, which is
        // still null before the first fix.
        map!!.isMyLocationEnabled = b
        if (b) {
            map!!.setMyLocationStyle(myLocationStyle)
        }
    }

    fun updateMapMarker(lastbearing: Float, height: Float, x: Int, y: Int, noHeight: Boolean = false) {
        // Skips the call when the bearing and pixel match the last applied values. Otherwise it
        // rotates around the screen point (x, y) as geo center, then scrolls vertically by height
        // px unless the noHeight parameter is true. The new values are saved only after the camera
        // moves.
        if (lastX == x && lastY == y && this.lastbearing == lastbearing) {
            return
        }
        if (map != null)
            map!!.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(lastbearing, IPoint(x, y)))
        if (!noHeight) {
            if (map != null)
                map!!.moveCamera(CameraUpdateFactory.scrollBy(0f, height))
        }
        this.lastbearing = lastbearing
        this.lastX = x
        this.lastY = y
    }

}
