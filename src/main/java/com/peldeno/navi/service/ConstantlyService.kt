/*
 * Drives a marker along a route with the map SDK's moving-point overlay while the camera follows
 * it. A textured polyline traces the ground already covered, and a 3D arrow marks the next bend.
 * startSmoothMove trims the route to begin at the current position, sizes the animation from
 * distance and speed, and registers a listener. The overlay calls moveIndex on each new route
 * vertex, which runs start to set a new target bearing and place the arrow. It calls move on each
 * frame, which eases the camera bearing toward that target and extends the travelled line through
 * addEndLine, and positions are reported outward through packet.
 */
package com.peldeno.navi.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.NavigateArrow
import com.amap.api.maps.model.NavigateArrowOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.android.utils.BaseApplication
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.DPoint
import com.autonavi.amap.mapcore.IPoint
import com.autonavi.amap.mapcore.MapProjection
import com.peldeno.navi.R
import com.peldeno.navi.map.MapControl
import com.peldeno.navi.utils.NaviUtils
import com.peldeno.utils.MapsUtils
import kotlin.math.abs

/**
 * height sets the camera shift, 30% of it; points is edited in place by startSmoothMove; distance
 * sets the animation length together with the speed from NaviUtils.
 */
class ConstantlyService(var height: Int, var marker: Marker?,
                        var points: MutableList<LatLng>, var distance: Double) {

    /**
     * Gets the final route point or the current position in its object field and is then run;
     * while it is null nothing is reported.
     */
    var packet: Packet? = null

    /**
     * Target camera bearing of the current segment, set by start.
     */
    private var bearing: Float = 0F
    /**
     * Bearing the camera actually shows, stepped toward bearing by padding on each move frame.
     */
    private var lastbearing: Float = 0F
    private var smoothMarker : MovingPointOverlay? = null
    private var stop = false
    //每次移动时朝向的调整步长
    private var padding = 0.08F
    //动画总时长
    private var duration: Long = (10 * 1000).toLong()
    //下一个转弯角度是否是大角度
    private var bigangle = false

    var isAutoMove = true

    /**
     * 0 when the new segment bearing is above lastbearing, 1 otherwise; with bigangle, 0 turns
     * down through 0 and 1 turns up through 360.
     */
    private var type = 0

    /**
     * Point list and style of the travelled line; null until addEndLine first runs after each
     * start or stop.
     */
    private var alreadyoptinons: PolylineOptions? = null
    private var navigateArrow: NavigateArrow?= null
    private var alreadyline: Polyline? = null
    /**
     * Route index last added to the travelled line, compared with the overlay's index to add any
     * skipped vertices.
     */
    private var endIndex = -1

    /**
     * Index of the vertex the current turn arrow sits on; once start runs for that index or a
     * later one, the arrow is removed.
     */
    private var firt = 0
    private var nextbearing = 0F
    /**
     * Time of the last position report from addEndLine, for a 2000 ms throttle; starting at 0
     * makes the first report immediate.
     */
    private var updatetime = 0L

    /**
     * 停止动画
     */
    fun stopSmoothMove() {
        // The camera-follow branch and the travelled-line update in move() check this flag.
        stop = true
        // Clearing the options makes the next addEndLine call build a new line from the route
        // start.
        alreadyoptinons = null
        if (alreadyline != null) {
            alreadyline!!.remove()
        }
        alreadyline = null
        if (navigateArrow != null) {
            if (navigateArrow!!.points != null) {
                navigateArrow!!.points.clear()
            }
            navigateArrow?.remove()
        }
        navigateArrow = null

        smoothMarker?.removeMarker()
        smoothMarker?.stopMove()
        // With the overlay dropped, the next startSmoothMove creates a new one.
        smoothMarker = null
    }

    /**
     * Does nothing while no overlay exists, that is before startSmoothMove or after
     * stopSmoothMove.
     */
    fun resumeSmoothMove() {
        smoothMarker?.resumeSmoothMove()
    }

    fun pauseMoveSmoothMove() {
        smoothMarker?.pauseMove()
    }

    private fun addRightTipsMarker(aMap: AMap, latLng: LatLng) {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLUE)

    }

    /**
     * 动画移动
     */
    fun startSmoothMove(mapControl: MapControl?) {
        if (mapControl == null) return
        if (points.size > 0) {
            stop = false
            // Halts any running animation before the route and listener are replaced.
            smoothMarker?.stopMove()
            if (smoothMarker == null) {
                smoothMarker = MovingPointOverlay(mapControl.map, marker)
            }

            var position = points[0]//第一个点是位置
            //查询和第一个点距离最短的点作为起点
            val shortest = SpatialRelationUtil.calShortestDistancePoint(points, position)
            // Writing the start position over the returned index and slicing from there makes the
            // animation begin exactly at that position.
            points[shortest.first] = position//替换最短的点
            val subList = points.subList(shortest.first, points.size)
            mapControl.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(subList.get(0), 19F))
            val sh = NaviUtils.getShipSpeed()
            // Rounded to milliseconds: distance 2 and speed 10 give 2*60*1000/10 = 12000, plus
            // 0.5, so 12000 ms.
            duration = ((distance * 60 * 1000)/ sh + 0.5).toLong()
            // Running start for index 0 sets bearing to the first segment and places the first
            // arrow; copying it into lastbearing starts the camera aligned, with no easing.
            start(mapControl.map!!, subList, 0)
            lastbearing = bearing
            mapControl.map?.moveCamera(CameraUpdateFactory.scrollBy(0F, -height * 0.3f))
            smoothMarker?.setMoveListener(object : MovingPointOverlay.MoveListener {

                override fun moveIndex(rate: Double, index: Int) {
                    start(mapControl.map!!, subList, index)
                    // Whenever rate is below 1.0, the route's last point is sent through packet.
                    if (rate < 1.0) {
                        val p = subList.get(subList.size - 1)
                        packet?.`object` = p
                        packet?.run()
                    }
                }

                override fun move(point: IPoint) {
                    if (!stop) {
                        if (isAutoMove) {
                            if (bearing != lastbearing) {
                                // Example for type 0: lastbearing 10 and bearing 350 step down to
                                // 0, wrap to 360, keep falling and snap to 350 once at or below
                                // it; type 1 mirrors this upward through 360.
                                if (bigangle) {
                                    if (type == 0) {
                                        lastbearing -= padding
                                        if (lastbearing <= 0) {
                                            lastbearing += 360
                                        }
                                        if (lastbearing > 180 && lastbearing <= bearing) {
                                            lastbearing = bearing
                                        }
                                    } else {
                                        lastbearing += padding
                                        if (lastbearing >= 360) {
                                            lastbearing -= 360
                                        }
                                        if (lastbearing < 180 && lastbearing >= bearing) {
                                            lastbearing = bearing
                                        }
                                    }
                                } else {
                                    // Plain turn: step toward the target and clamp so it is never
                                    // overshot.
                                    if (bearing > lastbearing) {
                                        lastbearing += padding
                                        if (lastbearing > bearing)
                                            lastbearing = bearing
                                    } else {
                                        lastbearing -= padding
                                        if (lastbearing <= bearing)
                                            lastbearing = bearing
                                    }
                                }
                            }
                            // The camera is recentred on the overlay's current point with the
                            // eased bearing, then shifted by 30% of height as at start.
                            mapControl.map?.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(lastbearing, point))
                            mapControl.map?.moveCamera(CameraUpdateFactory.scrollBy(0F, -height * 0.3f))
                        }
                    }
                    if (!stop) {
                        addEndLine(mapControl.map!!, point, subList)
                    }
                }
            })
            smoothMarker?.setPoints(subList)
            smoothMarker?.setTotalDuration(duration)
            smoothMarker?.startSmoothMove()
        }
    }

    /**
     * Keeps the travelled line equal to the route vertices passed so far plus the overlay's
     * current interpolated position as its last point.
     */
    private fun addEndLine(aMap: AMap, point: IPoint, subList: List<LatLng>) {
        //划线
        if (alreadyoptinons == null) {
            alreadyoptinons = PolylineOptions()
            alreadyoptinons!!.add(subList[0])

            endIndex = 0
            alreadyoptinons!!.width(40F)
            alreadyoptinons!!.setFootPrintGap(192f)
            alreadyoptinons!!.zIndex(4F)
            val bt = Tools.getBitmap(
                BaseApplication.getBaseApplication(),
                R.drawable.ic_custtexture_selected
            )
            alreadyoptinons!!.setFootPrintTexture(BitmapDescriptorFactory.fromBitmap(bt))
            val btp = Tools.getBitmap(
                BaseApplication.getBaseApplication(),
                R.drawable.ic_custtexture_past
            )
            alreadyoptinons!!.setCustomTexture(BitmapDescriptorFactory.fromBitmap(btp))
            alreadyoptinons!!.color(Color.BLUE)
            alreadyoptinons!!.zIndex(4f)
            alreadyline = aMap.addPolyline(alreadyoptinons)
        } else {
            val endPoint = DPoint()
            // Converts the overlay's internal point to longitude in x and latitude in y.
            MapProjection.geo2LonLat(point.x, point.y, endPoint)
            // New vertex reached: drop the previous tail point, add every vertex skipped since
            // endIndex, then the new vertex; endIndex 3 and overlay index 6 add 4, 5 and then 6.
            if (endIndex != smoothMarker!!.index) {
                val passedIndex = endIndex
                endIndex = smoothMarker!!.index

                // With two or fewer points nothing is removed, so the seed point and the next
                // point stay.
                if (alreadyoptinons!!.points.size > 2) {
                    alreadyoptinons!!.points.removeAt(alreadyoptinons!!.points.size - 1)
                }

                for (i in passedIndex + 1 until endIndex) {
                    alreadyoptinons?.add(subList[i])
                }
                alreadyoptinons?.add(subList[smoothMarker!!.index])
            } else {
                // Same vertex: the previous tail point is removed and the new position is added
                // below.
                if (alreadyoptinons!!.points.size > 2) {
                    alreadyoptinons!!.points.removeAt(alreadyoptinons!!.points.size - 1)
                }
            }
            val latLng = LatLng(endPoint.y, endPoint.x)
            // Reports at most once per 2000 ms.
            if (System.currentTimeMillis() - updatetime > 2000 && alreadyline != null) {
                updatetime = System.currentTimeMillis()
                packet?.`object` = latLng
                packet?.run()
            }
            alreadyoptinons?.add(latLng)
            alreadyline?.setPoints(alreadyoptinons?.points)
        }
    }

    /**
     * Updates the target bearing and turn state for the segment starting at index i, then makes
     * sure an arrow marks the next bend ahead of i.
     */
    private fun start(aMap: AMap, subList: List<LatLng>, i: Int) {
        val lastpoint = subList[i]
        // At the last index, or when auto-move is off, bearing, type and padding keep their
        // values.
        if (i < subList.size - 1 && isAutoMove) {

            val point = subList[i + 1]
            // Identical consecutive points have no heading, so the next segment is used; the
            // recursive call also handles the arrow, hence the return.
            if (lastpoint.latitude == point.latitude && lastpoint.longitude == point.longitude) {
                start(aMap, subList, i + 1)
                return
            }
            var segmentBearing = MapsUtils.getAngle(
                lastpoint.longitude,
                lastpoint.latitude,
                point.longitude,
                point.latitude
            )
            bigangle = false
            // A difference over 180 means the turn is shorter across north; a lastbearing of
            // exactly 0 never counts as a big angle.
            if (lastbearing != 0F) {
                if (segmentBearing > lastbearing) {
                    if (segmentBearing - lastbearing > 180F) {//找出最大偏差角
                        bigangle = true
                    }
                } else
                    if (segmentBearing < lastbearing) {
                        if (lastbearing - segmentBearing > 180F) {
                            bigangle = true
                        }
                    }
            }
            type = if (segmentBearing > lastbearing) 0 else 1
            // Each move frame turns 0.2 on a wrapped turn and 0.1 otherwise, replacing the field's
            // initial 0.08.
            padding = if (bigangle) 0.2f else 0.1f
            bearing = segmentBearing
        }
        //如果推出当前点就清除
        if (firt <= i) {
            if (navigateArrow != null) {
                if (navigateArrow!!.points != null) {
                    navigateArrow!!.points.clear()
                }
                navigateArrow?.remove()
                navigateArrow = null
            }
        }
        if (navigateArrow == null){
            // Scans interior vertices after i and stops at the first whose angle with its
            // neighbours exceeds 0.003; if none does, no arrow is shown.
            for (j in i + 1 until (subList.size - 1)){
                if (j == 0){
                    continue
                }
                val first = subList[j - 1]
                val center = subList[j]
                val last = subList[j + 1]
                val angle = MapUtils.Angle(
                    first.longitude,
                    first.latitude,
                    center.longitude,
                    center.latitude,
                    last.longitude,
                    last.latitude
                )
                if (angle > 0.003){
                    firt = j
                    val fir = getArrowTail(first, center)
                    val las = getArrowHead(center, last)
                    // The arrow runs from a point just before the bend, through the bend, to a
                    // point just after it.
                    navigateArrow = aMap.addNavigateArrow(NavigateArrowOptions().add(fir, center, las).width(40F)
                        .topColor(Color.WHITE)
                        .sideColor(Color.BLUE)
                        .set3DModel(true))

                    break
                }
            }
        }
    }

    /**
     * Returns the point on the segment from start to end that lies 0.00003 short of end in
     * latitude, or in longitude when the latitude span is too small. For start (0, 0) and end
     * (0.0001, 0.0002): rh = 0.3, so the result is (0.00007, 0.00014), 70% along the segment.
     */
    private fun getArrowTail(start: LatLng, end: LatLng): LatLng {
        val h = abs(end.latitude - start.latitude)
        val w = abs(end.longitude - start.longitude)
        val lat: Double
        val lon: Double
        var sh = 0.00003

        // Latitude is tried first even if the longitude span is larger; the other axis is scaled
        // by the same ratio so the point stays on the segment.
        if (h > sh){
            val rh =sh / h
            if (end.latitude > start.latitude){
                lat = end.latitude - sh
            } else{
                lat = end.latitude + sh
            }
            lon = if (end.longitude < start.longitude){
                end.longitude + w * rh
            } else{
                end.longitude - w * rh
            }

        } else if (w > sh){
            val rw =sh / w
            if (end.longitude > start.longitude){
                lon = end.longitude - sh
            } else{
                lon = end.longitude + sh
            }
            lat = if (end.latitude < start.latitude){
                end.latitude + h * rw
            } else{
                end.latitude - h * rw
            }

        } else{
            // A segment shorter than 0.00003 on both axes gives start itself.
            return start
        }
        return LatLng(lat, lon)
    }


    /**
     * Returns the point just past start toward end, offset by sh in the same way as getArrowTail.
     */
    private fun getArrowHead(start: LatLng, end: LatLng): LatLng {
        // As in getArrowTail, latitude is tried first and the other axis is scaled by the same
        // ratio; a segment shorter than 0.00003 on both axes gives end.
        val h = abs(end.latitude - start.latitude)
        val w = abs(end.longitude - start.longitude)
        val lat: Double
        val lon: Double
        val sh = 0.00003
        if (h > sh){
            val rh =sh / h
            if (end.latitude > start.latitude){
                lat = start.latitude + sh
            } else{
                lat = start.latitude - sh
            }
            lon = if (end.longitude < start.longitude){
                start.longitude - w * rh
            } else{
                start.longitude + w * rh
            }

        } else if (w > sh){
            val rw =sh / w
            if (end.longitude > start.longitude){
                lon = start.longitude + sh
                lat = if (end.latitude < start.latitude){
                    start.latitude - h * rw
                } else{
                    start.latitude + h * rw
                }
            } else{
                lon = start.longitude - sh
                lat = if (end.latitude < start.latitude){
                    start.latitude - h * rw
                } else{
                    start.latitude + h * rw
                }
            }

        } else{
            return end
        }
        return LatLng(lat, lon)
    }

    /**
     * Returns the midpoint of the two points by averaging latitude and longitude.
     */
    private fun get(lastpoint: LatLng, point: LatLng): LatLng{
        val lon = (lastpoint.longitude + point.longitude) / 2
        val lat = (lastpoint.latitude + point.latitude) / 2
        return LatLng(lat, lon)
    }

    fun onDestroy() {

    }
}
