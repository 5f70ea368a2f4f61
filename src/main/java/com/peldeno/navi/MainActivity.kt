/*
 * Hosts the main map screen and switches among the view controls laid over it: bottom menu, bottom
 * sheet, search, path planning, navigation, layers, tools, periphery, messages and settings. It
 * switches by showing or hiding a control, or by dropping its reference so a later call builds a
 * new one. Route work goes to a bound location service as actionJob calls with pipe-separated
 * strings, and a registered job process receives the replies. showlist turns a JSON route list
 * into ResultPath objects and draws them. onCreate either runs the launcher at once or waits for
 * the agreement dialog. startLauncher needs contentLayout and drawerlayout already found by
 * firstInit, and it builds the map and every base control. The flags isClickable and isPoint are
 * shared state that the controls set and clear as screens change.
 */
package com.peldeno.navi

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.GnssMeasurementsEvent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.amap.api.maps.AMapOptions
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.TextOptions
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.LocationDispose
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.StringFomat
import com.android.utils.ThreadManager
import com.autonavi.amap.mapcore.VirtualEarthProjection
import com.peldeno.item.ItemValue
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.favorites.FavoriteLayer
import com.peldeno.navi.favorites.FavoritesActivity
import com.peldeno.navi.feedback.FeedBackActivity
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.layer.LayerViewControl
import com.peldeno.navi.map.MapControl
import com.peldeno.navi.map.MapEffect
import com.peldeno.navi.message.MessageViewControl
import com.peldeno.navi.mine.MineSettingView
import com.peldeno.navi.periphery.PeripheryControl
import com.peldeno.navi.prewarn.WarnMsgActivity
import com.peldeno.navi.router.BottomSheetControl
import com.peldeno.navi.router.BoundLayer
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.search.PathViewControl
import com.peldeno.navi.search.SearchViewControl
import com.peldeno.navi.service.ConstantlyService
import com.peldeno.navi.shipmap.ShipInfoDrawLayer
import com.peldeno.navi.tool.ToolViewControl
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.MapDrawHandle
import com.peldeno.navi.trajectory.TrajectoryListActivity
import com.peldeno.navi.water.WaterData
import com.peldeno.navi.monitorlayer.HydrologyInfoActivity as WaterInfoActivity
import com.peldeno.navi.water.WaterLayer
import com.peldeno.navi.monitorlayer.AllMarkerLayer
import com.peldeno.publib.IRemoteService
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.collection.RouteLatLng

import org.json.JSONException
import org.json.JSONObject

/**
 * Most control fields are nullable, and a null field means that screen is not built. onBackPressed
 * checks these fields in a fixed order (navigation, path, search, settings) to decide which screen
 * gets the back press.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Created in startLauncher by mapSDKUtils.addMapView. It stays null until then, and the
     * favorites, water, ship and "hangbiao" layer switches check it before drawing.
     */
    internal var mapView: TextureMapView? = null
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
     * exits the app.
     */
    private var exittime: Long = 0
    internal var bottomViewControl: BottomViewControl? = null
    internal var searchViewControl: SearchViewControl? = null
    /**
     * Non-null while the navigation screen is up. addNavigationView returns early when it is set,
     * and the exitNavigation callback clears it.
     */
    internal var navitationViewControl: NavitationViewControl? = null
    private var layerViewControl: LayerViewControl? = null
    internal var toolViewControl: ToolViewControl? = null
    /**
     * Created in onCreate as a plain object, not started through an intent. It also receives every
     * permission result whose request code is not REQUEST_PERMISSION_CODE.
     */
    internal var launcherActivity: LauncherActivity? = null
    internal var favoriteLayer: FavoriteLayer? = null

    internal var peripheryControl: PeripheryControl? = null
    internal var messageViewControl: MessageViewControl? = null
    internal var mineSettingView: MineSettingView? = null

    /**
     * Set once by startLocationService. A non-null value marks the service as bound, and onDestroy
     * and onBackPressed check it before unbinding.
     */
    private var locationconnection: ServiceConnection? = null
    /**
     * Null until onServiceConnected runs. Every actionJob call goes through a safe call, so any
     * job sent before binding is dropped without error.
     */
    internal var locationiRemoteService: IRemoteService? = null
    /**
     * The callback registered with the service. startNavi also calls nextJob on it directly to
     * move the map marker.
     */
    private var locationjobProcess: JobProcess.Stub? = null

    internal var configJsonDownloadDialog: ConfigJsonDownloadDialog? = null

    /**
     * Built when the "hangbiao" layer switch turns on. Closed and set back to null when the switch
     * turns off.
     */
    internal var mapDrawHandle: MapDrawHandle? = null

    /**
     * During navigation, moving the map clears its isAutoMove and the continue action sets it
     * again. Exiting navigation stops its smooth move and drops the reference.
     */
    var constantlyService: ConstantlyService? = null

    internal var speedingViewControl: SpeedingViewControl? = null

    /**
     * Found in firstInit. The map view is inserted into it at index 0, and the layer drawer
     * control is built on it.
     */
    private var drawerlayout: DrawerLayout? = null

    /**
     * Found in firstInit. It is the parent passed to most controls, which read it through !! and
     * throw if firstInit has not run.
     */
    internal var contentLayout: ConstraintLayout? = null

    /**
     * Wraps mapView and is built in startLauncher. Most map actions in this class (markers,
     * camera, map type, pause) go through it.
     */
    internal var mapControl: MapControl? = null

    // The map SDK over the same map view as mapControl, for the controls that draw through it.
    internal var mapSDKUtils: MapSDKUtils? = null

    /**
     * Built lazily by getCoord and kept afterwards, so every conversion shares one converter.
     */
    private var coordinateConverter: CoordinateConverter? = null

    /**
     * The route planning panel. Several tab changes remove its view and set it to null, so the
     * next createPathContorl call builds a fresh one with new callbacks.
     */
    internal var pathViewControl: PathViewControl? = null

    internal var bottomSheetControl: BottomSheetControl? = null

    /**
     * Built once by createWaterLayer. Later calls keep the same layer and its callbacks.
     */
    internal var waterlayer: WaterLayer? = null

    /**
     * True while the user picks a point at the screen center. mapPoint and the path panel's
     * add-point action set it. Back home, cancelling the wait dialog and a non-"1" path choice
     * clear it.
     */
    internal var isPoint = false
    /**
     * The wait dialog currently shown. showWaitDialog(false) dismisses it and clears the field,
     * and cancelling it also clears the field.
     */
    internal var dialog: Dialog? = null

    internal var shipInfoDrawLayer: ShipInfoDrawLayer? = null

    /** The monitoring layers: the map draws this one layer, and each search control shows its panels. */
    internal val allMarkerLayer by lazy { AllMarkerLayer(this, contentLayout, mapSDKUtils) }
    /** The layer drawer's monitoring switches. */
    internal val monitorLayers = arrayOf("hydrologyinfo", "weatherinfo", "shipflowinfo", "anchorinfo", "shiplockinfo", "navigatmarkinfo", "videoinfo", "shorepowerinfo")

    /** AllMarkerLayer names each monitoring layer by its switch's key less "info". */
    internal fun showMonitorLayer(key: String, show: Boolean) {
        // Example: key "weatherinfo" becomes "weather". A key without the suffix passes through
        // unchanged. mapView!! throws if this runs before startLauncher has created the map.
        if (show) allMarkerLayer.showMarker(key.removeSuffix("info"), mapView!!)
        else allMarkerLayer.hideMarker(key.removeSuffix("info"), mapView!!)
    }


    /**
     * Position of the simulated drive. A latitude of 0.0 makes the next loop pass start from the
     * current location, which is why addNavigationView resets both values.
     */
    private var testlat: Double = 0.0
    private var testlng: Double = 0.0
    /**
     * Step length handed to calLocationByDistanceAndLocationAndDirection on each loop pass. The
     * forward and back actions keep it within 0 to 20, and addNavigationView resets it to 0.
     */
    private var pinding = 2.5
    /**
     * Heading in degrees for the simulated drive. The left and right actions change it in steps of
     * 3 and wrap it back into 0 to 360.
     */
    private var angle = 0f
    /**
     * Volatile because the worker loop reads it while the UI side sets it. Setting it to false on
     * navigation exit ends the loop.
     */
    @Volatile
    private var istesting = false
    /**
     * Each new simulation run increments it, and a loop keeps going only while its captured round
     * matches. Volatile for the same cross-thread reads as istesting.
     */
    @Volatile
    private var testRound = 0

    /**
     * Created when the location service connects. onActivityResult hands every result to it first.
     */
    private var locationDispose: LocationDispose? = null



    /**
     * Builds the water layer once and wires four callbacks. Back home restores the home layout.
     * startRoute asks the service for a route from the current position to the tapped water point.
     * showPath opens the path panel. showinfo clears the other panels.
     */
    fun createWaterLayer() {
        if (waterlayer == null) {
            waterlayer = WaterLayer(this, contentLayout)
            // Restores the home layout: point picking off, home marker removed, tool bar, bottom
            // sheet and menu shown, first tab selected, periphery hidden. Cancelling the wait
            // dialog does the same steps.
            waterlayer?.setBackHome {

                isClickable = true
                isPoint = false
                mapControl?.removeHomeMarker()
                toolViewControl?.show()
                bottomSheetControl?.show()
                bottomViewControl?.show()
                bottomViewControl?.updateIndex(0)
                peripheryControl?.hide()
            }
            waterlayer?.startRoute(object : Packet() {
                override fun run() {

                    showWaitDialog(true)
                    searchViewControl?.clearMarker()
                    bottomViewControl?.hide()
                    toolViewControl?.hide()
                    mapControl?.removeHomeMarker()

                    // The packet's object must be a WaterData. Any other type throws
                    // ClassCastException here.
                    var data = `object` as WaterData
                    var endinfo = MapData()
                    endinfo.lat = data.lat
                    endinfo.lng = data.lng
                    endinfo.name = data.name
                    var startinfo = createCurrent()
                    // Example: start 32.1, 119.4 and end 32.2, 119.5 give
                    // "32.1|119.4|32.2|119.5|startName|endName|true|true". Here both trailing
                    // flags are true, while addPathView sends false|true.
                    var action = "${startinfo.lat}|${startinfo.lng}|"
                    action += "${endinfo.lat}|${endinfo.lng}|"
                    action += "${startinfo.name}|${endinfo.name}|true|true"
                    locationiRemoteService?.actionJob("selectRouteThread", action)
                }
            })


            waterlayer?.showPath(object : Packet() {
                override fun run() {


                    mapControl?.removeHomeMarker()
                    isClickable = false

                    var data = `object` as WaterData
                    var endinfo = MapData()
                    endinfo.lat = data.lat
                    endinfo.lng = data.lng
                    endinfo.name = data.name

                    // A null start makes addPathView use the current location, named by
                    // createCurrent.
                    addPathView(null, endinfo)

                }
            })

            waterlayer?.showinfo = (object : Packet() {
                override fun run() {


                    isClickable = true

                    bottomViewControl?.updateIndex(0)
                    bottomSheetControl?.hide()
                    peripheryControl?.hide()

                    mineSettingView?.removeView()
                    // The settings view is dropped rather than hidden, so the "mine" tab builds a
                    // new one next time.
                    mineSettingView = null
                    searchViewControl?.removeView()
                    searchViewControl?.clearMarker()
                    searchViewControl?.hideBottomView()
                }
            })

        }
    }


    /**
     * Does nothing when the control already exists. Many callers call it right before using
     * searchViewControl, because backHome nulls the field. inits runs last, after every callback
     * is set.
     */
    fun createSearch() {

        if (searchViewControl == null) {

            searchViewControl = SearchViewControl(this, contentLayout!!, mapSDKUtils)
            // The field is set to null last. After that, onBackPressed no longer routes back
            // presses to search and falls through to the next screen.
            searchViewControl!!.backHome {

                isClickable = true
                isPoint = false
                searchViewControl?.removeView()

                toolViewControl?.show()
                bottomSheetControl?.show()
                bottomViewControl?.show()
                bottomViewControl?.updateIndex(0)
                searchViewControl?.clearMarker()
                peripheryControl?.hide()
                searchViewControl = null
            }



            // The packet's object must be a MapData. The path panel opens from the current
            // location to it, and the map stops taking clicks.
            searchViewControl!!.showPath(object : Packet() {
                override fun run() {

                    isClickable = false

                    searchViewControl?.clearMarker()
                    mapControl?.removeHomeMarker()
                    val mapData = `object` as MapData
                    addPathView(null, mapData)
                    toolViewControl?.hide()
                }
            })
            // Same request format as the water layer's startRoute. The wait dialog stays up until
            // something calls showWaitDialog(false) or the user cancels it, which sends
            // "selectRouteStop".
            searchViewControl!!.startRoute(object : Packet() {
                override fun run() {



                    showWaitDialog(true)
                    searchViewControl?.clearMarker()
                    bottomViewControl?.hide()
                    toolViewControl?.hide()
                    mapControl?.removeHomeMarker()
                    val data = `object` as MapData
                    val startinfo = createCurrent()
                    var action = "${startinfo.lat}|${startinfo.lng}|"
                    action += "${data.lat}|${data.lng}|"
                    action += "${startinfo.name}|${data.name}|true|true"

                    locationiRemoteService?.actionJob("selectRouteThread", action)

                }
            })

            // Starts point picking. The search view is removed, a marker goes to the screen
            // center, the bottom controls hide, and the search control gets the current location
            // to start from.
            searchViewControl!!.mapPoint(object : Packet() {
                override fun run() {


                    isPoint = true
                    searchViewControl?.removeView()
                    mapControl?.addMarkerInScreenCenter()
                    bottomViewControl?.hide()
                    toolViewControl?.hide()
                    bottomSheetControl?.hide()

                    // MapHandle's location is the last known fix. Until a real fix arrives, it
                    // holds the fixed point that startLauncher seeds with provider "no".
                    val locationinfo = MapHandle.getInstance().location
                    searchViewControl?.mapPoint(locationinfo.latitude, locationinfo.longitude)


                }
            })

            searchViewControl!!.hideBottomSheet {
                bottomSheetControl?.hide()
            }

            searchViewControl!!.morePage {
                searchViewControl?.removeView()
                bottomViewControl?.clickPeriphery()
            }


            // A null object ends the callback. Action "1" moves the center marker to the chosen
            // place. Any other action ends point picking and opens path selection for the place.
            searchViewControl!!.pathChoose(object : Packet() {
                override fun run() {

                    val mapData = `object` as MapData? ?: return
                    if (this.action == "1") {
                        mapControl?.createMarkerInScreenCenter(LatLng(mapData.lat, mapData.lng))
                    } else {
                        isPoint = false
                        searchViewControl?.startSelectPath(mapData)
                        BaseApplication.getBaseApplication().post { bottomSheetControl?.hide() }

                    }
                }
            })

            // Bottom sheet cards and periphery items also call this listener, so it can run from
            // any screen. The map pauses first and all view work is posted to the UI thread.
            searchViewControl!!.clickItemListener = (object : ClickItemListener {
                override fun onTapItem(itemValue: ItemValue) {

                    mapControl?.pause()


                    runOnUiThread {
                        // Rebuilds the search control if backHome nulled it before this block ran.
                        // Otherwise it does nothing.
                        createSearch()
                        searchViewControl?.selectResult(itemValue.getName())
                        bottomViewControl?.hide()
                        peripheryControl?.hide()
                        bottomSheetControl?.hide()
                        toolViewControl?.hide()
                        searchViewControl?.setShowRunnable(TapItemPacket(itemValue, this@MainActivity))

                        // A history row brings its place, shown as a result row shows it. A
                        // non-null empty value searches by name. Any other non-null value is
                        // searched as a map type; a null value searches nothing.
                        if (itemValue.getKey() == "history") {
                            // getO()!! throws if a history row carries no place.
                            searchViewControl?.startSelectPath(itemValue.getO()!!)
                        } else if (itemValue.getValue() != null && itemValue.getValue()!!.isEmpty()) {
                            searchViewControl?.searchMapType(itemValue.getName(), true, false)
                        } else if (itemValue.getValue() != null) {
                            searchViewControl?.searchMapType(itemValue.getValue()!!)
                        }
                    }


                }
            })


            // Value "1" only hides the result list. Any other value pauses the map, hides the
            // water layer and bottom sheet, and removes the search, settings and periphery views.
            searchViewControl!!.setShowinfo (object : Packet() {
                override fun run() {

                    if (this.value == "1") {
                        searchViewControl?.hideListView(false)
                    } else {


                        mapControl?.pause()


                        bottomSheetControl?.hide()
                        waterlayer?.hide()

                        isClickable = true

                        bottomViewControl?.updateIndex(0)
                        peripheryControl?.hide()

                        mineSettingView?.removeView()
                        mineSettingView = null
                        searchViewControl?.removeView()
                        searchViewControl?.clearMarker()

                    }



                }
            })
            searchViewControl!!.inits()
        }
    }


    /**
     * The tile provider that addTileOverlay hands to the map. The "hangbiao" and "routelayer"
     * switches change what it draws, and each change is followed by a new overlay.
     */
    internal var boundLayer: BoundLayer = BoundLayerImpl()

    fun setClickable(clickable: Boolean) {
        isClickable = clickable
    }


    /**
     * Posted to the UI thread so that callers on any thread can use it.
     */
    private fun clearAllMarks() {
        runOnUiThread {
            mapControl?.removeHomeMarker()
            searchViewControl?.clearMarker()
        }
    }

    /**
     * The bottom sheet hides before the search page shows, and createSearch makes sure the control
     * exists first.
     */
    private fun showBottomSearch() {



        bottomSheetControl?.hide()
        createSearch()
        searchViewControl?.showSearchPage()

    }

    internal val navipacket: Packet = NaviPacket(this)



    /**
     * Set to false when a search, path or navigation panel takes over the map, and back to true
     * when the user returns home. It is internal, so other classes in the module can read it.
     */
    internal var isClickable = true


    // 申请定位权限的请求码
    private val REQUEST_PERMISSION_CODE = 12346



    /**
     * The "isAgree" flag in the "navi" preferences decides the path. If it is set, the launcher
     * runs now and the start intent is handled. Otherwise the agreement dialog shows, and
     * OnCreateAgreePacket gets the preferences. openFrom is not called on that path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web bridge for in-app pages, the agreement's links among them.
        AndroidUtils.initConfig(this)

        launcherActivity = LauncherActivity()
        launcherActivity!!.packet = OnCreatePacket(this)

        val data = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)

        if (data.getBoolean("isAgree", false)) {

            launcherActivity?.onCreate(this)
            openFrom(intent)

        } else {

            var agreementDialog = AgreementDialog(this)
            agreementDialog.showDialog()
            agreementDialog.runnable(OnCreateAgreePacket(data,this))

        }

    }


    /**
     * Must run before startLauncher, because the controls built there read contentLayout through
     * !! and the map view goes into drawerlayout.
     */
    fun firstInit() {
        contentLayout = findViewById(R.id.content_layout)
        drawerlayout = findViewById(R.id.main_layout)
    }

    /**
     * 处理Scheme跳转过来的请求
     */
    internal fun openFrom(intent: Intent?) {
        if (intent == null) return
        // Only an exact match of the whole data string shows the toast. The same link with extra
        // query text does not match.
        if (intent.getDataString() == "pushscheme://com.peldeno.push/actionlink?") {
            Toast.makeText(this, "点击通知栏", Toast.LENGTH_LONG).show()
        }

        val from = intent.getDataString()
        if (from != null) {
            if (from.startsWith("openapp://com.peldeno.navi/actionlink")) {
            }
        }
    }


    /**
     * Builds the path panel once. Its packet has two modes. An empty action asks for routes again
     * between the panel's start and end, and the object is a Boolean for auto choose. Action "1"
     * sends the object, a route-info string, as a "searchRouteInfo" job.
     */
    fun createPathContorl() {
        if (pathViewControl == null) {


            pathViewControl = PathViewControl(this, contentLayout!!, object : Packet() {
                override fun run() {


                    if (action.isEmpty()) {
                        val autoChoose = `object` as Boolean
                        if (pathViewControl != null) {
                            val start = pathViewControl?.startmapdata
                            val end = pathViewControl?.endMapData
                            // If either end is unset, no request is sent.
                            if (start == null || end == null) {
                                return
                            }
                            var action = "${start.lat}|${start.lng}|"
                            action += "${end.lat}|${end.lng}|"
                            // Example: with auto choose off, the string ends "|false|false". The
                            // first trailing flag is always false from this panel.
                            action += "${start.name}|${end.name}|false|$autoChoose"
                            locationiRemoteService?.actionJob("selectRouteThread", action)
                        }
                    } else if (this.action == "1") {
                        val routeInfo = `object` as String
                        locationiRemoteService?.actionJob("searchRouteInfo", routeInfo)
                    }

                }
            })
            // Starting navigation calls addPathView again with the panel's own ends, so the route
            // request is sent again.
            pathViewControl!!.startNavigation {
                val startinfo = pathViewControl?.startmapdata
                val endinfo = pathViewControl?.endMapData
                addPathView(startinfo, endinfo)
            }
            // Picks a pass point for the path. The search control enters point picking at the
            // current location, and the bottom menu and sheet are shown again on the UI thread.
            pathViewControl!!.addPointRunnable(object : Packet() {
                override fun run() {

                    createSearch()

                    isPoint = true
                    mapControl?.addMarkerInScreenCenter()
                    val locationinfo = MapHandle.getInstance().location
                    searchViewControl?.mapPoint(locationinfo.latitude, locationinfo.longitude)

                    runOnUiThread {
                        bottomViewControl?.show()
                        bottomSheetControl?.show()
                    }

                }
            })

            // Sends "RouteExit" with "false" and builds a new tool view. The field is set to null,
            // so the next path request builds a new panel.
            pathViewControl!!.backHome {

                isClickable = true
                locationiRemoteService?.actionJob("RouteExit", "false")
                addToolView()
                bottomSheetControl?.show()
                bottomViewControl?.show()
                pathViewControl = null
                peripheryControl?.hide()
            }
        }
    }

    /**
     * With a null end, only an empty path panel opens. With an end, a tips page shows and a route
     * request is sent. A null start falls back to the current location from createCurrent.
     */
    private fun addPathView(start: MapData?, end: MapData?) {
        isClickable = false
        bottomSheetControl?.hide()
        var startinfo = start
        if (startinfo == null) {
            startinfo = createCurrent()
        }

        // Clears the previous panel's route drawing if a panel already exists. createPathContorl
        // keeps that same panel.
        pathViewControl?.clearMap()
        createPathContorl()
        pathViewControl?.addView(startinfo, end)
        if (end != null) {
            pathViewControl?.showTipsPage("正在努力为您匹配导航数据")
        } else {
            pathViewControl?.hideLoadingPath()
        }

        bottomViewControl?.hide()
        // Returns here when there is no end. The bottom menu is already hidden, but the tool bar
        // stays and no route is requested.
        if (end == null) return

        toolViewControl?.hide()


        var action = "${startinfo.lat}|${startinfo.lng}|"
        action += "${end.lat}|${end.lng}|"
        action += "${startinfo.name}|${end.name}|false|true"

        locationiRemoteService?.actionJob("selectRouteThread", action)


    }


    /**
     * Opens the navigation screen once. It wires the exit and map-move callbacks, resets the
     * simulated drive and installs the test packet that the navigation view drives.
     */
    fun addNavigationView() {
        if (navitationViewControl != null) return

        isClickable = false

        navitationViewControl = NavitationViewControl(this, contentLayout!!)
        pathViewControl?.removeView()
        navitationViewControl?.addView()
        // Undoes navigation: the service leaves the route, the smooth move stops, the camera
        // returns to the current location at zoom 17, and the home controls return. istesting =
        // false ends any simulation loop on its next check.
        navitationViewControl?.exitNavigation {


            isClickable = true

            locationiRemoteService?.actionJob("RouteExit", "false")
            constantlyService?.stopSmoothMove()
            mapControl?.setMyLocationEnabled(true)
            mapControl?.moveCurrentLocation(17)

            addToolView()
            speedingViewControl?.closeView()

            bottomSheetControl?.show()
            bottomViewControl?.show()

            pathViewControl?.removeView()
            pathViewControl?.clearMap()
            pathViewControl = null

            navitationViewControl = null
            constantlyService = null
            istesting = false
        }
        // When the user moves the map, auto move turns off and "playpause" is sent with an empty
        // value. The continue action turns auto move back on and sends "playpause" with "1".
        mapControl?.setMoveRunnable {
            constantlyService?.isAutoMove = false
            locationiRemoteService?.actionJob("playpause", "")
            navitationViewControl?.continueNavigation {
                constantlyService?.isAutoMove = true
                locationiRemoteService?.actionJob("playpause", "1")
            }
        }

        // A fresh navigation starts a simulation from a standstill at the current location,
        // heading 0.
        pinding = 0.0
        testlat = 0.0
        testlng = 0.0
        angle = 0f

        navitationViewControl?.testpacket = object: Packet() {
            override fun run() {
                // The action is cleared after it is read, so a later run of the same packet
                // without a new press does not repeat the step.
                val action = action
                this.action = ""
                if (action != null) {
                    when (action) {
                        "forward" -> {

                            // Example: starting from 0 after the reset, the steps stay whole
                            // numbers, and the 21st forward press leaves the value at 20.
                            pinding += 1.0
                            if (pinding >= 20) {
                                pinding = 20.0
                            }
                        }
                        "back" -> {
                            pinding -= 1.0
                            if (pinding <= 0) {
                                pinding = 0.0
                            }
                        }
                        "left" -> {
                            // Example: 0 - 3 = -3 becomes 357. To the right, 357 + 3 = 360 stays
                            // as is, and 359 + 3 = 362 becomes 2.
                            angle -= 3
                            if (angle < 0) {
                                angle += 360
                            }
                        }

                        "right" -> {
                            angle += 3
                            if (angle > 360) {
                                angle -= 360
                            }
                        }
                    }
                }

                // While a loop is running, a call only changes the step or heading. The running
                // loop reads the new values on its next pass.
                if (istesting) return
                istesting = true
                // The loop captures this round. A later run bumps testRound, so this older loop
                // stops.
                val round = ++testRound

                // simulated positions are only produced on network type "05"
                ThreadManager.getInstance().execute(Runnable {


                    if (AndroidUtils.netWork != "05") return@Runnable

                    val txt = FileUtils.readFile(FileUtils.getSDFile("gaoderesult.txt"))

                    txt?.split("\n")

                    // The loop ends when exitNavigation sets istesting to false or a newer run has
                    // started. Each pass advances the position once and then sleeps 1000 ms.
                    while (istesting && round == testRound) {


                        // On the first pass, the simulation starts from the last known location.
                        if (testlat == 0.0) {
                            testlat = MapHandle.getInstance().location.latitude
                            testlng = MapHandle.getInstance().location.longitude
                        }

                        // The result is [lng, lat], as the assignments below show. The arguments
                        // go in the order heading, longitude, latitude, step.
                        val ds = MapUtils.calLocationByDistanceAndLocationAndDirection(angle.toDouble(),  testlng, testlat, pinding)
                        testlat = ds[1]
                        testlng = ds[0]

                        // Sent as "lat|lng|angle". Example: "32.1|119.4|90.0".
                        locationiRemoteService?.actionJob("testlocation", "${ds[1]}|${ds[0]}|${angle}")


                        Thread.sleep(1000)

                    }

                })

            }
        }

    }



    /**
     * Builds the control once, but addView and clickCard run on every call.
     */
    private fun addBottomSheet() {
        if (bottomSheetControl == null) {
            bottomSheetControl = BottomSheetControl(this, contentLayout!!)
            // The search bar opens the search page and the map stops taking clicks.
            bottomSheetControl!!.clickSearch {
                showBottomSearch()
                isClickable = false
                toolViewControl?.hide()
            }
        }
        bottomSheetControl!!.addView()

        // A card tap goes to the search control's item listener, which is the same path as tapping
        // a search result.
        bottomSheetControl!!.clickCard(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                createSearch()
                searchViewControl?.clickItemListener?.onTapItem(itemValue)
            }
        })
    }

    /**
     * Each tab key shows its own panel and hides or drops the others. Markers are cleared first on
     * every tap. Keys outside the five listed only clear markers.
     */
    private fun addBottomMenuView() {

        bottomViewControl = BottomViewControl(this, contentLayout!!)
        bottomViewControl!!.addView()
        bottomViewControl!!.clickCallBack(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                clearAllMarks()
                // The tool view is built only if it is missing. The path panel is dropped so the
                // home screen shows no route planning.
                if (itemValue.getKey() == "home") {
                    peripheryControl?.hide()

                    messageViewControl?.hideView()
                    mineSettingView?.removeView()
                    mineSettingView = null
                    if (toolViewControl == null) {
                        addToolView()
                    }
                    toolViewControl?.show()
                    bottomSheetControl?.show()
                    pathViewControl?.removeView()
                    pathViewControl = null
                } else if (itemValue.getKey() == "periphery") {

                    if (peripheryControl == null) {
                        addPeripheryView()
                    }
                    mapControl?.pause()

                    peripheryControl?.show()
                    bottomSheetControl?.hide()
                    toolViewControl?.hide()

                    messageViewControl?.hideView()

                    mineSettingView?.removeView()
                    mineSettingView = null

                    pathViewControl?.removeView()
                    pathViewControl = null

                } else if (itemValue.getKey() == "navigation") {

                    // Opens an empty path panel from the current location. Only this tab removes
                    // and nulls the message view; the others just hide it.
                    addPathView(null, null)
                    bottomSheetControl?.hide()
                    toolViewControl?.hide()

                    messageViewControl?.removeView()
                    messageViewControl = null
                    mineSettingView?.removeView()
                    mineSettingView = null
                    peripheryControl?.hide()
                    mapControl?.pause()
                } else if (itemValue.getKey() == "msg") {

                    addMsgView()

                    bottomSheetControl?.hide()
                    toolViewControl?.hide()
                    mapControl?.pause()
                    peripheryControl?.hide()
                    mineSettingView?.removeView()
                    mineSettingView = null
                    pathViewControl?.removeView()
                    pathViewControl = null


                } else if (itemValue.getKey() == "mine") {

                    // Built only when missing. The other tabs null it, so coming back builds a
                    // fresh settings view.
                    if (mineSettingView == null) {
                        addMineView()
                    }
                    mapControl?.pause()

                    bottomSheetControl?.hide()
                    toolViewControl?.hide()
                    peripheryControl?.hide()
                    messageViewControl?.hideView()
                    pathViewControl?.removeView()
                    pathViewControl = null
                }
            }
        })
        bottomViewControl!!.updateRunnable(BottomMenuPacket())
    }


    /**
     * Returns the current position with an empty id and a fixed name. Until a real fix arrives,
     * the position is the point that startLauncher seeds.
     */
    private fun createCurrent(): MapData {

        var startinfo = MapData()
        startinfo.id = ""
        startinfo.name = "我的位置"
        startinfo.lat = MapHandle.getInstance().location.latitude
        startinfo.lng = MapHandle.getInstance().location.longitude
        return startinfo
    }

    /**
     * True builds and shows a new loading dialog with a spinning image. False dismisses it. Back
     * cancels it, because it is cancelable but not on an outside touch. Cancelling stops route
     * selection with "selectRouteStop" and restores the home layout.
     */
    fun showWaitDialog(isShow: Boolean) {
        if (isShow) {
            dialog = Dialog(this@MainActivity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setContentView(R.layout.loading_wait_view)


            val aivloading = dialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val aivclose = dialog!!.findViewById<ImageView>(R.id.aiv_close)
            val rotateAnimation = AnimationUtils.loadAnimation(
                this, R.anim.loading_anim
            )
            rotateAnimation.interpolator = LinearInterpolator()
            // The duration of 1000 ms and the linear interpolator replace the ones in the
            // animation resource.
            rotateAnimation.duration = 1000
            aivloading.startAnimation(rotateAnimation)

            dialog?.setOnCancelListener { _ ->
                aivloading.clearAnimation()
                this@MainActivity.dialog = null
                locationiRemoteService?.actionJob("selectRouteStop", "")

                isClickable = true
                isPoint = false
                mapControl?.removeHomeMarker()
                toolViewControl?.show()
                bottomSheetControl?.show()
                bottomViewControl?.show()
                bottomViewControl?.updateIndex(0)
                peripheryControl?.hide()
            }
            aivclose.setOnClickListener(WaitCloseListener(aivloading, this))
            dialog?.show()
        } else {
            dialog?.dismiss()
            this@MainActivity.dialog = null
        }
    }

    /**
     * Item keys: "more" and "chy" show a not-open toast. "waterLevel" opens the hydrology screen
     * with request 1903. "collections" opens favorites with request 1900. The listed place
     * categories go to the search item listener. Any other key shows a no-match toast.
     */
    private fun addPeripheryView() {

        peripheryControl = PeripheryControl(this, contentLayout!!)
        peripheryControl!!.addView()
        peripheryControl!!.searchPage {
            peripheryControl?.hide()
            showBottomSearch()
        }
        peripheryControl!!.clickItem(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {


                if (itemValue.getKey() == "more" || itemValue.getKey() == "chy") {
                    Toast.makeText(this@MainActivity, "该功能暂未开放", Toast.LENGTH_SHORT).show()
                } else if (itemValue.getKey() == "waterLevel") {
                    val intent = Intent(this@MainActivity, WaterInfoActivity::class.java)
                    startActivityForResult(intent, 1903)
                } else if (itemValue.getKey() == "feedback") {
                    val intent = Intent(this@MainActivity, FeedBackActivity::class.java)
                    startActivity(intent)
                } else if (itemValue.getKey() == "trajectory") {
                    val intent = Intent(this@MainActivity, TrajectoryListActivity::class.java)
                    startActivity(intent)
                } else if (itemValue.getKey() == "collections") {
                    val intent = Intent(this@MainActivity, FavoritesActivity::class.java)
                    startActivityForResult(intent, 1900)
                } else if (itemValue.getKey() == "cz" || itemValue.getKey() == "mt" || itemValue.getKey() == "ljz" ||
                    itemValue.getKey() == "xcc" || itemValue.getKey() == "jyz" || itemValue.getKey() == "tbq" ||
                    itemValue.getKey() == "fwq" || itemValue.getKey() == "md") {
                    createSearch()

                    searchViewControl?.clickItemListener?.onTapItem(itemValue)
                } else {
                    Toast.makeText(this@MainActivity, "未匹配到相关信息", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun addMsgView() {
        if (messageViewControl == null) {
            messageViewControl = MessageViewControl(this, contentLayout!!)
            messageViewControl?.addView()
        } else {
            messageViewControl?.showView()
        }
    }

    private fun addMineView() {
        mineSettingView = MineSettingView(this, contentLayout!!)
        mineSettingView!!.addView()
        mineSettingView!!.openMessage {
            mineSettingView?.removeView()
            // The message shortcut removes the settings view and then selects the bottom menu's
            // message tab.
            bottomViewControl?.clickMessage()
        }
    }

    // The ship picked in the mine tab's ship manager is the one route planning uses.
    fun updateShipInfo() = runOnUiThread { pathViewControl?.changeShipInfo() }

    /**
     * Does nothing before the map exists. The layer is built on the first open and kept for later
     * opens and closes.
     */
    fun updateFavorite(value: Boolean) {
        if (mapView != null) {
            if (value) {
                if (favoriteLayer == null) {
                    favoriteLayer = FavoriteLayer(mapSDKUtils)
                }
                favoriteLayer?.open()
            } else {
                favoriteLayer?.close()
            }
        }

    }

    /**
     * When the permission is already granted the packet runs at once. When a request is made, the
     * packet is not run on that path. The result callback below shows a toast on denial and, on a
     * grant, registers the GNSS measurements that need the permission.
     */
    private fun checkAndRequestPermissions(activity: Activity, permissions: String, permissionResult: Packet) {
        // Holds at most the one permission passed in.
        val permissionsRequest = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(activity, permissions) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(permissions)
        }
        if (permissionsRequest.isEmpty()) { //所有权限都授予
            permissionResult.run()
        } else { //申请权限
            ActivityCompat.requestPermissions(activity, permissionsRequest.toTypedArray(), REQUEST_PERMISSION_CODE)
        }
    }

    // 处理权限申请回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked, since this code is only used for a single
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {// 定位授权失败
                Toast.makeText(this, "请授予定位权限！", Toast.LENGTH_SHORT).show()
            } else registerGnss()
        } else {//其他权限授权结果回调
            launcherActivity?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Builds the layer drawer. Its packet's action names a switch, and its object is the Boolean
     * state of that switch, except for "GPSTEST", which only sends a job.
     */
    private fun addLayerView() {

        layerViewControl = LayerViewControl(this, drawerlayout!!, object : Packet() {
            override fun run() {
                // Turning on starts the fine-location permission check, and
                // LocationPermissionPacket runs if it is already granted. Turning off sends
                // "initSDK" to the service.
                if (this.action == "hight_loction") {
                    val check = `object` as Boolean
                    if (check) {
                        checkAndRequestPermissions(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION,
                            LocationPermissionPacket(this@MainActivity)
                        )
                    } else {
                        locationiRemoteService?.actionJob("initSDK", "")
                    }
                } else if (this.action == "chuangbo") {
                    // The ship layer is built only once the map exists. Both states are passed to
                    // changeMap together with the service.
                    val show = `object` as Boolean
                    if (show) {
                        if (shipInfoDrawLayer == null && mapView != null) {
                            shipInfoDrawLayer = ShipInfoDrawLayer(mapView!!)
                        }
                        shipInfoDrawLayer?.changeMap(true, locationiRemoteService)
                    } else {
                        shipInfoDrawLayer?.changeMap(false, locationiRemoteService)
                    }
                } else if (this.action == "hangbiao") {

                    // Turning on opens the draw handle on the map and enables the bound layer's
                    // map data. Turning off reverses both and drops the handle. Either way the
                    // tile overlay is rebuilt so the tiles redraw.
                    val show = `object` as Boolean
                    if (mapView != null) {
                        if (show) {
                            if (mapDrawHandle == null) {
                                mapDrawHandle = MapDrawHandle(this@MainActivity)
                            }
                            if (mapDrawHandle != null) {
                                mapDrawHandle!!.open(mapView!!)
                            }
                            boundLayer.openMapData()
                        } else {
                            boundLayer.openMapData(false)
                            if (mapDrawHandle != null) {
                                mapDrawHandle!!.close()
                                mapDrawHandle = null
                            }
                        }
                        addTileOverlay()
                    }
                } else if (this.action == "collection") {
                    val show = `object` as Boolean
                    updateFavorite(show)
                } else if (this.action == "waterinfo") {
                    val show = `object` as Boolean
                    if (show) {
                        createWaterLayer()
                        if (waterlayer != null) {
                            waterlayer!!.open(mapView!!)
                        }
                    } else {
                        waterlayer?.close()
                    }
                } else if (this.action in monitorLayers) {
                    showMonitorLayer(action, `object` as Boolean)
                } else if (this.action == "keep_light") {
                    val keep = `object` as Boolean
                    if (keep) {
                        // Window flag changes are posted to the UI thread.
                        runOnUiThread { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    } else {
                        runOnUiThread { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    }
                } else if (this.action == "GPSTEST") {
                    locationiRemoteService?.actionJob("GPSTEST", "")
                }else if (this.action == "routelayer") {
                    val show = `object` as Boolean
                    boundLayer.openRouteData(show)
                    addTileOverlay()
                }
            }
        })
        layerViewControl!!.addView()
        // Index 0 selects map type 0 and any other index selects type 1. The index is saved as
        // "layer" on a background packet.
        layerViewControl!!.changeLayer(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {

                if (itemValue.getIndex() == 0) {
                    mapControl?.setMapType(0)
                } else {
                    mapControl?.setMapType(1)
                }
                LibManager.getInstance().addPacket {
                    val edit = BaseApplication.getBaseApplication()
                        .getSharedPreferences("navi", Context.MODE_PRIVATE).edit()
                    edit.putInt("layer", itemValue.getIndex())
                    edit.commit()
                }

            }
        })
    }

    /**
     * Builds a new tool bar on every call and replaces the field. Callers that only need it shown
     * check for null first.
     */
    private fun addToolView() {

        toolViewControl = ToolViewControl(this, contentLayout!!)
        toolViewControl!!.addView()
        toolViewControl!!.clickLayerView {
            layerViewControl?.openDraw()
        }
        toolViewControl!!.clickLocation {
            mapControl?.moveCurrentLocation(true)
        }
        toolViewControl!!.clickWarnView {
            startActivity(Intent(this, WarnMsgActivity::class.java))
        }

    }

    /**
     * The map SDK's privacy consent calls run before the map view is created. The map goes beneath
     * the drawer's other children, and then the listeners, bottom menu, layer drawer, tool bar,
     * bottom sheet and long-press handler are set up.
     */
    fun startLauncher() {
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        AMapOptions().camera(CameraPosition.fromLatLngZoom(LatLng(32.2759867371776,119.4704476422242), 10f))
        mapSDKUtils = AppUtils.createMapSDK()
        // Registers the "markerremove" packet the draw handles' markers are removed through.
        mapSDKUtils?.initConfig(this)
        // The cast requires addMapView to return a TextureMapView. Null or another type throws.
        mapView = mapSDKUtils?.addMapView(this) as TextureMapView
        mapControl = MapControl(mapView!!)
        var params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        drawerlayout?.addView(mapView, 0, params)




        mapControl?.onResume()
        // Runs on each location update. With provider "no", the marker is drawn with bearing 999f
        // instead of a real bearing.
        MapHandle.getInstance().addRunnable(Runnable {
            if (MapHandle.getInstance().location.provider == "no") {
                mapControl?.addMarkerLocation(MapHandle.getInstance().location.latitude, MapHandle.getInstance().location.longitude, MapHandle.getInstance().location.accuracy, 999f)
            } else {
                mapControl?.addMarkerLocation(MapHandle.getInstance().location.latitude, MapHandle.getInstance().location.longitude, MapHandle.getInstance().location.accuracy, MapHandle.getInstance().location.bearing)
            }

        })


        // Seeds a start location, marked with provider "no", before any fix. Because the latitude
        // was just set, the check below is true and the update always runs.
        MapHandle.getInstance().location.latitude = 32.2759867371776
        MapHandle.getInstance().location.longitude = 119.4704476422242
        MapHandle.getInstance().location.provider = "no"

        if (MapHandle.getInstance().location.latitude != 0.0) {
            MapHandle.getInstance().update(MapHandle.getInstance().location)
        }

        // Marker and camera listeners are attached 2000 ms later. The map is checked for null at
        // that time.
        BaseApplication.getBaseApplication().postDelayed({

            val markerMap = mapControl?.map
            if (markerMap != null) {
                markerMap.addOnMarkerClickListener(MarkerClickListener(this))
            }


            val cameraMap = mapControl?.map
            if (cameraMap != null) {
                cameraMap.setOnCameraChangeListener(CameraChangeListener(this))

            }
        }, 2000)


        addBottomMenuView()
        addLayerView()
        addToolView()
        addBottomSheet()

        mapControl?.setLongMarkRunnable(object : Packet() {
            override fun run() {
                // Ignored when the bottom sheet is missing, or when it is hidden and there is no
                // home marker. A press still counts while any panel other than home is up, as long
                // as a home marker exists.
                if (bottomSheetControl == null || !bottomSheetControl!!.isshowing() && mapControl?.homeMark == null) {
                    return
                }

                val latLng = `object` as LatLng

                createSearch()

                waterlayer?.hide()

                // Runs on a background packet. The nearest queried place wins if it is close
                // enough. Otherwise a waterway leg at the point is shown. If there is none, an
                // unknown-place entry is shown with the point's formatted coordinates.
                LibManager.getInstance().addPacket {

                    val datas = searchViewControl?.queryPoint(latLng.latitude,   latLng.longitude)
                    if (datas != null && datas.size > 0) {
                        val data = datas[0]
                        // Example: a place 30 m away is shown under its name but at the pressed
                        // coordinates. At 80 m, the lookup falls through to the route check.
                        val pdis = AMapUtils.calculateLineDistance(latLng, LatLng(data!!.lat, data.lng))
                        if (pdis < 50) {
                            data.lat = latLng.latitude
                            data.lng = latLng.longitude
                            createSearch()
                            searchViewControl?.showData(data)
                            return@addPacket
                        }
                    }

                    val routedata = searchViewControl?.queryRoute(latLng)
                    if (routedata != null) {

                        var data = MapData()

                        data.address = "${routedata.legName}:${routedata.code}"
                        data.legName = "航道"

                        Log.e("TAG", "航段ID ${routedata.code}=${routedata.lenght}=${routedata.tonnage}")

                        data.name = "${routedata.legName}"
                        data.lat = latLng.latitude
                        data.lng = latLng.longitude
                        createSearch()
                        searchViewControl?.showData(data)

                    } else {

                        var data = MapData()
                        data.address = "${latLng.longitude},${latLng.latitude}"
                        data.legName = "未知地点"
                        data.name = "${StringFomat.cacuLonLat(latLng.longitude, 1)},${StringFomat.cacuLonLat(latLng.latitude, 1)}"
                        data.lat = latLng.latitude
                        data.lng = latLng.longitude
                        createSearch()
                        searchViewControl?.showData(data)
                    }
                }
            }

            private fun addLatLngTexts(lists: ArrayList<LatLng>, activity: MainActivity) {

                val size = lists.size
                for (index in 0 until size) {
                    val point = lists[index]
                    val text = activity.mapView?.map?.addText(TextOptions().position(point).text("$index"))
                    activity.mapControl?.addTexts(text)
                }
            }
        })

    }


    /**
     * A new intent to the running activity gets the same scheme handling as the start intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openFrom(intent)
    }



    override fun onPause() {
        super.onPause()
    }

    /**
     * Binds the service only once, while every call starts it. The "uid" and a title go in as
     * extras. On O and above it is started as a foreground service.
     */
    fun startLocationService(uid: String?, shipname: String? = null, mmsi: String? = null) {
        val intent = Intent()
        intent.putExtra("uid", uid)
        intent.putExtra("title", "导航运行中")
        intent.setClassName(this, "com.peldeno.navi.service.LocationService")
        if (locationconnection == null) {
            locationconnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {

                    // Wraps the binder and registers LocationJobProcess as its callback. A
                    // RemoteException is only printed. The location dispose object and the GNSS
                    // check start after that.
                    locationiRemoteService = IRemoteService.Stub.asInterface(service)
                    try {
                        locationjobProcess = LocationJobProcess(this@MainActivity)
                        locationiRemoteService?.registerCallback(locationjobProcess)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }

                    locationDispose = LocationDispose()
                    locationDispose?.getLocation(this@MainActivity)


                    registerGnss()

                }

                override fun onServiceDisconnected(name: ComponentName) {}
                override fun onBindingDied(name: ComponentName) {}
                override fun onNullBinding(name: ComponentName) {}
            }
            bindService(intent, locationconnection!!, Context.BIND_AUTO_CREATE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Needs N or higher and fine location. Otherwise nothing is registered. The callback stores
     * the GNSS status in "GnssStatus": 1 ready, 2 location off, 0 not supported. It unregisters
     * itself after its first status change.
     */
    private fun registerGnss() {
        val mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.registerGnssMeasurementsCallback(object : GnssMeasurementsEvent.Callback() {
                override fun onGnssMeasurementsReceived(eventArgs: GnssMeasurementsEvent) {
                    super.onGnssMeasurementsReceived(eventArgs)
                }

                override fun onStatusChanged(status: Int) {
                    super.onStatusChanged(status)
                    if (status == GnssMeasurementsEvent.Callback.STATUS_READY) {
                        // On Q and above, a ready status re-runs the permission check with
                        // GnssPermissionPacket when both the "hight_loction" preference and the
                        // "highLocation" config are on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val data = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
                            val edit = data.edit()
                            edit.putInt("GnssStatus", 1)
                            edit.commit()
                            if (data.getBoolean("hight_loction", false) && AndroidUtils.checkConfig("highLocation", 1)) {
                                checkAndRequestPermissions(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION,
                                    GnssPermissionPacket(this@MainActivity)
                                )
                            }
                        }
                    } else if (status == GnssMeasurementsEvent.Callback.STATUS_LOCATION_DISABLED) {
                        val edit = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE).edit()
                        edit.putInt("GnssStatus", 2)
                        edit.commit()

                    } else if (status == GnssMeasurementsEvent.Callback.STATUS_NOT_SUPPORTED) {
                        val edit = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE).edit()
                        edit.putInt("GnssStatus", 0)
                        edit.commit()
                    }
                    mLocationManager.unregisterGnssMeasurementsCallback(this)
                }
            })
        }
    }

    /**
     * Parses each "list" entry into a ResultPath. A missing key throws JSONException. Points are
     * stored as [lng, lat] and the first route is pre-chosen. The old map drawing is cleared, and
     * the start and end markers and routes are drawn only when "lat0" is present.
     */
    @Throws(JSONException::class)
    fun showlist(jsonObject: JSONObject, auto: Boolean = true): ArrayList<ResultPath> {
        val jsonArray = jsonObject.getJSONArray("list")
        var lists = ArrayList<ResultPath>()
        for (index in 0 until jsonArray.length()) {
            val value = jsonArray.getJSONObject(index)


            var resultPath = ResultPath()

            resultPath.id = value.getString("id")
            resultPath.time = value.getDouble("time")
            resultPath.distance = value.getDouble("distance")
            resultPath.money = value.getDouble("money")
            resultPath.startLat = value.getDouble("startLat")
            resultPath.startLng = value.getDouble("startLng")
            resultPath.endLat = value.getDouble("endLat")
            resultPath.endLng = value.getDouble("endLng")
            resultPath.locks = value.getInt("locks")



            resultPath.typedes = value.getString("typedes")

            val results = value.getJSONArray("results")

            for (tt in 0 until results.length()) {
                val item = results.getJSONObject(tt)
                val lat = item.getDouble("lat")
                val lng = item.getDouble("lng")
                resultPath.results.add(RouteLatLng().apply { latLng = doubleArrayOf(lng, lat) })
            }
            // The first route is selected by default. An empty list selects none.
            if (index == 0) {
                resultPath.choose = true
            }
            lists.add(resultPath)
        }


        pathViewControl?.clearMap()




        if (jsonObject.has("lat0")) {
            val lat0 = jsonObject.getDouble("lat0")
            val lng0 = jsonObject.getDouble("lng0")

            val lat1 = jsonObject.getDouble("lat1")
            val lng1 = jsonObject.getDouble("lng1")

            pathViewControl?.remove("startpoint")
            pathViewControl?.remove("endpoint")

            val startpoint = mapControl?.addMarkPoint(LatLng(lat0, lng0), R.drawable.ic_pointstart)


            pathViewControl?.addMarker("startpoint", startpoint)
            val endPoint = mapControl?.addMarkPoint(LatLng(lat1, lng1), R.drawable.ic_pointend)
            pathViewControl?.addMarker("endpoint", endPoint)
            pathViewControl?.resetRoute(mapSDKUtils, lists, routePoints(jsonObject), auto)
        }
        return lists
    }

    // The route's points ("points": start, pass points, end) as [lng, lat], for the pass-point markers.
    fun routePoints(jsonObject: JSONObject): ArrayList<DoubleArray> {
        // A missing "points" array gives an empty list.
        val array = jsonObject.optJSONArray("points") ?: return ArrayList()
        return ArrayList((0 until array.length()).map { doubleArrayOf(array.getJSONObject(it).getDouble("lng"), array.getJSONObject(it).getDouble("lat")) })
    }

    /**
     * Unbinds and stops the location service only when this activity bound it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (locationconnection != null) {
            unbindService(locationconnection!!)
            val intent = Intent()
            intent.setClassName(this, "com.peldeno.navi.service.LocationService")
            stopService(intent)
            locationconnection = null

        }
    }



    /**
     * Opens navigation and removes the planning markers. If the route starts farther than 50 from
     * the current location, it toasts, asks the service for a new route from the current position
     * with "selectRouteAtuo", and returns without starting.
     */
    fun startNavi(resultPath: ResultPath, constraint: Boolean) {

        mapControl?.moveCurrentLocation()
        addNavigationView()

        pathViewControl?.remove("startpoint")
        pathViewControl?.remove("endpoint")

        var dis = MapUtils.calculateLineDistance(resultPath.startLat, resultPath.startLng,
            MapHandle.getInstance().location.latitude, MapHandle.getInstance().location.longitude)


        if (dis > 50f) {
            Toast.makeText(this, "起点不一致，重新导航", Toast.LENGTH_SHORT).show()
            locationiRemoteService?.actionJob("selectRouteAtuo", "${MapHandle.getInstance().location.latitude}|${MapHandle.getInstance().location.longitude}")
            return
        }
        val mapEffect = MapEffect()

        // Throws if the route has no points.
        val first = resultPath.results.get(0)
        mapEffect.update(resultPath.results, 0)

        // Converts the first point to pixel coordinates at level 20, taking latitude from index 1.
        // The marker update goes straight to the job process as "x|y|bearing".
        val point = VirtualEarthProjection.latLongToPixels(first.latLng!![1], first.latLng!![0], 20)


        locationjobProcess?.nextJob("updateMapMarker", "${point.x}|${point.y}|${mapEffect.getBearing()}")


        // Without the constraint, a trouble dialog shows first and NaviResultPacket takes the
        // route. With it, the route JSON is sent at once as "startRouteRun".
        if (!constraint) {

            runOnUiThread {

                val dialog = AgreementDialog(this)
                dialog.showTroubleDialog(false)
                dialog.runnable(NaviResultPacket(this, resultPath))
            }

        } else {

            locationiRemoteService?.actionJob("startRouteRun", resultPath.toJSONObject().toString())
        }
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the location dispose object first. Its action "1" registers GNSS,
        // and anything else toasts that GPS is off.
        if (locationDispose != null) {
            locationDispose!!.onActivityResult(requestCode, object : Packet() {
                override fun run() {
                    if (this.action == "1") {
                        registerGnss()
                    } else {
                        Toast.makeText(BaseApplication.getBaseApplication(), "系统检测到未开启GPS定位服务,", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        // Favorites result. "ischange" reopens the favorites layer. Without "mapid", a saved line
        // is loaded by "lineid" and opened as a path. An empty "mapid" looks up a waterway by
        // "id". A non-empty one opens the water layer for type "03", or search data otherwise.
        if (requestCode == 1900 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("ischange")) {

                    favoriteLayer?.open()

                } else if (!data.hasExtra("mapid")) {
                    LibManager.getInstance().addPacket {
                        val id = data.getStringExtra("lineid")
                        val dao = SqlUtils.getInstance().getClassTable<FavoriteData>(FavoriteData::class.java)
                        val lineinfos = SqlUtils.getInstance().selectBySql<FavoriteData>(
                            FavoriteData::class.java,
                            "select * from $dao where id = ?", arrayOf(id)
                        )
                        // The line's start and end fields fill the two MapData objects, and the
                        // path panel opens on the UI thread with the search, periphery, settings
                        // and tool views cleared.
                        if (!lineinfos.isEmpty()) {
                            val first = lineinfos.get(0)!!
                            val startdata = MapData()
                            startdata.id = first.smapid
                            startdata.name = first.name ?: ""
                            startdata.lat = first.lat
                            startdata.lng = first.lng

                            val enddata = MapData()
                            enddata.id = first.emapid
                            enddata.name = first.ename ?: ""
                            enddata.lat = first.elat
                            enddata.lng = first.elng
                            runOnUiThread {
                                createPathContorl()
                                searchViewControl?.onBackPressed()
                                peripheryControl?.hide()
                                toolViewControl?.hide()
                                mineSettingView?.removeView()
                                mineSettingView = null

                                bottomViewControl?.hide()
                                bottomViewControl?.updateIndex(0)

                                addPathView(startdata, enddata)
                            }
                        } else {
                            runOnUiThread {
                                Toast.makeText(this@MainActivity, "找不到记录", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    val id = data.getStringExtra("mapid")
                    if (id == null || id.isEmpty()) {
                        val name = data.getStringExtra("name")
                        val navtionid:String? = data.getStringExtra("id")
                        val lat = data.getDoubleExtra("lat", 0.0)
                        val lng = data.getDoubleExtra("lng", 0.0)

                        LibManager.getInstance().addPacket {



                            val dao = SqlUtils.getInstance().getClassTable(RouteData::class.java)

                            val lineinfos = SqlUtils.getInstance().selectBySql<RouteData>(
                                SqlUtils.getInstance().get("mapdb"), RouteData::class.java,
                                "select * from $dao where code = ?", arrayOf(navtionid!!))

                            if (lineinfos.isEmpty()) {
                                runOnUiThread {
                                    // No waterway with that code: the place is shown from its name
                                    // and coordinates, converted from GPS.
                                    showEmpty(navtionid, name, lat, lng)
                                }
                            } else {

                                // A null first row ends the packet without showing anything.
                                val routedata = lineinfos[0] ?: return@addPacket

                                var data = MapData()
                                data.id = routedata.code
                                data.address = "${routedata.legName}:${routedata.code}"
                                data.legName = "航道"

                                Log.e("TAG", "航段ID ${routedata.code}=${routedata.lenght}=${routedata.tonnage}")

                                data.name = "${routedata.legName}"
                                data.lat = lat
                                data.lng = lng
                                runOnUiThread {
                                    createSearch()
                                    searchViewControl?.showData(data)
                                }



                            }
                        }



                    } else {
                        if (data.getStringExtra("type") == "03") {
                            createWaterLayer()

                            LibManager.getInstance().addPacket { waterlayer?.show(id, mapControl) }
                        } else {
                            createSearch()
                            LibManager.getInstance().addPacket { searchViewControl?.showData(searchViewControl?.getMapDataByID(id)) }
                        }

                    }
                }
            }
        } else if (requestCode == 1902 && resultCode == RESULT_OK) {
            // Ship settings result: both the path panel and the settings view reload the ship
            // info.
            pathViewControl?.changeShipInfo()
            mineSettingView?.changeShipInfo()
        } else if (requestCode == 1903 && resultCode == RESULT_OK ) {
            if (data != null) {
                // Hydrology result: the water layer is created if needed and shows the returned
                // id, on a background packet.
                LibManager.getInstance().addPacket {
                    val mapid = data.getStringExtra("id")

                    createWaterLayer()

                    waterlayer?.show(mapid, mapControl)
                }
            }
        }
    }
    private var routeLayer: TileOverlay? = null
    /**
     * Runs on a background packet. It removes the old overlay, deletes the "amap" disk cache so
     * tiles from the previous switch state are not reused, and adds a new overlay drawn from
     * boundLayer.
     */
    fun addTileOverlay() {
        LibManager.getInstance().addPacket {


            if (routeLayer != null) {
                routeLayer?.remove()
                routeLayer = null
            }
            FileUtils.delFile(FileUtils.getSDCacheFile("amap"))

            routeLayer = mapControl?.map?.addTileOverlay(
                TileOverlayOptions().tileProvider(boundLayer)
                    .diskCacheEnabled(true).diskCacheDir(FileUtils.getSDCacheFile("amap").getPath())
                    .diskCacheSize(10000).memoryCacheEnabled(true).memCacheSize(10000)
            )

        }
    }


    /**
     * Converts the GPS coordinates to map coordinates, moves the camera there at zoom 17, and
     * shows the place in the search control after clearing the other panels. Null id or name
     * becomes an empty string.
     */
    fun showEmpty(id: String?, name: String?, lat: Double, lng: Double) {

        val data = MapData()
        data.id = id ?: ""
        data.name = name ?: ""

        // The shared converter takes the new point, and then convert reads it.
        getCoord().coord(LatLng(lat, lng))
        val result = getCoord().convert()


        data.lat = result.latitude
        data.lng = result.longitude

        mapControl?.moveCamera(result, 17)
        bottomViewControl?.updateIndex(0)
        peripheryControl?.hide()

        mineSettingView?.removeView()
        mineSettingView = null


        searchViewControl?.removeView()


        searchViewControl?.clearMarker()

        createSearch()
        searchViewControl?.showData(data)
    }

    /**
     * Built once with GPS as the source type. Each caller sets its own point before converting.
     */
    fun getCoord(): CoordinateConverter {
        if (coordinateConverter == null) {

            coordinateConverter = CoordinateConverter(BaseApplication.getBaseApplication())

            coordinateConverter?.from(CoordinateConverter.CoordType.GPS)
        }
        return coordinateConverter!!

    }


    /**
     * The home marker is removed first. The first non-null screen among navigation, path and
     * search gets the back press, then settings if it consumes it. Otherwise, example: a press at
     * t=0 toasts, at t=1500 the app exits, and at t=2500 it toasts again.
     */
    override fun onBackPressed() {

        mapControl?.removeHomeMarker()


        if (navitationViewControl != null) {
            navitationViewControl?.onBackPressed()
        } else if (pathViewControl != null) {
            pathViewControl?.onBackPressed()
        } else if (searchViewControl != null) {
            searchViewControl?.onBackPressed()
        } else if (mineSettingView != null && mineSettingView!!.onBackPress()) {
            // the settings view consumed the back press
        } else if (System.currentTimeMillis() - exittime < 2000) {
            // Stops and unbinds the service before the app exit and the process kill.
            if (locationconnection != null) {
                val intent = Intent()
                intent.setClassName(this, "com.peldeno.navi.service.LocationService")
                stopService(intent)
                unbindService(locationconnection!!)
            }
            BaseApplication.getBaseApplication().appExit()
            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            exittime = System.currentTimeMillis()
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showWaringDialog(){
    }
}
