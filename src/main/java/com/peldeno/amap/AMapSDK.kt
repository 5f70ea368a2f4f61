/*
 * Adapts the AMap SDK to the MapSDKUtils interface, so callers can drive a map through plain
 * coordinate arrays, Runnables and Packet callbacks. Coordinate arrays are ordered [longitude,
 * latitude] and are swapped into LatLng(latitude, longitude) on the way in and back on the way
 * out. addMapView must run first, because it creates the TextureMapView and the MapControl that
 * nearly every other method either forwards to or dereferences with !!. The instance also owns
 * overlay state that lives across calls: route and traffic tile overlays, cluster, favorite and
 * way markers, the smooth-move service and a lazily built GPS coordinate converter.
 */
package com.peldeno.amap

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BaseOverlay
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.VisibleRegion
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.IPoint
import com.autonavi.amap.mapcore.MapProjection
import com.peldeno.navi.traffic.MapDrawHandle
import com.peldeno.amap.layer.TrafficLayer
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.collection.RouteLatLng

/**
 * One instance holds one map view. Several public methods throw if called before addMapView,
 * because they use mapControl!! or mapView!!.
 */
class AMapSDK : MapSDKUtils {
    /**
     * Created at most once by createMapDrawHandle and set back to null by closeDrawView, so the
     * next create after a close builds a fresh handle.
     */
    private var mapDrawHandle: MapDrawHandle? = null
    private var mapView: TextureMapView? = null
    var mapControl: MapControl? = null

    override fun getMapview(): View? {
        return this.mapView
    }

    override fun getType(): String {
        return "AMap"
    }

    override fun createMapDrawHandle(context: Context) {
        if (this.mapDrawHandle == null) {
            mapDrawHandle = MapDrawHandle(context)
        }
    }

    /**
     * Returns false when createMapDrawHandle has not run yet or the handle was closed.
     */
    override fun createStypes(type: Boolean): Boolean {
        return mapDrawHandle?.createStypes(type) ?: false
    }

    /**
     * Requires addMapView to have run: the handle is opened on the non-null map view.
     */
    override fun openDrawView() {
        if (mapDrawHandle != null) {
            this.mapDrawHandle!!.open(this.mapView!!)
        }
    }

    override fun changeMap() {
        if (mapDrawHandle != null) {
            this.mapDrawHandle!!.changeMap(this.mapView!!)
        }
    }

    /**
     * Nulling the field after close makes later open, changeMap and createStypes calls no-ops
     * until a new handle is created.
     */
    override fun closeDrawView() {
        if (mapDrawHandle != null) {
            mapDrawHandle!!.close()
        }
        this.mapDrawHandle = null
    }

    /**
     * Non-null exactly while a smooth move is active. hasSmoothMove reports this, and
     * startSmoothMove reuses the existing service instead of rebuilding it.
     */
    var constantlyService: ConstantlyService? = null
    /**
     * Dropping the reference means the next startSmoothMove builds a new service from whatever
     * route it is given.
     */
    override fun stopSmoothMove() {
        if (constantlyService != null) {
            constantlyService!!.stopSmoothMove()
        }
        this.constantlyService = null
    }

    override fun SmoothMoveisAutoMove(auto: Boolean) {
        if (constantlyService != null) {
            constantlyService!!.isAutoMove = auto
        }
    }

    /**
     * The service is built only on the first call after a stop; later calls keep the original
     * route, marker and speed. Every call replaces the packet and calls startSmoothMove again.
     */
    override fun startSmoothMove(
        wm: WindowManager,
        latLngs: ArrayList<RouteLatLng>,
        maxSpeed: Double,
        packet: Packet
    ) {
        if (constantlyService == null) {
            val metrics = Point()
            // Only the display height (metrics.y) is passed to the service; the width is read but
            // not used.
            wm.getDefaultDisplay().getSize(metrics)
            // The ship icon is added as a centred marker with z-index 5 and no position yet. The
            // bitmap lookup is asserted non-null and getMarker needs mapControl to be set.
            val marker = getMarker(
                Tools.getBitmap(
                    BaseApplication.getBaseApplication(),
                    R.drawable.map_ship_icon, 0
                )!!
            )
            val list = ArrayList<LatLng>()
            // RouteLatLng.latLng is [lon, lat], so [120.1, 30.2] becomes LatLng(30.2, 120.1). The
            // original list is also handed over alongside this converted one.
            for (p in latLngs) {
                list.add(LatLng(p.latLng!![1], p.latLng!![0]))
            }
            constantlyService = ConstantlyService(
                metrics.y, marker,
                list, latLngs, maxSpeed
            )
        }
        // Assigned before startSmoothMove so the service already holds the current packet when it
        // starts.
        if (constantlyService != null) {
            constantlyService!!.packet = packet
        }

        if (constantlyService != null) {
            constantlyService!!.startSmoothMove(mapControl)
        }
    }

    fun hasSmoothMove(): Boolean {
        return this.constantlyService != null
    }

    /**
     * Records privacy display and consent with the AMap SDK, then registers a shared removal
     * callback under the key "markerremove".
     */
    override fun initConfig(context: Context) {
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        val objectHashMap = BaseApplication.getBaseApplication().getObjectHashMap()
        // The callback removes whatever overlay was set as the Packet's object. Markers are also
        // destroyed; Polygon, Polyline and Text are only removed. Objects of other types are
        // ignored.
        objectHashMap.put("markerremove", object : Packet() {
            override fun run() {
                super.run()
                val obj = getObject()
                if (obj is Marker) {
                    obj.remove()
                    obj.destroy()
                }
                if (obj is Polygon) {
                    obj.remove()
                }
                if (obj is Polyline) {
                    obj.remove()
                }
                if (obj is Text) {
                    obj.remove()
                }
            }
        })
    }

    /**
     * Idempotent: a second call returns the existing view. Only the first call creates the view
     * and its MapControl, so context is used only once.
     */
    override fun addMapView(context: Context): View? {
        if (mapView != null) return mapView
        mapView = TextureMapView(context)
        mapControl = MapControl(mapView!!)
        // The map view background is set to blue.
        mapView!!.setBackgroundColor(Color.BLUE)
        return mapView
    }

    /**
     * Registers nothing when there is no map yet. On load, MapControl.setUpMap runs before the
     * caller's listener, so the listener sees a map that is already set up.
     */
    override fun setOnMapLoadedListener(listener: Runnable) {
        if (mapControl == null) return
        val map = mapControl!!.map ?: return
        map.setOnMapLoadedListener {
            mapControl?.setUpMap()
            listener.run()
        }
    }

    override fun addMarkerLocation(
        north: Double,
        east: Double,
        accuracy: Float,
        heading: Float
    ) {
        if (mapControl != null) {
            mapControl!!.addMarkerLocation(north, east, accuracy, heading)
        }
    }

    /**
     * The clicked marker's attached object is passed in via setObject before run. After run, the
     * listener's action decides the result: "OK" returns true, which tells the SDK the click was
     * handled; any other value, including null, returns false.
     */
    override fun addOnMarkerClickListener(listener: Packet) {
        if (mapControl == null) return
        val map = mapControl!!.map ?: return
        map.addOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                listener.setObject(marker!!.getObject())
                listener.run()
                return "OK" == listener.action
            }
        })
    }

    /**
     * Converts a screen pixel to [longitude, latitude]. Requires a map, because it dereferences
     * with !!.
     */
    override fun fromScreenLocation(x: Int, y: Int): DoubleArray {
        val result = mapControl!!.map!!.getProjection()
            .fromScreenLocation(Point(x, y))
        return doubleArrayOf(result.longitude, result.latitude)
    }

    override fun getZoom(): Float {
        return this.mapView!!.getMap().getCameraPosition().zoom
    }

    /**
     * Uses the view's centre pixel. For a 1080×1920 view, that is Point(540, 960).
     */
    override fun fromScreenLocation(view: View): DoubleArray {
        val result = mapControl!!.map!!.getProjection()
            .fromScreenLocation(Point(view.getWidth() / 2, view.getHeight() / 2))
        return doubleArrayOf(result.longitude, result.latitude)
    }

    override fun setMoveRunnable(r: Runnable) {
        if (this.mapControl != null) this.mapControl!!.setMoveRunnable(r)
    }

    override fun setLongMarkRunnable(p: Packet) {
        if (this.mapControl != null) this.mapControl!!.setLongMarkRunnable(p)
    }

    override fun setOnCameraChangeListener(onChange: Packet, onChangeFinish: Packet) {
        if (mapControl != null) {
            mapControl!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cp: CameraPosition?) {
                    if (null != onChange) onChange.run()
                }

                override fun onCameraChangeFinish(cp: CameraPosition?) {
                    if (null != onChangeFinish) onChangeFinish.run()
                }
            })
        }
    }

    override fun getMap(): Any? {
        return if (mapControl != null) mapControl!!.map else null
    }

    /**
     * Returns silently without a map. The packet runs only when the animation finishes, not when
     * it is cancelled.
     */
    override fun animateCamera(latlng: DoubleArray, currentZoom: Float, mAnimatePacket: Packet?) {
        if (mapControl == null) return
        val map = mapControl!!.map ?: return
        val latLng = LatLng(latlng[1], latlng[0])
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, currentZoom),
            object : AMap.CancelableCallback {
                override fun onFinish() {
                    if (null != mAnimatePacket) {
                        mAnimatePacket.run()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Returns [longitude, latitude] of the camera target, or null when the camera position has no
     * target.
     */
    override fun getMapTarget(): DoubleArray? {
        val latlng: LatLng? = mapControl!!.map!!.getCameraPosition().target
        return if (null != latlng) {
            doubleArrayOf(latlng.longitude, latlng.latitude)
        } else null
    }

    /**
     * Same [lon, lat] corner convention as elsewhere. The bounds fill the view with zero padding,
     * and the camera moves with the SDK's default animation.
     */
    override fun animateCamera(southwest: DoubleArray, northeast: DoubleArray) {
        if (mapControl == null) return
        val map = mapControl!!.map ?: return
        val latLngBounds = LatLngBounds(
            LatLng(southwest[1], southwest[0]),
            LatLng(northeast[1], northeast[0])
        )
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0))
    }

    override fun startJumpAnimation() {
        if (mapControl != null) mapControl!!.startJumpAnimation()
    }

    override fun removeHomeMarker() {
        if (mapControl != null) mapControl!!.removeHomeMarker()
    }


    override fun addMarkerInScreenCenter() {
        if (mapControl != null) mapControl!!.addMarkerInScreenCenter()
    }

    override fun createMarkerInScreenCenter(latitude: Double, longitude: Double) {
        if (this.mapControl != null) {
            mapControl!!.createMarkerInScreenCenter(LatLng(latitude, longitude))
        }
    }

    override fun pause() {
        if (mapControl != null) mapControl!!.pause()
    }

    override fun setMapType(type: Int) {
        if (mapControl != null) mapControl!!.setMapType(type)
    }

    override fun moveCurrentLocation(z: Int, autoMove: Boolean) {
        if (mapControl != null) mapControl!!.moveCurrentLocation(z, autoMove)
    }

    override fun moveCurrentLocation(autoMove: Boolean) {
        if (mapControl != null) mapControl!!.moveCurrentLocation(autoMove)
    }

    override fun setMyLocationEnabled(isMyLocationEnabled: Boolean) {
        if (mapControl != null) mapControl!!.setMyLocationEnabled(isMyLocationEnabled)
    }

    override fun autoMove() {
        if (mapControl != null) mapControl!!.autoMove()
    }

    override fun moveCamera(lat: Double, lon: Double, zoom: Int) {
        if (mapControl != null) {
            mapControl!!.moveCamera(LatLng(lat, lon), zoom)
        }
    }

    /**
     * Output is written into the caller's Point rather than returned. The x and y values come from
     * MapProjection's projection of the given lon/lat.
     */
    override fun lonlat2Geo(lon: Double, lat: Double, pixel: Point) {
        val iPoint = IPoint()
        MapProjection.lonlat2Geo(lon, lat, iPoint)
        pixel.x = iPoint.x
        pixel.y = iPoint.y
    }

    /**
     * Moves the camera at once, with no animation. Padding is applied only at the bottom, in the
     * amount given by the bottom argument.
     */
    override fun newLatLngBoundsRect(
        leftBottom: DoubleArray, rightTop: DoubleArray,
        bottom: Int
    ) {
        val latLngBounds = LatLngBounds(
            LatLng(leftBottom[1], leftBottom[0]),
            LatLng(rightTop[1], rightTop[0])
        )
        mapControl?.map?.moveCamera(
            CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 0, 0, 0, bottom)
        )
    }

    /**
     * Tile provider for the route overlay. It is created with the instance, so openRouteData can
     * be forwarded to it even before any overlay exists.
     */
    private val routeLayer: RouteLayer = RouteLayer()

    /**
     * Non-null while the route overlay is on the map. addMapTileOverlay checks it to decide
     * whether to re-add the overlay.
     */
    private var routeTileOverlay: TileOverlay? = null

    /**
     * Any existing route overlay is removed first, so repeated calls never stack overlays. Passing
     * false only removes it.
     */
    override fun addRouteTileOverlay(routeswith: Boolean) {
        if (routeTileOverlay != null) {
            routeTileOverlay!!.remove()
            routeTileOverlay = null
        }
        if (!routeswith) return
        // When WMTS is enabled, both WMTS tile overlay variants are added again (false and then
        // true) before the route layer.
        if (mWMTSUtils.isEnable()) {
            mWMTSUtils.addMapTileOverlay(if (mapControl != null) mapControl!!.map else null, false)
            mWMTSUtils.addMapTileOverlay(if (mapControl != null) mapControl!!.map else null, true)
        }
        // z-index 0 keeps route tiles below the traffic tiles (z 1) and below the route polylines
        // (z 4). Cache limits are 10000 in the units the SDK uses for disk and memory caches.
        routeTileOverlay =
            mapControl?.map?.addTileOverlay(
                TileOverlayOptions()
                    .tileProvider(routeLayer)
                    .diskCacheEnabled(true)
                    .zIndex(0f)
                    .diskCacheDir(
                        FileUtils.getSDCacheFile("amap/router").getPath()
                    )
                    .diskCacheSize(10000)
                    .memoryCacheEnabled(true)
                    .memCacheSize(10000)
            )
        // The route cache directory deletion is queued through LibManager after the overlay is
        // added, so it runs as a separate packet rather than inline.
        LibManager.getInstance().addPacket(Runnable {
            FileUtils.delFile(
                FileUtils.getSDCacheFile("amap/router")
            )
        })
    }

    var trafficLayer: TrafficLayer? = null
    var trafficTileOverlay: TileOverlay? = null

    /**
     * The whole body runs as a LibManager packet, so the overlay changes happen whenever that
     * packet runs, not during this call.
     */
    override fun addTrafficTileOverlay(
        switch: Boolean, packet: Packet
    ) {
        LibManager.getInstance().addPacket(Runnable {
            // The old overlay is always removed. With switch false, the method ends here and
            // leaves trafficLayer and the registered callback in place.
            if (trafficTileOverlay != null) trafficTileOverlay!!.remove()
            trafficTileOverlay = null
            if (!switch) return@Runnable
            // The layer and the "addTraffic" callback are created together, only once until the
            // callback resets trafficLayer to null.
            if (trafficLayer == null) {
                trafficLayer = TrafficLayer()
                val objectHashMap = BaseApplication.getBaseApplication().getObjectHashMap()
                // Precondition: after packet.run(), the packet's object must be a Boolean, or the
                // cast throws. When it is true, the overlay, the layer and the traffic cache
                // directory are all discarded and the method calls itself again, which builds a
                // new layer and registers the callback again.
                objectHashMap.put("addTraffic", object : Packet() {
                    override fun run() {
                        super.run()
                        packet.run()
                        if (packet.getObject() as Boolean) {
                            if (trafficTileOverlay != null) trafficTileOverlay!!.remove()
                            trafficTileOverlay = null
                            trafficLayer = null
                            FileUtils.delFile(FileUtils.getSDCacheFile("amap/traffic/"))
                            addTrafficTileOverlay(true, packet)
                        }
                    }
                })
            }
            // z-index 1 puts traffic tiles above the route tiles (z 0) and below the polylines (z
            // 4). The result is null when there is no map.
            trafficTileOverlay = mapControl?.map?.addTileOverlay(
                TileOverlayOptions()
                    .tileProvider(trafficLayer!!)
                    .diskCacheEnabled(true)
                    .zIndex(1f)
                    .diskCacheDir(
                        FileUtils.getSDCacheFile("amap/traffic/").getPath()
                    )
                    .diskCacheSize(10000)
                    .memoryCacheEnabled(true)
                    .memCacheSize(10000)
            )
        })
    }

    override fun updateMapMarker(
        lastbearing: Float, height: Float, x: Int,
        y: Int, noHeight: Boolean
    ) {
        if (mapControl != null) {
            mapControl!!.updateMapMarker(lastbearing, height, x, y, noHeight)
        }
    }

    override fun addMarkPoint(
        latlng: DoubleArray, id: Int, anchorx: Float, anchory: Float,
        z: Float
    ): Any? {
        return if (mapControl != null) mapControl!!.addMarkPoint(latlng, id, anchorx, anchory, z) else null
    }

    override fun addMarkPoint(latlng: DoubleArray, bitmap: Bitmap): Any? {
        return if (mapControl != null) mapControl!!.addMarkPoint(
            LatLng(latlng[1], latlng[0]), bitmap
        ) else null
    }

    /**
     * When both isCustomTexture and isIntegrity are true, drawing is delegated to drawRunRoute1,
     * which reserves texture index 4. Otherwise each point maps to a texture index into bitmaps,
     * so bitmaps must have enough entries for the largest index produced.
     */
    @SuppressLint("NewApi")
    override fun drawRunRoute(
        context: Context, originlist: ArrayList<RouteLatLng>,
        bitmaps: ArrayList<Bitmap>, isCustomTexture: Boolean, showTraffic: Boolean,
        drawInvalid: Boolean, isIntegrity: Boolean
    ): Any? {
        if (isCustomTexture && isIntegrity) return drawRunRoute1(
            context,
            originlist,
            bitmaps,
            isCustomTexture,
            showTraffic,
            drawInvalid
        )
        val options = PolylineOptions()
        for (i in originlist.indices) {
            val latlng = originlist[i]
            options.add(LatLng(latlng.latLng!![1], latlng.latLng!![0]))
        }
        options.width(36f)
        if (isCustomTexture) {
            //设置脚印的间距   选
            options.setFootPrintGap(142f)
            //设置脚印的图标  选
            options.setFootPrintTexture(
                BitmapDescriptorFactory.fromBitmap(
                    Tools.getBitmap(
                        context,
                        R.drawable.ic_custtexture_selected
                    )
                )
            )
        }
        options.zIndex(4f)
        // Holds one texture index per point, each an index into the bitmaps list.
        val indexs = ArrayList<Int>()
        if (originlist.isNotEmpty()) {
            for (i in originlist.indices) {
                val p = originlist[i]
                val index: Int
                // With traffic shown, levels 0 and 1 map to index 0 and higher levels map to level
                // minus 1; for example, 3 maps to 2. Without traffic, level is capped at 4 and
                // mapped to level minus 1, giving 0..3.
                if (showTraffic) {
                    val traffic = p.trafficlevel
                    if (traffic <= 1)
                        index = 0
                    else
                        index = traffic - 1
                } else {
                    var l = p.level
                    if (l > 4) l = 4
                    index = l - 1
                }
                // When the index drops, the previous entry is replaced by the lower one, so the
                // segment into the point takes the lower texture. For example, traffic levels [3,
                // 3, 1] give indices [2, 2, 0] (the last entry is written as 0 at the second point
                // as well).
                if (i > 0) {
                    if (indexs[i - 1] != index) {
                        if (indexs[i - 1] > index) {
                            indexs.removeAt(i - 1)
                            indexs.add(index)
                        }
                    }
                }
                indexs.add(index)
            }
        }
        // Bitmaps are wrapped in the same order, so the position of each bitmap is the index value
        // used above.
        val bitmapDescriptors = ArrayList<BitmapDescriptor>()
        for (drawable in bitmaps!!) {
            bitmapDescriptors.add(BitmapDescriptorFactory.fromBitmap(drawable))
        }
        options.setCustomTextureList(bitmapDescriptors)
        options.setCustomTextureIndex(indexs)
        val polyline = mapControl?.map?.addPolyline(options)
        // Returns the added polyline, or null when there is no map control or map.
        return if (originlist.size < 1) {
            polyline
        } else if (originlist.isNotEmpty()) {
            polyline
        } else {
            null
        }
    }

    /**
     * Variant used for complete routes with custom textures. With traffic shown, a point with
     * traffic ≤ 1 and level 1 gets the reserved index 4, so bitmaps needs at least five entries
     * when such points occur.
     */
    @SuppressLint("NewApi")
    private fun drawRunRoute1(
        context: Context, originlist: ArrayList<RouteLatLng>,
        bitmaps: ArrayList<Bitmap>?, isCustomTexture: Boolean, showTraffic: Boolean,
        drawInvalid: Boolean
    ): Any? {
        val options = PolylineOptions()
        for (i in originlist.indices) {
            val latlng = originlist[i]
            options.add(LatLng(latlng.latLng!![1], latlng.latLng!![0]))
        }
        options.width(36f)
        options.zIndex(4f)
        val indexs = ArrayList<Int>()
        if (originlist.isNotEmpty()) {
            for (i in originlist.indices) {
                val p = originlist[i]
                val index: Int
                // Order matters: traffic above 1 wins over level. For example, traffic 3 gives 2
                // whatever the level; traffic 1 with level 1 gives 4; traffic 1 with level 2 gives
                // 0.
                if (showTraffic) {
                    val traffic = p.trafficlevel
                    if (traffic > 1)
                        index = traffic - 1
                    else if (p.level == 1) {
                        index = 4
                    } else {
                        index = 0
                    }
                } else {
                    var l = p.level
                    if (l > 4) l = 4
                    index = l - 1
                }
                // A drop to a lower index replaces the previous entry unless that entry is 4, and
                // a rise to 4 always replaces it. So points with index 4 pull the adjoining
                // segment to index 4 and are never overwritten. For example, [4, 2, 0] stays [4,
                // 2, 0] after the second point is processed, because the 4 is kept.
                if (i > 0) {
                    if (indexs[i - 1] != index) {
                        if (indexs[i - 1] > index) {
                            if (indexs[i - 1] != 4) {
                                indexs.removeAt(i - 1)
                                indexs.add(index)
                            }
                        } else {
                            if (index == 4) {
                                indexs.removeAt(i - 1)
                                indexs.add(index)
                            }
                        }
                    }
                }
                indexs.add(index)
            }
        }
        val bitmapDescriptors = ArrayList<BitmapDescriptor>()
        for (drawable in bitmaps!!) {
            bitmapDescriptors.add(BitmapDescriptorFactory.fromBitmap(drawable))
        }
        options.setCustomTextureList(bitmapDescriptors)
        options.setCustomTextureIndex(indexs)
        return mapControl?.map?.addPolyline(options)
    }

    /**
     * Cluster markers added by addSingleClusterToMap. They are removed immediately by
     * clearClusterMarkers or faded out by addClusterToMap.
     */
    private val mAddMarkers: ArrayList<Marker> = ArrayList()

    override fun clearClusterMarkers() {
        for (marker in mAddMarkers) {
            marker.remove()
        }
        mAddMarkers.clear()
    }

    /**
     * Fades out every current cluster marker, using one shared alpha 1→0 animation. Markers stay
     * in mAddMarkers until clearClusterMarkers runs.
     */
    override fun addClusterToMap() {
        val markers = ArrayList<Marker>()
        // The listener gets its own copy, so clearing mAddMarkers afterwards does not change the
        // list the listener holds.
        markers.addAll(mAddMarkers)
        val disappearAnimation: Animation = AlphaAnimation(1f, 0f)
        val dis = MyAnimationListener(markers)
        for (marker in markers) {
            marker.setAnimation(disappearAnimation)
            marker.setAnimationListener(dis)
            marker.startAnimation()
        }
    }

    /**
     * Returns 1 as a fallback when there is no map control or map.
     */
    override fun getScalePerPixel(): Float {
        if (mapControl != null) {
            val map = mapControl!!.map
            if (map != null) return map.scalePerPixel
        }
        return 1f
    }

    /**
     * Single fade-in animation shared by all cluster markers added by addSingleClusterToMap.
     */
    private val mADDAnimation: Animation = AlphaAnimation(0f, 1f)

    /**
     * latLng is [lon, lat] and is passed to addMarker as north = latLng[1], east = latLng[0]. The
     * marker carries clusterItem as its object, so the click listener receives the item. It is
     * tracked only if the SDK returned a marker.
     */
    override fun addSingleClusterToMap(clusterItem: Any?, bitmap: Bitmap, latLng: DoubleArray) {
        val mMarker: Marker? = addMarker(
            bitmap,
            latLng[1], latLng[0]
        ) as Marker?
        mMarker?.setAnimation(mADDAnimation)
        mMarker?.setClickable(true)
        mMarker?.setObject(clusterItem)
        mMarker?.startAnimation()
        if (mMarker != null) mAddMarkers.add(mMarker)
    }

    /**
     * Anchored at the centre and drawn at z 5 by default, with no position set. Requires
     * mapControl (asserted with !!) and returns null if the map is not ready.
     */
    fun getMarker(bitmap: Bitmap, fx: Float = 0.5f, fy: Float = 0.5f, zIndex: Float = 5f): Marker? {
        return mapControl!!.map
            ?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(fx, fy)
                    .zIndex(zIndex)
            )
    }

    /**
     * north and east are latitude and longitude. Requires mapControl (asserted with !!); returns
     * null without calling setObject when the map is missing.
     */
    override fun addMarker(
        bitmap: Bitmap, north: Double, east: Double, fx: Float,
        fy: Float, zIndex: Float, rotateAngle: Float,
        obj: Any?, isClickable: Boolean, flat: Boolean, isVisible: Boolean
    ): Any? {
        val mMarker: Marker? = mapControl!!.map
            ?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(LatLng(north, east))
                    .rotateAngle(rotateAngle)
                    .anchor(fx, fy)
                    .zIndex(zIndex)
                    .setFlat(flat)
                    .visible(isVisible)
            )
        mMarker?.setObject(obj)
        mMarker?.setClickable(isClickable)
        return mMarker
    }

    override fun onResume() {
        if (mapControl != null) mapControl!!.onResume()
    }

    override fun onPause() {
        if (mapControl != null) mapControl!!.onPause()
    }

    override fun onDestroy() {
        if (mapControl != null) mapControl!!.onDestroy()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle?) {
        if (mapControl != null) mapControl!!.onSaveInstanceState(savedInstanceState)
    }

    override fun openRouteData(isShowRouteData: Boolean) {
        if (routeLayer != null) routeLayer.openRouteData(isShowRouteData)
    }

    /**
     * Corners are normalised first, so swapped input still builds valid bounds. For example,
     * southwest [120, 31] and northeast [119, 30] become west 119, east 120, south 30, north 31.
     */
    override fun newLatLngBounds(southwest: DoubleArray, northeast: DoubleArray) {
        var south = southwest[1]
        var west = southwest[0]
        var north = northeast[1]
        var east = northeast[0]
        if (west > east) {
            val temp1 = east
            east = west
            west = temp1
        }
        if (south > north) {
            val temp2 = south
            south = north
            north = temp2
        }
        val latLngBounds = LatLngBounds(
            LatLng(south, west),
            LatLng(north, east)
        )
        if (mapControl == null) return
        val map = mapControl!!.map ?: return
        // Padding is getDensityDPI times 130, truncated to Int; for example, a density of 2.0
        // gives 260 px. The animation lasts 500 ms, and the callbacks do nothing.
        map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                (LibManager.getInstance()
                    .getDensityDPI(BaseApplication.getBaseApplication()) * 130).toInt()
            ), 500, object : AMap.CancelableCallback {
                override fun onFinish() {
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * Objects that are not Markers are ignored, as are calls made before a MapControl exists.
     */
    override fun update(marker: Any?) {
        if (marker is Marker) {
            if (mapControl != null) mapControl!!.update(marker)
        }
    }

    private val mWMTSUtils: WMTSUtils = WMTSUtils()

    /**
     * When a route overlay exists, it is recreated after the WMTS change with the same options as
     * in addRouteTileOverlay.
     */
    override fun addMapTileOverlay(show: Boolean) {
        mWMTSUtils.addMapTileOverlay(if (mapControl != null) mapControl!!.map else null, show)
        if (routeTileOverlay != null) {
            routeTileOverlay!!.remove()
            routeTileOverlay =
                mapControl?.map
                    ?.addTileOverlay(
                        TileOverlayOptions()
                            .tileProvider(routeLayer)
                            .diskCacheEnabled(true)
                            .zIndex(0f)
                            .diskCacheDir(
                                FileUtils.getSDCacheFile("amap/router").getPath()
                            )
                            .diskCacheSize(10000)
                            .memoryCacheEnabled(true)
                            .memCacheSize(10000)
                    )
        }
    }

    /**
     * Returns the object attached to the home marker, not the marker itself. Returns null when
     * there is no control or no home marker.
     */
    override fun homeMark(): Any? {
        return if (mapControl != null) {
            if (mapControl!!.homeMark != null) mapControl!!.homeMark!!.getObject() else null
        } else null
    }

    override fun addListMarkers(polyline: Any?) {
        if (polyline is BaseOverlay) {
            if (mapControl != null) mapControl!!.addListMarkers(polyline)
        }
    }

    /**
     * Markers added by addFavorite. closeFavorite removes and destroys all of them and then
     * empties the list.
     */
    private val favoritemarkers: ArrayList<Marker> = ArrayList()

    override fun closeFavorite() {
        for (marker in favoritemarkers) {
            marker.remove()
            marker.destroy()
        }
        favoritemarkers.clear()
    }

    /**
     * The GPS coordinate is converted on the calling thread. The marker is added later inside the
     * posted Runnable, which requires the map to exist by then (asserted with !!).
     */
    override fun addFavorite(latitude: Double, longitude: Double, obj: Any?, bitmap: Bitmap) {
        coord.coord(LatLng(latitude, longitude))
        val convert = coord.convert()
        BaseApplication.getBaseApplication().post(Runnable {
            val marker = mapControl!!.map!!.addMarker(
                MarkerOptions().position(convert).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(4f)
            )
            marker.setObject(obj)
            marker.setClickable(true)
            favoritemarkers.add(marker)
        })
    }

    /**
     * Backing field for coord, created lazily on first access.
     */
    private var coordinateConverter: CoordinateConverter? = null

    /**
     * A single shared converter set to GPS input. addFavorite and convert each call coord() then
     * convert(), and these two steps must stay back to back because the converter works on the
     * last coordinate it was given.
     */
    val coord: CoordinateConverter
        get() {
            if (coordinateConverter == null) {
                coordinateConverter =
                    CoordinateConverter(BaseApplication.getBaseApplication()).apply {
                        from(CoordinateConverter.CoordType.GPS)
                    }
            }
            return coordinateConverter!!
        }

    /**
     * The first move centres the camera on the point at zoom 19. The second sets bearing 0 and a
     * geo centre taken from the same point's projected coordinates, shifted in y.
     */
    override fun changeView(latitude: Double, longitude: Double) {
        val point = IPoint()
        MapProjection.lonlat2Geo(
            longitude,
            latitude,
            point
        )

        mapControl?.map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude), 19f
            )
        )
        //中心点沿 y 方向偏移 100
        point.y = point.y + 100
        mapControl?.map?.moveCamera(
            CameraUpdateFactory.changeBearingGeoCenter(0f, point)
        )
    }

    /**
     * Insertion-ordered map of way markers by key. Adding an existing key replaces the stored
     * marker without removing the old one from the map.
     */
    var wayinfomaps: MutableMap<String, Marker> = LinkedHashMap()
    override fun addWayMarker(key: String, way: Any?) {
        if (way is Marker) wayinfomaps.put(key, way)
    }

    /**
     * Takes latitude then longitude but returns [longitude, latitude] of the converted point.
     */
    override fun convert(startLat: Double, startLon: Double): DoubleArray {
        coord.coord(LatLng(startLat, startLon))
        val latLng = coord.convert()
        return doubleArrayOf(latLng.longitude, latLng.latitude)
    }

    /**
     * Returns two [lon, lat] pairs: the north-east corner first, then the south-west. Requires a
     * map (asserted with !!).
     */
    override fun getBounds(): List<DoubleArray> {
        val visibleRegion: VisibleRegion = mapControl!!.map!!.getProjection()
            .getVisibleRegion()
        val bounds: LatLngBounds = visibleRegion.latLngBounds
        val data = ArrayList<DoubleArray>()
        data.add(
            doubleArrayOf(
                bounds.northeast.longitude,
                bounds.northeast.latitude
            )
        )
        data.add(
            doubleArrayOf(
                bounds.southwest.longitude,
                bounds.southwest.latitude
            )
        )
        return data
    }

    /**
     * Blue line at z 5, with width 3 × the value from getDensityDPI. Input pairs are [lon, lat].
     * Returns null without a map.
     */
    override fun addPolyline(context: Context, latlnglist: ArrayList<DoubleArray>): Any? {
        val list = ArrayList<LatLng>()
        for (latlng in latlnglist) {
            list.add(LatLng(latlng[1], latlng[0]))
        }
        return if (mapControl != null) if (mapControl!!.map != null) mapControl!!.map!!.addPolyline(
            PolylineOptions()
                .color(Color.BLUE)
                .zIndex(5f)
                .addAll(list)
                .width(3 * LibManager.getInstance().getDensityDPI(context))
        ) else null else null
    }

    /**
     * descriptors must hold BitmapDescriptor instances, because the unchecked cast only fails when
     * the SDK reads them. Each entry of indexs selects one of those descriptors.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NewApi")
    override fun addTrajctoryPolyline(
        context: Context,
        latlnglist: ArrayList<DoubleArray>,
        indexs: ArrayList<Int>,
        descriptors: ArrayList<Any>
    ): Any? {
        val list = ArrayList<LatLng>()
        for (latlng in latlnglist) {
            list.add(LatLng(latlng[1], latlng[0]))
        }

        val options = PolylineOptions()
        options.addAll(list)
        options.width(10 * LibManager.getInstance().getDensityDPI(context))
        options.setFootPrintGap(192f)
        options.zIndex(4f)
        options.setCustomTextureList(descriptors as List<BitmapDescriptor>)
        options.setCustomTextureIndex(indexs)
        return if (mapControl != null) if (mapControl!!.map != null) mapControl!!.map!!.addPolyline(
            options
        ) else null else null
    }

    /**
     * Removes and destroys every way marker, then empties the map; both branches do the same work.
     */
    override fun clearWayMarker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for ((key, value) in wayinfomaps) {
                value.remove()
                value.destroy()
            }
        } else {
            for (entry in wayinfomaps.entries) {
                entry.value.remove()
                entry.value.destroy()
            }
        }
        wayinfomaps.clear()
    }

    /**
     * Markers and Text are destroyed as well as removed; Polyline and Polygon are only removed.
     * Any other type is ignored.
     */
    override fun baseOverlayRemove(overlay: Any?) {
        if (overlay is Marker) {
            overlay.remove()
            overlay.destroy()
        } else if (overlay is Polyline) {
            overlay.remove()
        } else if (overlay is Polygon) {
            overlay.remove()
        } else if (overlay is Text) {
            overlay.remove()
            overlay.destroy()
        }
    }
}
