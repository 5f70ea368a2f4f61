/*
 * Moves a map marker along a route with a MovingPointOverlay while the camera follows and turns
 * toward each segment's heading. startSmoothMove trims the point list, sets the total duration
 * from distance and speed, and registers a listener. On each frame the listener steps the shown
 * bearing toward the target and calls addEndLine to grow the travelled line. On each vertex change
 * it calls start to recompute the target bearing and the turn arrow, so bearing, lastbearing,
 * padding, type and bigangle are state shared between start and the listener. stopSmoothMove
 * removes the overlay, the line and the arrow, and startSmoothMove can build them again.
 */
package com.peldeno.amap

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
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.Tools
import com.autonavi.amap.mapcore.DPoint
import com.autonavi.amap.mapcore.IPoint
import com.autonavi.amap.mapcore.MapProjection
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.navi.utils.NaviUtils
import kotlin.math.abs

/**
 * Camera offsets use height times 0.3, distance feeds the move duration, and results is read with
 * the same index as the trimmed point list when choosing arrow vertices.
 */
class ConstantlyService(
    var height: Int,
    var marker: Marker?,
    var points: MutableList<LatLng>,
    var results: List<RouteLatLng>,
    var distance: Double
) {


    /**
     * Total move time given to the overlay; startSmoothMove replaces it before use.
     */
    private var duration: Long = 10000

    /**
     * When false, the listener stops moving the camera and start stops recomputing the target
     * bearing, while the travelled line still grows.
     */
    var isAutoMove: Boolean = true

    /**
     * Overlay vertex index last folded into the travelled line; it is -1 until addEndLine first
     * runs and sets it to 0.
     */
    private var endIndex = -1

    /**
     * Points of the travelled line; null means the line has not been started, and stopSmoothMove
     * resets it so the next run begins again at the first vertex.
     */
    private var alreadyoptinons: PolylineOptions? = null

    private var alreadyline: Polyline? = null

    /**
     * Target bearing of the current segment, set by start.
     */
    private var bearing: Float = 0f

    /**
     * Bearing currently shown on the map, stepped by padding on each move callback until it equals
     * bearing.
     */
    private var lastbearing: Float = 0f

    /**
     * nowtime of the last position report, compared against the 2000 threshold in addEndLine.
     */
    private var updatetime: Long = 0

    private var navigateArrow: NavigateArrow? = null

    private var nextbearing: Float = 0f

    /**
     * True when target and shown bearing differ by more than 180 degrees, so rotation goes through
     * 0/360 rather than the long way round.
     */
    private var bigangle: Boolean = false

    /**
     * Degrees added or removed per move callback: start sets 0.2 for big-angle turns and 0.1
     * otherwise.
     */
    private var padding: Float = 0.08f

    private var smoothMarker: MovingPointOverlay? = null

    /**
     * 0 when the new bearing was larger than the shown one, 1 otherwise; with bigangle, 0 means
     * stepping down through 0 and 1 means stepping up through 360.
     */
    private var type: Int = 0

    /**
     * Route index of the vertex holding the current turn arrow; start removes the arrow once the
     * overlay index reaches it.
     */
    private var firt: Int = 0

    /**
     * Set by stopSmoothMove so that later move callbacks do nothing.
     */
    private var stop: Boolean = false

    /**
     * Reused for each report: its object is set to a longitude, latitude pair before it is handed
     * to LibManager.
     */
    var packet: Packet? = null

    fun stopSmoothMove() {
        // Set first so that callbacks arriving during teardown skip the camera and line updates.
        stop = true
        alreadyoptinons = null
        alreadyline?.remove()
        alreadyline = null
        navigateArrow?.points?.clear()
        navigateArrow?.remove()
        navigateArrow = null
        // Dropping the overlay makes the next startSmoothMove build a fresh one around marker.
        smoothMarker?.removeMarker()
        smoothMarker?.stopMove()
        smoothMarker = null
    }

    /**
     * Delegates to the overlay, so it does nothing after stopSmoothMove has cleared it.
     */
    fun resumeSmoothMove() {
        smoothMarker?.resumeSmoothMove()
    }

    fun pauseMoveSmoothMove() {
        smoothMarker?.pauseMove()
    }

    private fun addRightTipsMarker(aMap: AMap, latLng: LatLng) {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888) //建立一个空的BItMap
        val canvas = Canvas(bitmap)//初始化画布绘制的图像到icon上
        val color = Color.BLUE
        canvas.drawColor(color)
    }

    /**
     * Returns without effect when mapControl is null or points is empty. The trimmed subList is
     * shared by the listener, addEndLine and start, so all their indices refer to it.
     */
    fun startSmoothMove(mapControl: MapControl?) {
        if (mapControl == null) {
            return
        }
        if (points.isEmpty()) {
            return
        }
        stop = false
        // The overlay is created only once and reused; its previous move is stopped first.
        smoothMarker?.stopMove()
        if (smoothMarker == null) {
            smoothMarker = MovingPointOverlay(mapControl.map, marker)
        }


        // calShortestDistancePoint gives in pair.first the index of the route point nearest
        // firstPoint; that entry is replaced by firstPoint, and the move runs from there to the
        // end.
        val firstPoint = points.get(0);
        val pair = SpatialRelationUtil.calShortestDistancePoint(points, firstPoint);
        points.set(pair.first, firstPoint);

        val subList: List<LatLng> = points.subList(pair.first, points.size);
        mapControl.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(subList.get(0), 19f))
        // Adding 0.5 before truncating rounds to the nearest value: distance 2 with getShipSpeed 4
        // gives 2*60*1000/4 = 30000, which stays 30000.
        duration = (distance * 60 * 1000 / NaviUtils.getShipSpeed() + 0.5).toLong()
        //获取路径点的关系
        start(mapControl.map!!, subList, 0);
        // The shown bearing starts equal to the target, so the first frames do not rotate.
        lastbearing = bearing
        // Shifts the view by 30% of height; updateMapMarker gets the same offset on each frame, so
        // the offset is kept while following.
        mapControl.map?.moveCamera(CameraUpdateFactory.scrollBy(0f, -height * 0.3.toFloat()))
        smoothMarker?.setMoveListener(object : MovingPointOverlay.MoveListener {
            override fun move(point: IPoint, nowtime: Long) {
                if (!stop && isAutoMove) {
                    // Steps lastbearing by padding on each callback; the clamps keep it from
                    // overshooting bearing.
                    if (bearing != lastbearing) {
                        if (bigangle) {
                            // Example: shown 10, target 350: it falls by 0.2 to about 0, wraps to
                            // 360, then falls until it reaches 350, where the clamp sets it
                            // exactly.
                            if (type == 0) { //逆时针
                                lastbearing = lastbearing - padding
                                if (lastbearing <= 0) {
                                    lastbearing = lastbearing + 360
                                }
                                if (lastbearing > 180f && lastbearing <= bearing) {
                                    lastbearing = bearing
                                }
                            } else {//顺时针
                                lastbearing += padding
                                if (lastbearing >= 360) {
                                    lastbearing -= 360
                                }
                                if (180f > lastbearing && lastbearing >= bearing) {
                                    lastbearing = bearing
                                }
                            }
                        } else {
                            // Small turns move straight toward the target, e.g. 90 to 120 takes
                            // 300 steps of 0.1.
                            if (bearing > lastbearing) {
                                lastbearing += padding
                                if (lastbearing > bearing) {
                                    lastbearing = bearing
                                }
                            } else {
                                lastbearing -= padding
                                if (lastbearing <= bearing) {
                                    lastbearing = bearing
                                }
                            }
                        }
                    }
                    mapControl.updateMapMarker(lastbearing, -height * 0.3.toFloat(), point.x, point.y)
                }
                // Runs even when not auto-moving, so the travelled line keeps up with
                // the marker.
                if (!stop) {
                    addEndLine(mapControl.map!!, point, subList, nowtime)
                }
            }

            // Called when the overlay passes to a new vertex; start recomputes the target bearing
            // and may move the turn arrow.
            override fun moveIndex(progress: Double, index: Int) {

                //获取路径点的关系
                start(mapControl.map!!, subList, index);

                // While progress is below 1, the report carries the route's last point as
                // longitude, latitude.
                if (progress < 1) {
                    val last = subList[subList.size - 1]
                    packet?.`object` = doubleArrayOf(last.longitude, last.latitude)
                    LibManager.getInstance().addPacket(packet)
                }
            }

        })
        smoothMarker?.setPoints(subList)
        smoothMarker?.setTotalDuration(duration)
        smoothMarker?.startSmoothMove()
    }

    /**
     * Grows the travelled line behind the marker. The first call only creates the line at the
     * first vertex. Later calls keep passed vertices as fixed points and keep one trailing point
     * at the marker position, replacing it on each frame. While the line has two or fewer points
     * its last point is not removed, so the earliest positions stay in it.
     */
    private fun addEndLine(aMap: AMap, point: IPoint, subList: List<LatLng>, time: Long) {
        if (alreadyoptinons == null) {
            alreadyoptinons = PolylineOptions().add(subList.get(0))
            endIndex = 0
            alreadyoptinons?.width(40f)
            alreadyoptinons?.setFootPrintGap(192f)
            alreadyoptinons?.zIndex(4f)
            alreadyoptinons?.setFootPrintTexture(BitmapDescriptorFactory.fromBitmap(Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_custtexture_selected)))
            alreadyoptinons?.setCustomTexture(BitmapDescriptorFactory.fromBitmap(Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_custtexture_past)))
            alreadyoptinons?.color(Color.BLUE)
            alreadyoptinons?.zIndex(4f)
            alreadyline = aMap.addPolyline(alreadyoptinons)
        } else {
            var lonLat: DPoint = DPoint()
            // Converts the overlay's projected point back to longitude in x and latitude in y;
            // they are swapped into LatLng below.
            MapProjection.geo2LonLat(point.x, point.y, lonLat);

            // Example: endIndex 2 and overlay index 5: the trailing point is dropped, vertices 3
            // and 4 are added, then vertex 5, then the live position.
            if (endIndex != smoothMarker!!.index) {
                val passedIndex = endIndex
                endIndex = smoothMarker!!.index;
                //添加点，删掉最后一个点
                if (alreadyoptinons!!.points.size > 2) {
                    alreadyoptinons?.points?.removeAt(alreadyoptinons!!.points.size - 1)
                }
                // Once the marker passes vertices, they are kept as fixed points of the
                // travelled line.
                for (i in passedIndex + 1 until endIndex) {
                    alreadyoptinons?.add(subList.get(i))
                }
                alreadyoptinons?.add(subList.get(smoothMarker!!.index))
            } else {
                //删掉最后一个点
                if (alreadyoptinons!!.points.size > 2) {
                    alreadyoptinons?.points?.removeAt(alreadyoptinons!!.points.size - 1)
                }
            }
            val position = LatLng(lonLat.y, lonLat.x)
            //每2秒上报一次
            if (time - updatetime > 2000) {
                if (alreadyline != null) {
                    updatetime = time
                    packet?.`object` = doubleArrayOf(position.longitude, position.latitude)
                    LibManager.getInstance().addPacket(packet)
                }
            }

            // The live position becomes the trailing point that the next call removes.
            alreadyoptinons?.add(position)
            alreadyline?.setPoints(alreadyoptinons?.points)
        }
    }

    /**
     * Sets the target bearing for the segment starting at index and places the next turn arrow.
     * Consecutive identical points give no direction, so they are skipped by recursing to index+1.
     * Bearing work runs only when isAutoMove is true and index is not the last point.
     */
    private fun start(aMap: AMap, subList: List<LatLng>, index: Int) {
        var neighbour: LatLng
        var current = subList.get(index)
        if (index < subList.size - 1 && isAutoMove) {
            neighbour = subList.get(index + 1)
            if (current.latitude == neighbour.latitude && current.longitude == neighbour.longitude) {
                start(aMap, subList, index + 1);
                return;
            }
            val lb = MapsUtils.getAngle(current.longitude, current.latitude, neighbour.longitude, neighbour.latitude)
            bigangle = false
            // With lastbearing exactly 0, no turn counts as big, so the step goes straight toward
            // lb.
            if (lastbearing != 0.0f) {
                // Example: shown 10 and lb 350 differ by 340, so bigangle is set, and type 0 then
                // makes the listener step down through 0.
                if (lb > lastbearing) {
                    if (lb - lastbearing > 180f) {
                        bigangle = true
                    }
                } else if (lb < lastbearing) {
                    if (lastbearing - lb > 180f) {
                        bigangle = true
                    }
                }
            }
            if (lb > lastbearing) {
                type = 0
            } else {
                type = 1
            }

            if (bigangle) {
                padding = 0.2f
            } else {
                padding = 0.1f
            }
            bearing = lb
        }

        // Once the overlay reaches or passes the arrow's vertex, the arrow is removed and a new
        // one is searched for; before that, it stays.
        if (firt <= index) {
            if (navigateArrow != null) {
                navigateArrow?.points?.clear();
                navigateArrow?.remove();
                navigateArrow = null;
            }
        }

        if (navigateArrow == null) {
            //添加转向箭头
            for (i in index + 1 until subList.size - 1) {
                if (i != 0 && results.get(i).level == 1) {
                    continue
                }
                neighbour = subList.get(i - 1)
                current = subList.get(i)
                if (i != 0) {
                    var next = subList.get(i + 1)
                    val anglesub = MapUtils.Angle(neighbour.longitude, neighbour.latitude, current.longitude, current.latitude, next.longitude, next.latitude)
                    if (anglesub > 0.003) {
                        //角度大于0.003，就添加转向箭头
                        firt = i
                        // The arrow runs from a point on the incoming segment, through the vertex,
                        // to a point on the outgoing segment.
                        val point0 = getArrowTail(neighbour, current)
                        val point2 = getArrowHead(current, next)
                        navigateArrow = aMap.addNavigateArrow(
                                NavigateArrowOptions().add(point0, current, point2)
                                        .width(40f)
                                        .topColor(Color.WHITE)
                                        .sideColor(Color.BLUE)
                                        .set3DModel(true)
                        )
                        //结束
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns a point stepped back from end toward start by 0.00003 of latitude, with longitude
     * moved in proportion. If the latitude gap is 0.00003 or less, the step is taken in longitude
     * instead, and if both gaps are that small it returns start. Example: start (0, 0) and end
     * (0.0001, 0.0002) as latitude, longitude give ff 0.3 and the point (0.00007, 0.00014).
     */
    private fun getArrowTail(start: LatLng, end: LatLng): LatLng {
        val sublat = abs(end.latitude - start.latitude);
        val sublon = abs(end.longitude - start.longitude);
        var lat = end.latitude
        var lon = end.longitude

        lat = if (sublat > 0.00003) {
            //  y=0.00003
            val ff: Double = 0.00003 / sublat;
            if (end.latitude > start.latitude) {
                if (end.longitude < start.longitude) {
                    lon = end.longitude + sublon * ff
                    end.latitude - 0.00003
                } else {
                    lon = end.longitude - sublon * ff
                    end.latitude - 0.00003
                }
            } else {
                if (end.longitude < start.longitude) {
                    lon = end.longitude + sublon * ff
                    end.latitude + 0.00003
                } else {
                    lon = end.longitude - sublon * ff
                    end.latitude + 0.00003
                }
            }
        } else if (sublon > 0.00003) {
            // x=0.00003
            val ff: Double = 0.00003 / sublon;
            if (end.longitude > start.longitude) {
                lon = end.longitude - 0.00003;
                if (end.latitude < start.latitude) {
                    end.latitude + sublat * ff
                } else {
                    end.latitude - sublat * ff
                }
            } else {
                lon = end.longitude + 0.00003;
                if (end.latitude < start.latitude) {
                    end.latitude + sublat * ff
                } else {
                    end.latitude - sublat * ff
                }
            }
        } else {
            return start
        }
        return LatLng(lat, lon)
    }

    /**
     * Returns end when both gaps are 0.00003 or less. Example: start (0, 0) and end (0.0001,
     * 0.0002) give (0.00003, 0.00006).
     */
    private fun getArrowHead(start: LatLng, end: LatLng): LatLng {
        val sublat = abs(end.latitude - start.latitude);
        val sublon = abs(end.longitude - start.longitude);
        var lat = start.latitude
        var lon = start.longitude
        // Same offset as getArrowTail but forward from start toward end, giving the arrow head.
        lat = if (sublat > 0.00003) {
            //  y=0.00003
            val ff: Double = 0.00003 / sublat;
            if (end.latitude > start.latitude) {
                if (end.longitude < start.longitude) {
                    lon = start.longitude - sublon * ff
                    start.latitude + 0.00003
                } else {
                    lon = start.longitude + sublon * ff
                    start.latitude + 0.00003
                }
            } else {
                if (end.longitude < start.longitude) {
                    lon = start.longitude - sublon * ff
                    start.latitude - 0.00003
                } else {
                    lon = start.longitude + sublon * ff
                    start.latitude - 0.00003
                }
            }
        } else if (sublon > 0.00003) {
            // x=0.00003
            val ff: Double = 0.00003 / sublon;
            if (end.longitude > start.longitude) {
                lon = start.longitude + 0.00003;
                if (end.latitude < start.latitude) {
                    start.latitude - sublat * ff
                } else {
                    start.latitude + sublat * ff
                }
            } else {
                lon = start.longitude - 0.00003;
                if (end.latitude < start.latitude) {
                    start.latitude - sublat * ff
                } else {
                    start.latitude + sublat * ff
                }
            }
        } else {
            return end
        }
        return LatLng(lat, lon)
    }

    /**
     * Midpoint by averaging latitudes and longitudes, e.g. (0, 0) and (2, 4) give (1, 2).
     */
    private fun get(lastpoint: LatLng, point: LatLng): LatLng {
        return LatLng((lastpoint.latitude + point.latitude) / 2.0, (lastpoint.longitude + point.longitude) / 2.0)
    }

    fun onDestroy() {
    }
}
