package com.peldeno.navi.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.JsonReader
import com.amap.api.maps.CoordinateConverter
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amap.api.maps.model.LatLng
import com.android.utils.FileUtils
import com.android.utils.HashMapTask
import com.android.utils.HashMapTaskListener
import com.android.utils.LibManager
import com.android.utils.NotificationUtils
import com.android.utils.Packet
import com.garnovex.mobilegnss.SDKTask
import com.peldeno.amaplocation.AMapLocationTask
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.R
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.mapfile.DeviceDataParse
import com.peldeno.navi.mapfile.DownVector
import com.peldeno.navi.monitorlayer.AllMarkerLayer
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.monitorlayer.HydrologyData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.search.SearchHis
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.trajectory.Trajectory
import com.peldeno.navi.trajectory.TrajectoryCtl
import com.peldeno.navi.trajectory.TrajectoryModel
import com.peldeno.navi.water.WaterData
import com.peldeno.navi.water.WaterLayer
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.publib.IRemoteService
import com.peldeno.publib.JobProcess
import com.peldeno.shipmap.MinShip
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The central service behind IRemoteService: it owns the two databases, the device location, the
 * data downloads of config.json "file", route search and the navigation engine, and answers the UI
 * through the registered JobProcess.
 */
class LocationService : Service() {
    var jobProcess: JobProcess? = null
    var mapSDKUtils: MapSDKUtils? = null
    private var uid = ""
    // Keyed download and update tasks: a key stays taken until its task has run.
    private val tasks = ConcurrentHashMap<String, Packet>()
    private var total = 0
    private var steadinessService: SteadinessService? = null
    private var playingShip: PlayingShip? = null
    private val locationUtils = LocationUtils()
    private val fenceUtils = FenceUtils()
    private var speekChannel: SpeekChannel? = null
    private val locationTask = AMapLocationTask()
    private var sdkTask: HashMapTask? = null
    private var constraint = true
    private var testing = false
    private var locationType = ""
    private var aistime = 0L
    // The start and end names of the last route asked for: the trip a real navigation records.
    private var tripNames = listOf("", "")
    private val monitorData by lazy { AllMarkerLayer(this, null, mapSDKUtils) }
    private val waterData by lazy { WaterLayer(this) }
    private val handler = Handler(Looper.getMainLooper())
    private val aisFetch = Runnable {
        aistime = System.currentTimeMillis()
        val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("findAllShip")
        containsTask("ais", UpdateAISTask(url, this, aistime))
    }

    private val binder = object : IRemoteService.Stub() {
        override fun actionJob(action: String, params: String) {
            this@LocationService.actionJob(action, params)
        }

        override fun registerCallback(jobProcess: JobProcess?) {
            this@LocationService.jobProcess = jobProcess
            playingShip?.setJobProcess(jobProcess)
            jobProcess?.nextJob("updateLayer", "")
            // Nothing to fetch: the download prompt of the start can close, and the stored layers are drawn.
            if (update(System.currentTimeMillis()) == 0 && total == 0) {
                jobProcess?.nextJob("updateDownload", "100")
                for (layer in listOf("updateMapLayer", "updateRouterLayer", "updateWaterLayer", "updateAISLayer")) jobProcess?.nextJob(layer, "")
            }
        }
    }

    // Every minute: config.json data versions, the fence file, logs and statistics, the favorites.
    private val tick = object : Runnable {
        override fun run() {
            update(System.currentTimeMillis())
            // Favorites starred or deleted here go to the server, and the server's come back.
            WorkManager.getInstance(this@LocationService).enqueueUniqueWork("favorites", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(CheckSystemWorker::class.java))
            handler.postDelayed(this, 60 * 1000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        AndroidUtils.initConfig()
        val tables = arrayListOf(
            MapData::class.java.name, RouteData::class.java.name, ForkRoad::class.java.name,
            DeviceData::class.java.name, BoundaryData::class.java.name, MinShip::class.java.name,
            TrafficData::class.java.name, ShiplockData::class.java.name, PreWarnData::class.java.name,
            MyShipInfo::class.java.name, FavoriteData::class.java.name, SearchHis::class.java.name, HydrologyData::class.java.name,
            WaterData::class.java.name, TrajectoryModel::class.java.name, Trajectory::class.java.name
        )
        val mapdb = SqlUtils.getInstance().initDb(FileUtils.getSDFile("maplbs.db"), tables)
        SqlUtils.getInstance().put("mapdb", mapdb)
        if (SqlUtils.getInstance().sqLiteDatabase == null) SqlUtils.getInstance().sqLiteDatabase = mapdb
        mapSDKUtils = AppUtils.createMapSDK()
        steadinessService = SteadinessService(MapInfoLoad(this))
        speekChannel = SpeekChannel()
        if (SqlUtils.getInstance().getCount(mapdb, ForkRoad::class.java) == 0) addTask("loadRoute") { loadRoute() }
        locationTask.handle(object : HashMapTaskListener {
            override fun handle(params: HashMap<String, Any>) {
                // While the high-precision fix keeps coming (SDKTask action 6), it alone places the ship.
                if (!params.containsKey("latitude") || testing || sdkTask?.handleMsg(hashMapOf<String, Any>("action" to 6)) == false) return
                locationType = params["locationType"].toString()
                val latitude = params["latitude"] as Double
                val longitude = params["longitude"] as Double
                updateLocation(latitude, longitude, params["accuracy"] as Float, null, params["gpsAccuracyStatus"] as Int, true)
            }
        })
        handler.postDelayed(tick, 60 * 1000L)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        uid = intent?.getStringExtra("uid") ?: uid
        // A running high-precision task logs in to the caster with a changed account anew.
        sdkTask?.handleMsg(hashMapOf<String, Any>("action" to 1, "uid" to uid))
        NotificationUtils.getInstance().initChannels()
        NotificationUtils.getInstance().startForegroundNotification(
            intent?.getStringExtra("title") ?: getString(R.string.app_name), "",
            packageManager.getLaunchIntentForPackage(packageName), R.drawable.map_ship_icon, this
        )
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        handler.removeCallbacks(aisFetch)
        TrajectoryCtl.getInstance()?.end()
        locationTask.stop()
        sdkTask?.handleMsg(hashMapOf<String, Any>("action" to 2))
        sdkTask = null
        speekChannel?.speekstop()
        super.onDestroy()
    }

    /**
     * The actions the UI sends; the formats of params are written at the callers.
     */
    fun actionJob(action: String, params: String) {
        when (action) {
            "selectRouteThread" -> {
                // startLat|startLng|endLat|endLng|startName|endName|fast|constraint
                val s = params.split("|")
                val start = MapData()
                start.lat = s[0].toDouble()
                start.lng = s[1].toDouble()
                start.name = s[4]
                val end = MapData()
                end.lat = s[2].toDouble()
                end.lng = s[3].toDouble()
                end.name = s[5]
                constraint = s[7].toBoolean()
                tripNames = listOf(s[4], s[5])
                selectRoute(arrayListOf(start, end), if (s[6].toBoolean()) "showListPathFast" else "showListPath")
            }
            "selectRouteAtuo" -> {
                val s = params.split("|")
                selectRouteAuto(s[0].toDouble(), s[1].toDouble())
            }
            "selectRouteStop" -> steadinessService?.clear()
            "searchRouteInfo" -> addTask(action) {
                // id of the chosen path|type of the way points
                val s = params.split("|")
                val paths = steadinessService?.results ?: arrayListOf()
                // WayInfo collects its way points once: a fresh one answers each request.
                val wayInfo = WayInfo()
                paths.firstOrNull { it.id == s[0] }?.let { wayInfo.inits(it) }
                jobProcess?.nextJob("searchRouteInfo", wayInfo.loading(s[1], paths))
            }
            "startRouteRun" -> startRoute(params, true)
            "startTestRouteRun" -> startRoute(params, false)
            "playpause" -> if (params == "1") playingShip?.resume() else playingShip?.pause()
            "RouteExit" -> {
                testing = false
                playingShip?.stop()
                // The trip's track is closed and uploaded at once.
                TrajectoryCtl.getInstance()?.end()
                addTask("pushtrajectory") { TrajectoryCtl.getInstance()?.slowUpdateTrajectory(System.currentTimeMillis(), true) }
            }
            // At most one AIS fetch per 20 s; an ask within that time is answered when it ends (each
            // fetch makes the ship layer ask again, so its ships are fetched every 20 s while it shows).
            "sendScreen" -> {
                handler.removeCallbacks(aisFetch)
                handler.postDelayed(aisFetch, maxOf(0L, aistime + 20 * 1000 - System.currentTimeMillis()))
            }
            "initSDK" -> initSDK(params)
            // lat|lng|speed|bearing from the simulated run along the route
            "updateLocation" -> {
                val s = params.split("|")
                updateLocation(s[0].toDouble(), s[1].toDouble(), 0f, null, 1, false)
            }
            // lat|lng|angle from the test run: it replaces the device location until RouteExit
            "testlocation" -> {
                testing = true
                val s = params.split("|")
                updateLocation(s[0].toDouble(), s[1].toDouble(), 0f, s[2].toFloat(), 1, true)
            }
            "GPSTEST" -> jobProcess?.nextJob("GPSTEST", "${if (sdkTask == null) "1" else "0"}|gaode|$locationType")
            // "true" once the map draw handle has read the downloaded styles
            "timelyDownload" -> if (params == "true") jobProcess?.nextJob("updateMapLayer", "")
        }
    }

    private fun initSDK(params: String) {
        if (params == "open") {
            // A second "open" (layer switch and GNSS ready) keeps the running task
            if (sdkTask == null) sdkTask = SDKTask()
            sdkTask?.handle(object : HashMapTaskListener {
                override fun handle(params: HashMap<String, Any>) {
                    // PosLib gives WGS-84: the map takes it in the AMap location's GCJ-02.
                    val fix = CoordinateConverter(this@LocationService).from(CoordinateConverter.CoordType.GPS)
                        .coord(LatLng(params["lat"] as Double, params["lng"] as Double)).convert()
                    updateLocation(fix.latitude, fix.longitude, 0f, null, 1, true)
                }
            })
            sdkTask?.handleMsg(hashMapOf<String, Any>("action" to 1, "uid" to uid))
        } else {
            sdkTask?.handleMsg(hashMapOf<String, Any>("action" to 2))
            sdkTask = null
        }
    }

    private fun updateLocation(latitude: Double, longitude: Double, accuracy: Float, bearing: Float?, gps: Int, real: Boolean) {
        locationUtils.filtering(System.currentTimeMillis(), latitude, longitude)
        val bear = bearing ?: if (locationUtils.speed > 0) locationUtils.bearing else 999f
        if (real) jobProcess?.nextJob("updateLocation", "$latitude|$longitude|$accuracy|$bear||$gps")
        if (real && !testing) TrajectoryCtl.getInstance()?.addTrajectory(System.currentTimeMillis(), latitude, longitude, locationUtils.bearing)
        val ship = playingShip ?: return
        if (ship.play) addTask("navi") { ship.start(latitude, longitude, locationUtils.speed, real, mapSDKUtils) }
    }

    private fun startRoute(params: String, real: Boolean) {
        val json = JSONObject(params)
        // The search's own path keeps its legs; a path from elsewhere has only its points.
        val path = steadinessService?.results?.firstOrNull { it.id == json.getString("id") } ?: ResultPath().creaate(json)
        // PlayingShip loads a route's facilities once: each navigation gets a fresh one.
        playingShip?.stop()
        val ship = PlayingShip(object : Packet() {
            override fun run() {
                // Off the route: plan again from the position CourseCtl hands in to the same end.
                val vl = `object` as DoubleArray
                selectRouteAuto(vl[1], vl[0])
            }
        })
        ship.setSpeekpacket(object : Packet() {
            override fun run() {
                speekChannel?.speek(1, `object`.toString())
            }
        })
        playingShip = ship
        ship.inits(path)
        ship.setJobProcess(jobProcess)
        if (!real) testing = true
        // A real navigation records its trip; a new route of the same trip (off the route) goes on with it.
        val trajectory = TrajectoryCtl.getInstance()!!
        if (real && !trajectory.isRunning) {
            val myShip = checkedShip()
            trajectory.createTrajectoryModel(tripNames[0], tripNames[1], path.money, path.distance, path.startLat, path.startLng,
                path.endLat, path.endLng, uid, myShip?.mis, myShip?.name)
        }
        addTask("naviload") { ship.loading(path.results, path.routeDatalist, mapSDKUtils) }
    }

    private fun selectRouteAuto(latitude: Double, longitude: Double) {
        val last = steadinessService?.results?.firstOrNull() ?: return
        val start = MapData()
        start.lat = latitude
        start.lng = longitude
        val end = MapData()
        end.lat = last.endLat
        end.lng = last.endLng
        selectRoute(arrayListOf(start, end), "showListPathAuto")
    }

    private fun selectRoute(points: ArrayList<MapData>, answer: String) {
        addTask("route") {
            val weight = checkedShip()?.tonnage ?: 0.0
            steadinessService?.selectRouteThread(points, weight, object : Packet() {
                override fun run() {
                    jobProcess?.nextJob(answer, (`object` as JSONObject).toString())
                }
            }, jobProcess, constraint)
        }
    }

    // The ship checked in the ship manager.
    private fun checkedShip(): MyShipInfo? {
        val table = SqlUtils.getInstance().getClassTable(MyShipInfo::class.java)
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance()["mapdb"], MyShipInfo::class.java,
            "select * from $table where ischeck = ?", arrayOf("1")).firstOrNull()
    }

    private fun addTask(key: String, job: () -> Unit) {
        containsTask(key, object : Packet() {
            override fun run() {
                job()
            }
        })
    }

    fun containsKey(key: String): Boolean {
        return tasks.containsKey(key)
    }

    /**
     * Queues packet under key unless a task of that key is still waiting or running. Tasks run
     * one after another on the service's queue.
     */
    fun containsTask(key: String, packet: Packet) {
        if (tasks.putIfAbsent(key, packet) != null) return
        LibManager.getInstance().createQueue("locationservice").addWink(Runnable {
            try {
                packet.run()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                tasks.remove(key)
                progress()
            }
        })
    }

    // The share of the data downloads done, for the download prompt of the start.
    private fun progress() {
        if (total == 0) return
        val left = tasks.keys.count { it.startsWith("file_") }
        jobProcess?.nextJob("updateDownload", ((total - left) * 100 / total).toString())
        if (left == 0) total = 0
    }

    private fun update(time: Long): Int {
        val count = loadData(time)
        fenceUtils.loadFence(this, mapSDKUtils, time)
        // Water levels, locks and pre-warnings of the monitoring layers (each at most every 5 minutes),
        // and the water layer's stations.
        addTask("monitor") {
            monitorData.loadWaterInfo(time)
            monitorData.loadShipLockInfo(time)
            monitorData.updatePreAllWarnDate(time, jobProcess)
            waterData.updateWaterInfo(jobProcess, CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS))
        }
        addTask("log") {
            AndroidUtils.updateLogFile(time)
            AndroidUtils.updateStatistics(time)
        }
        // A running trip is uploaded every 5 minutes; trips older than 30 days are dropped.
        addTask("trajectory") {
            TrajectoryCtl.getInstance()?.slowUpdateTrajectory(time)
            TrajectoryCtl.getInstance()?.deleteTrajectory(time)
        }
        return count
    }

    /**
     * Compares each entry of config.json "file" (type, name, version, url) with the version
     * stored and queues the download that brings it in.
     */
    private fun loadData(time: Long): Int {
        val array = ConfigLoad.instance().load("assets://cf/config.json").getJSONArray("file") ?: return 0
        var count = 0
        for (i in 0 until array.length()) {
            val ob = array.getJSONObject(i)
            val name = ob.optString("name")
            val version = ob.getInt("version")
            val key = "file_" + ob.getString("type") + name
            if (tasks.containsKey(key)) continue
            val task: Packet = when (ob.getString("type")) {
                "route" -> {
                    val table = SqlUtils.getInstance().getClassTable(RouteData::class.java)
                    val old = storedVersion(table, null)
                    if (old == version) continue
                    DownRouteFileTask(Ref.ObjectRef<JSONObject>().apply { element = ob }, this, table, Ref.IntRef().apply { element = old })
                }
                "map" -> {
                    val old = storedVersion(SqlUtils.getInstance().getClassTable(MapData::class.java), name)
                    if (old == version) continue
                    DownMapFileTask(ob, name, this, Ref.IntRef().apply { element = old })
                }
                "device" -> {
                    if (storedVersion(SqlUtils.getInstance().getClassTable(DeviceData::class.java), name) == version) continue
                    UpdateDevInfoTask(name, version, ob.getString("url"), this)
                }
                "boundary" -> {
                    if (storedVersion(SqlUtils.getInstance().getClassTable(BoundaryData::class.java), null) == version) continue
                    UpdateBoundaryFileTask(ob, this)
                }
                "style" -> {
                    if (SharedPreferencesUtils.getInt(name, 0) == version) continue
                    TimelyDownloadTask(ob, this, name)
                }
                "region" -> {
                    if (SharedPreferencesUtils.getInt(name + "_version", 0) == version) continue
                    FindRegionListTask(ob, name, time)
                }
                else -> continue
            }
            count++
            containsTask(key, task)
        }
        total += count
        return count
    }

    private fun storedVersion(table: String, belongto: String?): Int {
        val where = if (belongto == null) "" else " where belongto = ?"
        val rows = SqlUtils.getInstance().selectMapBySql(SqlUtils.getInstance()["mapdb"],
            "select version from $table$where limit 1", if (belongto == null) arrayOf<String>() else arrayOf(belongto))
        return rows.firstOrNull()?.get("version")?.toString()?.toIntOrNull() ?: 0
    }

    /**
     * Loads every vector file of an unzipped map package, then drops the rows of the version it
     * replaces.
     */
    fun parseMap(version: Int, oldVersion: Int, name: String, file: File?) {
        val downVector = DownVector()
        file?.walk()?.filter { it.isFile && it.name.endsWith(".geojson") }?.forEach {
            downVector.load(it, mapSDKUtils, name, version)
        }
        if (oldVersion != version) {
            val table = SqlUtils.getInstance().getClassTable(MapData::class.java)
            SqlUtils.getInstance().execSQL(SqlUtils.getInstance()["mapdb"],
                "DELETE FROM $table where belongto = ? and version = ?", arrayOf(name, oldVersion.toString()))
        }
        jobProcess?.nextJob("updateMapLayer", "")
    }

    /**
     * Loads the device files of an unzipped package and drops the devices of other versions.
     */
    fun parseDeviceMap(version: Int, name: String, file: File?) {
        val parse = DeviceDataParse()
        file?.walk()?.filter { it.isFile && it.name.endsWith(".geojson") }?.forEach {
            parse.load(it, mapSDKUtils, name, version)
        }
        val table = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        SqlUtils.getInstance().execSQL(SqlUtils.getInstance()["mapdb"],
            "DELETE FROM $table where belongto = ? and version != ?", arrayOf(name, version.toString()))
        jobProcess?.nextJob("updateWaterLayer", "")
    }

    /**
     * Reads the AIS ship points of "data" into MinShip rows stamped with time.
     */
    fun readArray(reader: JsonReader, time: Long) {
        reader.beginArray()
        while (reader.hasNext()) {
            val ship = MinShip()
            ship.time = time
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "shipNumber" -> ship.id = reader.nextString()
                    "latitude" -> ship.latitude = reader.nextDouble()
                    "longitude" -> ship.longitude = reader.nextDouble()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            SqlUtils.getInstance().replaceinto(SqlUtils.getInstance()["mapdb"], ship)
        }
        reader.endArray()
    }

    /**
     * Joins the stored legs into the route network: each leg's box, its end forks from
     * "sections" (upper-branchs) and one ForkRoad row per fork at the leg's end point.
     */
    fun loadRoute() {
        val db = SqlUtils.getInstance()["mapdb"] ?: return
        val forks = LinkedHashMap<String, ForkRoad>()
        db.beginTransaction()
        try {
            for (route in SqlUtils.getInstance().select(db, RouteData::class.java)) {
                if (route == null || route.coordinates.isEmpty()) continue
                route.createPoints()
                val points = route.points.map { it.latLng!! }
                route.minlng = points.minOf { it[0] }
                route.maxlng = points.maxOf { it[0] }
                route.minlat = points.minOf { it[1] }
                route.maxlat = points.maxOf { it[1] }
                val nodes = route.sections.split("-")
                if (nodes.size == 2) {
                    route.upper = nodes[0]
                    route.branchs = nodes[1]
                    forks.getOrPut(nodes[0]) { fork(nodes[0], points.first()) }
                    forks.getOrPut(nodes[1]) { fork(nodes[1], points.last()) }
                }
                SqlUtils.getInstance().replaceinto(db, route)
            }
            for (fork in forks.values) SqlUtils.getInstance().replaceinto(db, fork)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        jobProcess?.nextJob("updateRouterLayer", "")
    }

    private fun fork(id: String, lnglat: DoubleArray): ForkRoad {
        val fork = ForkRoad()
        fork.id = id
        fork.lat = lnglat[1]
        fork.lng = lnglat[0]
        return fork
    }
}
