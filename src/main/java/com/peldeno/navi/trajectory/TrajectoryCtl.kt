/*
 * Records a trip's location points into SQLite, splits the trip into segments, uploads unpushed
 * segments to a server and purges old data. A TrajectoryModel row describes one segment; its
 * points are Trajectory rows whose belong column holds that segment's startTime as text. Callers
 * start a segment with createTrajectoryModel, feed fixes through addTrajectory and stop with end.
 * slowUpdateTrajectory and deleteTrajectory take the current time and throttle themselves through
 * the timestamp fields. All of this shares the single current trajectoryModel and the last stored
 * coordinate.
 */
package com.peldeno.navi.trajectory

import android.util.Log

import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Process-wide tracker reached through getInstance; its fields hold the in-progress segment
 * between calls.
 */
class TrajectoryCtl {

    var trajectoryModel: TrajectoryModel? = null
    var locationTime = 0L
    private var indexdis = 0.0
    /**
     * Coordinates of the last stored point; 0.0 means no point is stored yet for the current
     * segment, so the next fix is saved without a distance check.
     */
    private var lastlat = 0.0
    private var lastlng = 0.0
    /**
     * Set while an upload runs, so a nested or repeated call to slowUpdateTrajectory returns at
     * once.
     */
    private var posting = false
    /**
     * Time of the last upload attempt, used for the five-minute throttle.
     */
    private var pushtrajectorytime = 0L
    /**
     * Time of the last purge, used for the one-hour throttle in deleteTrajectory.
     */
    private var trajectorytime = 0L

    private val maxupdateTime = 5*60*1000L
    private val cacheMaxTime = 7*24*60*60*1000L

    companion object {
        private var trajectoryCtl: TrajectoryCtl? = null
        /**
         * Lazily creates the instance, checking again inside the lock so two racing callers end up
         * sharing one object.
         */
        fun getInstance(): TrajectoryCtl? {
            if (trajectoryCtl == null) {
                synchronized(TrajectoryCtl::class.java) {
                    if (trajectoryCtl == null) trajectoryCtl = TrajectoryCtl()
                }
            }
            return trajectoryCtl
        }
    }

    /**
     * Stamps the end time, saves the segment and clears it and the last position, so isRunning
     * turns false and addTrajectory stores nothing until a new segment is created.
     */
    fun end() {
        if (trajectoryModel != null) {
            trajectoryModel!!.endTime = System.currentTimeMillis()
            SqlUtils.instance.replaceinto(trajectoryModel!!)
            trajectoryModel = null
            lastlat = 0.0
            lastlng = 0.0
        }
    }

    val isRunning get() = trajectoryModel != null

    /**
     * Returns without doing anything when there is no user id or no network, when less than five
     * minutes have passed since the last attempt unless must is true, or when an upload is already
     * running.
     */
    fun slowUpdateTrajectory(time: Long, must: Boolean = false) {
        val uid = HttpUtils.source?.get("userid") ?: ""
        if (uid.isEmpty()) return
        if (!LibManager.getInstance().isNetworkConnected(BaseApplication.getBaseApplication())) {
            return
        }
        if (time - pushtrajectorytime < maxupdateTime && !must) {
            return
        }
        if (posting) {
            return
        }
        posting = true
        val modelTable = SqlUtils.instance.getClassTable(TrajectoryModel::class.java)
        val older = time - cacheMaxTime
        // Selects at most two unpushed segments that started within the last seven days, oldest
        // end time first.
        val trajectoryList = SqlUtils.instance.selectBySql(
            TrajectoryModel::class.java,
            "select * from $modelTable where startTime > ? and ispush = ? ORDER BY endTime limit ?",
            arrayOf(older.toString(), "0", "2"))
        // A routine upload closes the live segment and continues in a fresh row started at this
        // time, so points that come later are keyed apart from the uploaded data.
        if (!must)
            postBreakUp(time)
        if (trajectoryList.isEmpty()) {
            // With nothing to send, the attempt still counts toward the throttle.
            pushtrajectorytime = time
            posting = false
            return
        }
        val list = JSONArray()
        val pointTable = SqlUtils.instance.getClassTable(Trajectory::class.java)
        for (model in trajectoryList) {
            model ?: continue
            // The newest 2000 points of the segment, newest first; segments with fewer than two
            // points are left out of the request.
            val trajectories = SqlUtils.instance.selectBySql(
                Trajectory::class.java,
                "select * from $pointTable where belong = ? ORDER BY time desc limit ?",
                arrayOf(model.startTime.toString(), "2000"))
            if (trajectories.size < 2) continue
            val obj = JSONObject()
            obj.put("startTime",model.startTime)
            obj.put("endTime",model.endTime)
            obj.put("startName",model.start)
            obj.put("endName",model.end)
            obj.put("distance",model.distance)
            obj.put("money",model.money)
            obj.put("mmsi",model.mmsi)
            obj.put("shipname",model.shipname)
            obj.put("lat",model.lat)
            obj.put("lng",model.lng)
            obj.put("endlat",model.endlat)
            obj.put("endlng",model.endlng)
            // Joins travel and user with an underscore, e.g. travel 1700 and user u1 give
            // "1700_u1".
            obj.put("travel",model.travel + "_" + model.user)
            val listjson = JSONArray()
            for (value in trajectories) {
                value ?: continue
                val point = JSONObject()
                point.put("time",value.time)
                point.put("lat",value.lat)
                point.put("lng",value.lng)
                point.put("angle",value.angle)
                point.put("form",value.form)
                listjson.put(point)
            }
            obj.put("list",listjson)
            list.put(obj)
        }
        var pushTime = 0L
        // True when nothing was built to send, so selected segments that all had too few points
        // are still marked pushed, with pushTime 0.
        var isSuccess = list.length() <= 0
        if (list.length() > 0) {
            val trackListJson = list.toString()
            val http = FlutterHttp()
            val urls = ConfigLoad.instance().load("assets://cf/url.json")
            val url = urls.getUrl("pushtrajectory")
            http.put("trackListStr",trackListJson)
            http.url = url
            http.post()
            val jsonParse = ServerJsonParse.parseResult(http.data)
            isSuccess = jsonParse.isSuccess
            pushTime = System.currentTimeMillis()
        }
        if (isSuccess) {
            // Marks each selected segment pushed by its startTime, including those skipped for
            // having too few points; on failure they stay unpushed and are picked up on a later
            // call.
            for (model in trajectoryList) {
                SqlUtils.instance.execSQL(
                    "UPDATE $modelTable set ispush = ? , pushTime = ?  where startTime = ? ",
                    arrayOf("1",pushTime.toString(), model?.startTime.toString()))
            }
        }
        pushtrajectorytime = time
        posting = false
    }

    /**
     * Sets status to 1 on every segment row whose status is 0.
     */
    private fun updatetrajectoryModel() {
        val modelTable = SqlUtils.instance.getClassTable(TrajectoryModel::class.java)
        SqlUtils.instance.execSQL("update  $modelTable set status = ? where status = ?", arrayOf("1","0"))
    }

    /**
     * Runs at most once an hour; removes segments started more than thirty days before time
     * together with their points.
     */
    fun deleteTrajectory(time: Long) {
        if (time - trajectorytime < 1*60*60*1000) {
            return
        }
        val older = time - 30*24*60*60*1000L
        val modelTable = SqlUtils.instance.getClassTable(TrajectoryModel::class.java)
        // The rows are read before the delete so that their startTime keys can then remove the
        // matching point rows.
        val value = SqlUtils.instance.selectBySql(
            TrajectoryModel::class.java,
            "select * from $modelTable where startTime < ?",
            arrayOf(older.toString()))
        SqlUtils.instance.execSQL("DELETE FROM $modelTable where startTime < ? ", arrayOf(older.toString()))
        val pointTable = SqlUtils.instance.getClassTable(Trajectory::class.java)
        for (model in value) {
            SqlUtils.instance.execSQL("DELETE FROM $pointTable where belong = ? ", arrayOf(model?.startTime.toString()))
        }
        trajectorytime = time
    }

    /**
     * Starts a new trip: startTime and endTime are set to now and travel to the startTime text,
     * the row is inserted, and the start coordinate is recorded as the first point with angle 0.
     */
    fun createTrajectoryModel(
        start: String, end: String,
        money: Double, distance: Double, lat: Double, lng: Double,
        endlat: Double, endlng: Double, uid: String,mmsi: String? = "",
        shipname: String? = "") {
        locationTime = System.currentTimeMillis()
        trajectoryModel = TrajectoryModel()
        trajectoryModel?.startTime = locationTime
        trajectoryModel?.travel = trajectoryModel?.startTime.toString()
        trajectoryModel?.endTime = trajectoryModel?.startTime ?: 0
        trajectoryModel?.start = start
        trajectoryModel?.end = end
        trajectoryModel?.money = money
        trajectoryModel?.mmsi = mmsi ?: ""
        trajectoryModel?.shipname = shipname ?: ""
        trajectoryModel?.distance = distance
        trajectoryModel?.user = uid
        trajectoryModel?.lat = lat
        trajectoryModel?.lng = lng
        trajectoryModel?.endlat = endlat
        trajectoryModel?.endlng = endlng
        SqlUtils.instance.insert(trajectoryModel!!)
        addTrajectory(locationTime,lat,lng,0f)
    }

    /**
     * Closes the live segment after a large jump: the copy starts at time, takes agroup one higher
     * and a placeholder ship name when it has none, and the last position is reset so the next fix
     * is stored unconditionally.
     */
    private fun breakUp(time: Long) {
        if (trajectoryModel == null) return
        val value = TrajectoryModel()
        value.startTime = time
        value.endTime = time
        value.start = trajectoryModel!!.start
        value.end = trajectoryModel!!.end
        value.money = trajectoryModel!!.money
        value.distance = trajectoryModel!!.distance
        value.user = trajectoryModel!!.user
        value.mmsi = trajectoryModel!!.mmsi
        value.shipname = trajectoryModel!!.shipname
        value.lat = trajectoryModel!!.lat
        value.lng = trajectoryModel!!.lng
        value.endlat = trajectoryModel!!.endlat
        value.endlng = trajectoryModel!!.endlng
        value.travel = trajectoryModel!!.travel
        value.agroup = trajectoryModel!!.agroup + 1
        if (value.shipname.isEmpty())
            value.shipname = "分段无船"
        Log.e("TAG","${value.travel}========间隔分组${value.agroup}")
        SqlUtils.instance.replaceinto(trajectoryModel!!)
        trajectoryModel = value
        lastlat = 0.0
        lastlng = 0.0
    }

    /**
     * Like breakUp but keeps agroup and the last position, so the distance filter goes on
     * measuring from the point stored before the split.
     */
    private fun postBreakUp(time: Long) {
        if (trajectoryModel == null) return
        val value = TrajectoryModel()
        value.startTime = time
        value.endTime = time
        value.start = trajectoryModel!!.start
        value.end = trajectoryModel!!.end
        value.money = trajectoryModel!!.money
        value.distance = trajectoryModel!!.distance
        value.user = trajectoryModel!!.user
        value.mmsi = trajectoryModel!!.mmsi
        value.shipname = trajectoryModel!!.shipname
        value.lat = trajectoryModel!!.lat
        value.lng = trajectoryModel!!.lng
        value.endlat = trajectoryModel!!.endlat
        value.endlng = trajectoryModel!!.endlng
        value.travel = trajectoryModel!!.travel
        value.agroup = trajectoryModel!!.agroup
        if (value.shipname.isEmpty())
            value.shipname = "分段无船"
        SqlUtils.instance.replaceinto(trajectoryModel!!)
        trajectoryModel = value
    }

    /**
     * Handles one fix; without a live segment only locationTime changes.
     */
    fun addTrajectory(
        time: Long, latitude: Double, longitude: Double, angle: Float,
        formType: String = "GPS", status: Int = 1) {
        if (trajectoryModel != null) {
            val value = Trajectory()
            value.time = time
            // A jump beyond trajectorydisout (default 300) from the last stored point splits the
            // segment at this fix and forces an upload; the fix then becomes the first point of
            // the new segment, as breakUp cleared the last position.
            if (lastlat != 0.0) {
                val indexdis = MapUtils.calculateLineDistance(longitude,latitude,lastlng,lastlat)
                val define = AndroidUtils.getConfig("trajectorydisout", 300.0) as Double
                if (indexdis > define) {
                    trajectoryModel?.status = 1
                    breakUp(value.time)
                    slowUpdateTrajectory(time,true)
                }
            }
            value.lat = latitude
            value.lng = longitude
            value.angle = angle
            value.form = formType
            value.level = status
            // Read after any split, so the point joins the segment that is now live.
            value.belong = trajectoryModel!!.startTime.toString()
            // A latitude or longitude of exactly 0.0 counts as no stored point.
            if (lastlat == 0.0 || lastlng == 0.0) {
                lastlat = latitude
                lastlng = longitude
                SqlUtils.instance.insert(value)
            } else {
                val indexdis = MapUtils.calculateLineDistance(longitude,latitude,lastlng,lastlat)
                val define = AndroidUtils.getConfig("trajectorydis", 50.0) as Double
                // Stores the fix only when it is at least trajectorydis (default 50) from the last
                // stored point; e.g. a fix 30 away is dropped, yet the segment's end time below
                // still advances.
                if (indexdis >= define) {
                    lastlat = latitude
                    lastlng = longitude
                    SqlUtils.instance.insert(value)
                }
            }
            // Any new fix marks the segment unpushed again, so it is uploaded afresh.
            trajectoryModel?.ispush = 0
            trajectoryModel?.endTime = value.time
            SqlUtils.instance.replaceinto(trajectoryModel!!)
        }
        locationTime = time
    }
}
