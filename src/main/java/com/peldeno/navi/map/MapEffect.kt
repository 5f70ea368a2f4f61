/*
 * Animates a map marker on a background loop. Callers supply fixes through updateLocation or a
 * view mode through rotateMap, and allowRun starts one worker thread. That thread reads the latest
 * fix, projects it with lonlat2Geo and posts "x|y|bearing" strings as updateMapMarker jobs.
 * Between two fixes the marker moves in steps of a tenth of the gap, about 100 ms apart, with the
 * bearing fixed at 0.0, taken from successive fixes, or taken from the playing ship's route points
 * via update. running, generation and mLock keep only the newest loop alive, and Navigation gates
 * posting.
 */
package com.peldeno.navi.map

import android.graphics.Point
import android.util.Log

import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.service.PlayingShip
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.publib.JobProcess
import com.peldeno.utils.AndroidUtils

class MapEffect {
    /**
     * Set under mLock when a loop starts; clearing it makes the loop leave at its next condition
     * check.
     */
    @Volatile var running: Boolean = false
    /**
     * While this is null, route mode only sleeps; switcNaviView sets it.
     */
    private var playingShip: PlayingShip? = null
    /**
     * Route mode reads the point after this index, and only when the index lies between 0 and
     * results.size - 2.
     */
    var theindexlast: Int = 0
    var nm_latitude: Double = 0.0
    var nm_longitude: Double = 0.0
    private val mLock = Any()
    /**
     * Raised by each allowRun that starts a loop; a loop whose captured value no longer matches
     * stops.
     */
    @Volatile private var generation: Int = 0
    /**
     * Starts at "0", so the loop follows the route until rotateMap or switcNaviView sets another
     * value.
     */
    private var NavigationMode: String = "0"
    /**
     * Set to 1 when a loop starts, 0 by updateRote and -1 by stop; posts happen only at 1, and
     * rotateMap acts only at 0.
     */
    var Navigation: Int = 0


    /**
     * A loop that is already running picks up the new values on its next pass.
     */
    fun updateLocation(jobProcess: JobProcess?,mapSDKUtils: MapSDKUtils?, latitude: Double, longitude: Double, theindexlast: Int) {
        nm_latitude = latitude
        nm_longitude = longitude
        this.theindexlast = theindexlast
        allowRun(jobProcess,mapSDKUtils)
    }

    fun rotateMap(jobProcess: JobProcess?,mapSDKUtils: MapSDKUtils?, playingShip: PlayingShip) {
        if (Navigation == 0) {
            NavigationMode = ConfigLoad.instance().load("userconfig.json").get("viewangle")
            // NavigationMode already holds the loaded value here, so switcNaviView returns early
            // whenever a ship is already stored.
            switcNaviView(NavigationMode, playingShip, jobProcess)
            allowRun(jobProcess,mapSDKUtils)
            Log.e("TAG", "rotateMap============" + NavigationMode)
        }
    }

    fun switcNaviView(index: String, playingShip: PlayingShip, jobProcess: JobProcess?) {
        // With the same mode and a ship already stored, nothing changes; otherwise the current
        // loop is stopped through updateRote.
        if (NavigationMode == index && this.playingShip != null) return
        NavigationMode = index
        this.playingShip = playingShip
        updateRote(theindexlast, playingShip.results, jobProcess)
    }

    private fun updateRote(theindexlast: Int, results: List<RouteLatLng>, jobProcess: JobProcess?) {
        // Clearing running lets the next allowRun start a fresh loop with a new generation, while
        // the old loop ends at its next check.
        running = false
        Navigation = 0
    }

    /**
     * The bigangle test in update runs only while this is non-zero.
     */
    private var overbearing: Float = 0f


    private var bearing: Float = 0f
    /**
     * Sent with each post in the fix-to-fix and route modes.
     */
    private var nextbearing: Float = 0f
    /**
     * 0f means no average yet, so the next update seeds it instead of averaging.
     */
    private var averagebearing: Float = 0f

    private var bigangle: Boolean = false

    /**
     * Raised by 0.1 each pass and reset to 0.0 on each new fix, so one gap is crossed in about ten
     * passes.
     */
    private var interpolation: Double = 0.0

    private var type: Int = 0
    private var padding: Float = 0.08f
    /**
     * Starts the one background loop that moves the marker. The running check stops a second
     * thread from starting. The loop ends once running is cleared by stop or updateRote, or once a
     * newer loop has started; on exit it clears running only if no newer loop has started.
     */
    private fun allowRun(jobProcess: JobProcess?, mapSDKUtils: MapSDKUtils?) {
        // synchronized is inline, so this return leaves allowRun without starting a thread;
        // otherwise the block yields the new generation.
        val gen = synchronized(mLock) {
            if (running) return
            running = true
            Navigation = 1
            ++generation
        }
        ThreadManager.getInstance().execute {
            // x and y hold the projected distance from start to the newest fix; ojld and ojlt hold
            // the last fix seen, where a latitude of 0.0 means none yet.
            var x:Int= 0
            var y:Int= 0
            var ojld: Double= 0.0
            var ojlt: Double= 0.0
            var ajld = 0.0
            var ajlt = 0.0
            var el_longitude: Double
            var el_latitude: Double
            var pointoffset = Point()
            // start point of the current animation step
            var start = Point()
            // Stays null until the first step is set up, so the first step starts from the
            // projected previous fix.
            var oPoint: Point? = null
            while (running && gen == generation) {
                el_longitude = nm_longitude
                el_latitude = nm_latitude
                // Mode "0" or "" follows the route of playingShip, and waits while it is not yet
                // set. Mode "1" moves the marker with bearing 0.0. Any other mode
                // takes its bearing from successive fixes.
                if(NavigationMode != "0" && NavigationMode != "") {
                    if(NavigationMode == "1"){
                        if(ojlt!=0.0){
                            if (ojld != el_longitude || ojlt != el_latitude) {
                                mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, pointoffset)
                                interpolation = 0.0
                                // continue from the last drawn point if there is one
                                if (oPoint == null) {
                                    mapSDKUtils?.lonlat2Geo(ojld, ojlt, start)
                                } else {
                                    start = oPoint
                                }
                                // Example: start (100,200) and a new fix at (150,180) give x=50
                                // and y=-20; after three passes, at interpolation 0.3, the marker
                                // is drawn at (115,194).
                                x = pointoffset.x - start.x
                                y = pointoffset.y - start.y
                                oPoint = start
                                ojld = el_longitude
                                ojlt = el_latitude
                            }

                            interpolation += 0.1
                            // Once the step is done, the loop posts nothing and waits 400 ms per
                            // pass for a new fix.
                            if(interpolation > 1.0 || oPoint==null) {
                                Thread.sleep(400)
                            }else{
                                var oPoint00 = Point(start.x + (x * interpolation).toInt(), start.y + (y * interpolation).toInt())
                                oPoint = oPoint00
                                if (Navigation == 1&& jobProcess != null) {
                                    jobProcess.nextJob("updateMapMarker", "${oPoint00.x}|${oPoint00.y}|0.0")
                                }
                                Thread.sleep(100)
                            }
                        }else{
                            // The first fix in this mode is posted where it is, and the update
                            // after the branch records it as the previous fix.
                            val pointa = Point()
                            mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, pointa)
                            if (Navigation == 1&& jobProcess != null) {
                                jobProcess.nextJob("updateMapMarker", "${pointa.x}|${pointa.y}|0.0")
                            }
                            Thread.sleep(400)
                        }
                    }else{
                        // A bearing needs two fixes, so the first one is only recorded.
                        if(ojlt==0.0){
                            Thread.sleep(400)
                            ojlt = el_latitude
                            ojld = el_longitude
                            continue
                        }
                        if (ojld != el_longitude || ojlt != el_latitude) {
                            update(ojld,ojlt,el_longitude,el_latitude)
                            mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, pointoffset)
                            interpolation = 0.0
                            // continue from the last drawn point if there is one
                            if (oPoint == null) {
                                mapSDKUtils?.lonlat2Geo(ojld, ojlt, start)
                            } else {
                                start = oPoint
                            }
                            x = pointoffset.x - start.x
                            y = pointoffset.y - start.y
                            oPoint = start
                            ojld = el_longitude
                            ojlt = el_latitude
                        }

                        interpolation += 0.1
                        if(interpolation > 1.0){
                            Thread.sleep(400)
                            continue
                        }
                        if(oPoint == null){
                            Thread.sleep(400)
                        }else{
                            var oPoint00 = Point(start.x + (x * interpolation).toInt(), start.y + (y * interpolation).toInt())
                            oPoint = oPoint00
                            if (Navigation == 1&& jobProcess != null) {
                                jobProcess.nextJob("updateMapMarker", "${oPoint00.x}|${oPoint00.y}|${nextbearing}")
                            }
                            Thread.sleep(100)
                        }
                    }
                    // Records the fix used in this pass so the next pass can tell whether it
                    // moved.
                    ojlt = el_latitude
                    ojld = el_longitude
                    continue
                }
                // route mode: the bearing follows the route points of the playing ship
                val ship = playingShip
                if (ship == null) {
                    Thread.sleep(400)
                    continue
                }
                val results = ship.results
                if ((theindexlast < results.size - 1) && theindexlast > -1) {
                    ajld = results[theindexlast + 1].latLng!![0]
                    ajlt = results[theindexlast + 1].latLng!![1]
                    // On the first fix the marker is placed at once with the route bearing;
                    // interpolation 1.1 sends later passes to the finished-step branch until a new
                    // fix arrives.
                    if(ojlt == 0.0){
                        val plngll = results[theindexlast].latLng
                        val slngll = results[theindexlast].latLng
                        // Both values come from the point at theindexlast, element 0 in the
                        // longitude slot and element 1 in the latitude slot, aimed at the next
                        // route point.
                        update(plngll!![0],slngll!![1],ajld,ajlt)
                        mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, start)
                        if (Navigation == 1&& jobProcess != null) {
                            jobProcess.nextJob("updateMapMarker", "${start.x}|${start.y}|${nextbearing}")
                        }
                        Thread.sleep(40)
                        interpolation= 1.1
                        oPoint = start
                        ojld = el_longitude
                        ojlt = el_latitude
                        continue
                    }
                }
                if (ojld != el_longitude || ojlt != el_latitude) {
                    if ((theindexlast < results.size - 1) && theindexlast > -1) {
                        val plngll = results[theindexlast].latLng
                        val slngll = results[theindexlast].latLng
                        update(plngll!![0],slngll!![1],ajld,ajlt)
                    }

                    mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, pointoffset)
                    interpolation = 0.0
                    // continue from the last drawn point if there is one
                    if (oPoint == null) {
                        // With no earlier fix the step starts at the new fix itself, so x and y
                        // are 0.
                        if (ojlt == 0.0) mapSDKUtils?.lonlat2Geo(el_longitude, el_latitude, start)
                        else mapSDKUtils?.lonlat2Geo(ojld, ojlt, start)
                    } else {
                        start = oPoint
                    }
                    x = pointoffset.x - start.x
                    y = pointoffset.y - start.y
                    oPoint = start
                    ojld = el_longitude
                    ojlt = el_latitude
                }

                interpolation += 0.1
                // Unlike the other modes, a finished step re-posts its end point every 100 ms
                // while waiting.
                if(interpolation > 1.0 || oPoint == null){
                    var oPoint00 = Point(start.x + x*1, start.y + y*1)
                    oPoint = oPoint00
                    if (Navigation == 1&& jobProcess != null) {
                        jobProcess.nextJob("updateMapMarker", "${oPoint00.x}|${oPoint00.y}|${nextbearing}")
                    }
                    Thread.sleep(100)
                }else{
                    var oPoint00 = Point(start.x + (x * interpolation).toInt(), start.y + (y * interpolation).toInt())
                    oPoint = oPoint00
                    if (Navigation == 1&& jobProcess != null) {
                        jobProcess.nextJob("updateMapMarker", "${oPoint00.x}|${oPoint00.y}|${nextbearing}")
                    }
                    Thread.sleep(100)
                }
            }
            // A loop that a newer one has replaced exits without touching running.
            synchronized(mLock) { if (gen == generation) running = false }
        }
    }

    /**
     * With the anmidegree config on and an average already held, a new bearing within 45 degrees
     * of it is blended in via AndroidUtils.getAverage and used instead; a bigger jump is used raw
     * and leaves the average unchanged.
     */
    fun update(longitude0:Double,latitude0:Double,longitude1:Double,latitude1:Double){
        nextbearing = MapsUtils.getAngle(longitude0,latitude0,longitude1,latitude1)
        bigangle = false
        if(averagebearing!=0f && AndroidUtils.checkConfig("anmidegree",1)){
            if(AndroidUtils.getDiff(averagebearing.toDouble(),nextbearing.toDouble())< 45){
                averagebearing = AndroidUtils.getAverage(averagebearing,nextbearing)
                nextbearing = averagebearing
            }
        }else{
            averagebearing = nextbearing
        }
        // Example: overbearing 350 and a new bearing of 10 differ by 340, more than 180, so
        // bigangle is set, padding becomes 0.4 and type becomes 1.
        if(overbearing!=0f){
            if(nextbearing > overbearing) {
                if ((nextbearing - overbearing) > 180f)
                    bigangle = true
            }else if (nextbearing < overbearing){
                if ((overbearing - nextbearing) > 180f)
                    bigangle = true
            }
        }
        if(nextbearing > overbearing){
            type= 0
        }else{
            type= 1
        }
        if(bigangle){
            padding = 0.4f
        }else
            padding = 0.1f
        bearing = nextbearing
    }


    // The bearing of the route segment that starts at index.
    fun update(results: List<RouteLatLng>, index: Int) {
        // Throws on an index outside the list or a null latLng; at the last index p1 is the same
        // point as p0.
        val p0 = results[index].latLng!!
        val p1 = results[minOf(index + 1, results.size - 1)].latLng!!
        update(p0[0], p0[1], p1[0], p1[1])
    }

    fun getBearing(): Float = bearing

    /**
     * Posts stop at once, and rotateMap stays idle; updateLocation can still start a new loop and
     * set Navigation back to 1.
     */
    fun stop() {
        running = false
        Navigation = -1
    }
}
