/*
 * Draws rows of a map database onto a map view. selectData builds an SQL query for rows whose
 * bounding box overlaps the requested area and whose scale entry covers the zoom level. drawData
 * then sends each returned MapData to a builder chosen by its geometry type. The builders parse
 * the WKT-style geometry text and convert each GPS coordinate through one shared
 * CoordinateConverter. They style the result from the styles map and add markers, polygons or
 * polylines, plus text label markers. The styles and scales maps are filled from JSON files by
 * createStypes and createScales, which ready() triggers. A feature already recorded under its id
 * is not drawn again; later calls only refresh its time and the visibility of its labels.
 */
package com.peldeno.navi.traffic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlay
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.peldeno.navi.R
import com.peldeno.navi.router.DrawHandle
import com.peldeno.sql.SqlUtils
import org.json.JSONArray
import org.json.JSONException

class MapDrawHandle(context: Context) : DrawHandle(context) {
    /**
     * Style definitions keyed by style name and looked up by MapData.style. createStypes replaces
     * the whole content in one step. While the map is empty, every builder logs the missing style
     * and draws either nothing or a default shape.
     */
    private val styles = HashMap<String, StyleData>()
    /**
     * Scale definitions keyed by name, filled once by createScales. minscale/maxscale decide which
     * scales selectData queries for a zoom level. min/max decide whether label markers are visible
     * at the current zoom.
     */
    private val scales = HashMap<String, ScaleData>()
    /**
     * Set while createStypes is reading the style files, so ready() and repeated calls do not
     * start a second load meanwhile.
     */
    private var reading = false
    private var mapdataLayer: TileOverlay? = null
    /**
     * When this is 1, drawText paints label text white; any other value paints it black.
     */
    private var nightMode = 0


    /**
     * Casts the item to MapData, so any other type throws ClassCastException. Every shape is drawn
     * at zIndex 2. Geometry types not listed below, such as a single LINESTRING, are ignored
     * without a message.
     */
    override fun drawData(any: Any, time: Long) {
        val data = any as MapData

        when (data.geometryType) {
            "POINT" -> getPoints(data, 2, this.mapView, time)
            "MULTIPOINT" -> getPoints(data, 2, this.mapView, time)
            "POLYGON" -> getPolygon(data, 2, this.mapView, time)
            "MULTIPOLYGON" -> getPolygons(data, 2, this@MapDrawHandle.mapView, time)
            "MULTILINESTRING" -> getPolylines(data, 2, this.mapView, time)
        }
    }

    override fun open(mapView: TextureMapView) {
        super.open(mapView)
    }

    /**
     * After the base class closes, hides the tile overlay if one is held.
     */
    override fun close() {
        super.close()
        if (this.mapdataLayer != null) {
            mapdataLayer!!.isVisible = false
        }
    }

    /**
     * The id gets a "point_" prefix, so point overlays are tracked apart from polygon and polyline
     * overlays, which use the raw row id. On a first draw the icon is chosen in this order: a file
     * bitmap named by the style, then a drawable resource with the same name, then a solid square
     * of the style colour. If all of these fail, or the style is missing, control falls through to
     * the default map_ic_02 marker at the end.
     */
    private fun getPoints(obj: MapData, zIndex: Int, mapView: TextureMapView?, time: Long) {
        val id = "point_" + obj.id
        var markers: MarkerData? = null
        val overlays = getBaseOverlay(id)
        // Read before the branch because both the first-draw path and the refresh path use it to
        // decide label visibility.
        val scaleData = scales[obj.style]
        // A new draw happens only when no entry exists for the id, or the entry holds no object.
        // Otherwise the feature counts as already drawn.
        if (overlays == null || overlays.`object` == null) {
            // The marker is placed at the row's maxlat/maxlng corner, not at its lat/lng fields.
            val pos = LatLng(obj.maxlat, obj.maxlng)
            val data: StyleData? = styles[obj.style]
            var picHeight = 0
            if (data != null) {
                // If the file bitmap is missing, the icon string is tried as a drawable name.
                // getIdentifier returns 0 when no such resource exists, and then bitmap stays
                // null.
                var bitmap = getFileBitmap(data.icon, data.size)
                if (bitmap == null) {
                    val resId: Int =
                        context.resources.getIdentifier(
                            data.icon,
                            "drawable",
                            context.packageName
                        )
                    if (resId != 0) {
                        bitmap = getBitmap(resId)
                    }
                }
                if (bitmap != null) {
                    picHeight = bitmap.height
                    // The anchor comes from the style's ox/oy (default 0.5). The rotation is 360
                    // minus the style angle, so an angle of 30 gives 330. The marker's object is
                    // the MapData itself.
                    val pointMarker =
                        mapView!!.map.addMarker(
                            MarkerOptions().anchor(data.ox, data.oy)
                                .zIndex(zIndex.toFloat())
                                .rotateAngle((360 - data.angle).toFloat()).setFlat(false)
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .position(pos)
                        )
                    pointMarker.isClickable = true
                    pointMarker.`object` = obj
                    markers = addBaseOverlay(id, pointMarker, time)
                } else if (!TextUtils.isEmpty(data.color) && data.size > 0) {
                    // Without an icon, a square of size × size pixels is filled with the style
                    // colour, for example a 12×12 red square for size 12 and colour "#FF0000".
                    // This path needs a non-empty colour and a size above 0.
                    val colorBitmap: Bitmap = Bitmap.createBitmap(
                        data.size,
                        data.size,
                        Bitmap.Config.ARGB_8888
                    )
                    picHeight = colorBitmap.height
                    val canvas = Canvas(colorBitmap)
                    canvas.drawColor(Color.parseColor(data.color))
                    val pointMarker =
                        mapView!!.map.addMarker(
                            MarkerOptions().anchor(0.5f, 0.5f)
                                .zIndex(zIndex.toFloat())
                                .rotateAngle(0f).setFlat(false)
                                .icon(BitmapDescriptorFactory.fromBitmap(colorBitmap))
                                .position(pos)
                        )
                    // The descriptor has already been built from the bitmap before it is recycled.
                    // Unlike the icon branch, the marker's object here is the id string, not the
                    // MapData.
                    colorBitmap.recycle()
                    pointMarker.isClickable = true
                    pointMarker.`object` = id
                    markers = addBaseOverlay(id, pointMarker, time)
                } else {
                    // No icon and no usable colour: markers stays null, so no label is added below
                    // and the default marker is drawn further down.
                    Log.e("TAG", data.icon + "找不到icon")
                }
                // picHeight carries the icon height, so the label bitmap can be tall enough to sit
                // above the icon (see drawText).
                addTextMarker(obj.name, markers, data.textSize, scaleData, picHeight, zIndex, pos)
            } else run {
                if (TextUtils.isEmpty(obj.style)) {
                    Log.e(
                        "TAG",
                        "数据并没有配置绘制样式:" + obj.typeString + obj.type + ":" + obj.name
                    )
                } else {
                    Log.e(
                        "TAG",
                        obj.style + "配置找不到:" + obj.typeString + obj.type + ":" + obj.name
                    )
                }
            }
        } else {
            // Refresh path: stamps the new time and shows or hides each existing label for the
            // current zoom, then returns before any default marker is drawn.
            overlays.time = time
            if (overlays.texts != null) {
                // A label is visible only when max > 0 and min ≤ zoom ≤ max. With min 14 and max
                // 18, zoom 16 shows it and zoom 19 hides it. A scale with max 0, or no scale
                // entry, keeps labels hidden at every zoom.
                val visible =
                    scaleData != null && scaleData.max > 0 && scaleData.max >= getZoom() && scaleData.min <= getZoom()
                for (marker in overlays.texts!!) {
                    marker.isVisible = visible
                }
            }
            return
        }

        // A styled marker was added, so the default icon is skipped.
        if (markers != null) {
            return
        }
        // Default marker for points without a usable style or icon. It is flat, unlike the styled
        // markers.
        val bitmap: Bitmap = getBitmap(R.drawable.map_ic_02)!!

        val pointMarker =
            mapView!!.map.addMarker(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(0f).setFlat(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(LatLng(obj.maxlat, obj.maxlng))
            )
        pointMarker.isClickable = true
        pointMarker.`object` = obj

        addBaseOverlay(id, pointMarker, time)

    }

    /**
     * Renders the text into a bitmap and adds it as a non-clickable marker at pos. The marker is
     * appended to the overlay entry's texts list, which is created on first use, so refresh passes
     * can toggle it later. Nothing happens when the text is empty or no overlay entry was created.
     * The marker starts hidden and is then shown only if the zoom lies inside the scale's
     * min..max.
     */
    private fun addTextMarker(
        text: String,
        marker: MarkerData?,
        textSize: Int,
        scaleData: ScaleData?,
        picHeight: Int,
        zIndex: Int,
        pos: LatLng
    ) {
        if (TextUtils.isEmpty(text) || marker == null) {
            return
        }
        // The bitmap is picHeight plus 1.6 × the text height tall, with the text drawn at its top.
        // With the 0.5/0.5 anchor, the text therefore lands above the position. For a 40 px icon
        // and 20 px text, the bitmap is 72 px high, its centre sits at 36 px, and the text fills
        // rows 0–20.
        var textbit = drawText(text, textSize, picHeight)
        val pointMarker =
            mapView!!.map.addMarker(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(0f).setFlat(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(textbit))
                    .position(pos).visible(false)
            )
        pointMarker.isVisible =
            scaleData != null && scaleData.max > 0 && scaleData.max >= getZoom() && scaleData.min <= getZoom()
        pointMarker.isClickable = false
        textbit.recycle()
        if (marker.texts == null) {
            marker.texts = ArrayList()
        }
        marker.texts?.add(pointMarker)
    }

    private var coordinateConverter: CoordinateConverter? = null

    /**
     * Creates the converter once with GPS as the source type. Callers set a point with coord() and
     * then read convert() on this shared instance, so these two calls must stay next to each other
     * for each point.
     */
    private val coord: CoordinateConverter
        get() {
            if (coordinateConverter == null) {
                coordinateConverter = CoordinateConverter(context)
                coordinateConverter!!.from(CoordinateConverter.CoordType.GPS)
            }
            return coordinateConverter!!
        }

    /**
     * Builds a MULTIPOLYGON feature. The geometry text is split into polygons and rings, and each
     * ring becomes a closed list of converted points. The style name then picks one of several
     * drawing recipes: textured outline plus icon, single polygon, every ring as a polygon,
     * tick-line texture, or a generic filled polygon. A label is added when a shape was
     * registered.
     */
    private fun getPolygons(data: MapData, zIndex: Int, mapView: TextureMapView?, time: Long) {
        var markers: MarkerData? = null
        val pointList = ArrayList<LatLng>()
        var drawType = 0
        val style: StyleData? = styles[data.style]
        val id = data.id
        val overlays = getBaseOverlay(id)
        if (overlays == null || overlays.`object` == null) {
            // The keyword is removed and the text is split on "))", which gives one chunk per
            // polygon. A leftover such as ")" after the final split is dropped by the length test
            // below.
            val latLngsArray = data.geometryString.replace("MULTIPOLYGON", "")
                .split("\\)\\)".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val latLngsArrays = ArrayList<ArrayList<LatLng>>()
            for (latLngString in latLngsArray) {
                // 转为经纬度
                val latLngString = latLngString.trim { it <= ' ' }
                // Chunks of 10 characters or fewer are treated as leftover brackets, not
                // coordinates.
                if (latLngString.length > 10) {
                    val geometryPolygon =
                        latLngString.split("\\)".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    for (geometry in geometryPolygon) {
                        val latLngsStrings =
                            geometry.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        val latLngs = ArrayList<LatLng>()
                        for (latLngsString in latLngsStrings) {
                            val latLngString =
                                latLngsString.replace("(", "").split(" ".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            // Skips fragments with fewer than two tokens, such as the empty text
                            // between a ")" and the following "," when a polygon has more than one
                            // ring.
                            if (latLngString.size < 2) {
                                continue
                            }

                            // Coordinates come as "x y", which is longitude then latitude, so
                            // index 1 is the latitude.
                            val latlng =
                                LatLng(latLngString[1].toDouble(), latLngString[0].toDouble())

                            this.coord.coord(latlng)
                            latLngs.add(coord.convert())
                        }

                        // A ring needs more than 3 points to be kept, and is then closed by
                        // repeating its first point. A 4-point ring becomes 5 points; a 3-point
                        // ring is dropped.
                        if (latLngs.size > 3) {
                            latLngs.add(latLngs[0])
                            latLngsArrays.add(latLngs)
                        }
                    }
                }
            }

            if (style != null) {
                if (style.name == "JIAYOU01" || style.name == "RSCSTA50" || style.name == "LINHCC01" || style.name == "TAOZHA01" || style.name == "WATCON06" || style.name == "CZGLQU01" || style.name == "ACHARE51") {
                    // These styles use only the first ring. If no ring survived parsing, this
                    // index throws.
                    val latLngs = latLngsArrays[0]
                    val iconStr = style.icon
                    // The icon string must hold two comma-separated names. The second is the line
                    // texture and the first is the marker icon placed at data.lat/lng.
                    if (iconStr != null && iconStr.contains(",")) {
                        val iconStyles = iconStr.split(",")
                        var ico = getFileBitmap(
                            iconStyles[1],
                            null,
                            (context.resources.displayMetrics.density * 2).toInt()
                        )
                        if (ico != null) {
                            val matrix = Matrix()
                            // Turning the texture 90° swaps its width and height. The line width
                            // is 1.4 × the new width, so a 10×4 bitmap becomes 4×10 and the line
                            // is 5.6 px wide.
                            matrix.setRotate(90f, ico.width / 2f, ico.height / 2f)
                            ico = Bitmap.createBitmap(
                                ico,
                                0,
                                0,
                                ico.width,
                                ico.height,
                                matrix,
                                true
                            )
                            val polylineOptions =
                                PolylineOptions().addAll(latLngs).width(ico.width * 1.4f)
                                    .zIndex(zIndex.toFloat())
                            polylineOptions.customTexture =
                                BitmapDescriptorFactory.fromBitmap(ico)
                            // Butt caps end the textured line exactly at its end points.
                            polylineOptions.lineCapType(PolylineOptions.LineCapType.LineCapButt)
                            markers = addBaseOverlay(id, mapView!!.map.addPolyline(polylineOptions), time)

                            // The second getFileBitmap argument here is density DPI × 15, for
                            // example 45 when the DPI value is 3.
                            ico = getFileBitmap(
                                iconStyles[0],
                                (LibManager.getInstance().getDensityDPI(context) * 15.0).toInt()
                            )
                            var latlgn = LatLng(data.lat, data.lng)
                            val polygonMarker =
                                mapView.map.addMarker(
                                    MarkerOptions().anchor(0.5f, 0.5f)
                                        .zIndex(zIndex.toFloat())
                                        .rotateAngle(0f).setFlat(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ico))
                                        .position(latlgn)
                                )
                            polygonMarker.`object` = data
                            polygonMarker.isClickable = true
                            // The icon marker is added to the same entry as the outline, so both
                            // are held under one id. If addBaseOverlay returned null, the marker
                            // stays on the map without being recorded.
                            if (markers?.markers == null && markers != null) markers.markers =
                                ArrayList()
                            markers?.markers?.add(polygonMarker)
                        }
                    }

                } else if (style.name == "BRIDGE01" || style.name == "PONTON01" || style.name == "BUISGL01" || style.name == "SMCFAC01" || style.name == "GATCON01" || style.name == "VEGATN01") {
                    // These styles draw the first ring as one polygon with a stroke as wide as the
                    // density DPI value. A missing or unparsable scolor leaves strokeColor at 0,
                    // and then nothing is drawn. If only the fill colour fails to parse, the fill
                    // falls back to 0, which is transparent.
                    val latLngs = latLngsArrays[0]
                    var strokeColor = 0
                    var fillColor: Int
                    try {
                        strokeColor = if (!TextUtils.isEmpty(style.scolor)) {
                            Color.parseColor(style.scolor)
                        } else {
                            0
                        }
                        fillColor = if (!TextUtils.isEmpty(style.color)) {
                            Color.parseColor(style.color)
                        } else {
                            0
                        }

                    } catch (ev: Exception) {
                        fillColor = 0
                    }
                    if (strokeColor != 0) {
                        val polygonOptions = PolygonOptions()
                            .addAll(latLngs).strokeColor(strokeColor)
                            .strokeWidth(
                                LibManager.getInstance()
                                    .getDensityDPI(BaseApplication.getBaseApplication()).toFloat()
                            ).fillColor(
                                fillColor
                            )
                            .zIndex(zIndex.toFloat())
                        markers = addBaseOverlay(id, mapView!!.map.addPolygon(polygonOptions), time)
                    }
                } else if (style.name == "DEPARE01") {
                    var strokeColor = 0
                    var fillColor: Int
                    try {
                        strokeColor = if (!TextUtils.isEmpty(style.scolor)) {
                            Color.parseColor(style.scolor)
                        } else {
                            0
                        }
                        fillColor = if (!TextUtils.isEmpty(style.color)) {
                            Color.parseColor(style.color)
                        } else {
                            0
                        }

                    } catch (ev: Exception) {
                        fillColor = 0
                    }
                    for (latLngs in latLngsArrays) {
                        if (strokeColor != 0) {
                            val polygonOptions = PolygonOptions()
                                .addAll(latLngs).strokeColor(strokeColor).strokeWidth(
                                    LibManager.getInstance()
                                        .getDensityDPI(BaseApplication.getBaseApplication()).toFloat()
                                )
                                .fillColor(
                                    fillColor
                                )
                                .zIndex(0f)

                            var polygon = mapView!!.map.addPolygon(polygonOptions)
                            if (markers == null) {
                                markers = addBaseOverlay(id, polygon, time)
                            }
                            if (markers?.markers == null && markers != null) markers.markers =
                                ArrayList()
                            markers?.markers?.add(polygon)
                        }
                    }


                } else if (style.name == "BERARE01") {
                    // Shares the cached tick bitmap stored under the Color.BLACK key with
                    // createPIPSOL01. Both build the same image: a centred vertical line from 40%
                    // of the height to the bottom. Whichever runs first creates it.
                    val latLngs = latLngsArrays[0]
                    var icon = hashMap.get(Color.BLACK)
                    if (icon == null) {
                        icon = Bitmap.createBitmap(
                            (context.resources.displayMetrics.density * 20).toInt(),
                            (context.resources.displayMetrics.density * 20).toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        var canvas = Canvas(icon)
                        val paint = Paint()
                        paint.setTextAlign(Paint.Align.CENTER)
                        paint.setStrokeWidth(context.resources.displayMetrics.density)
                        paint.setColor(Color.BLACK)
                        paint.setAntiAlias(true)
                        // 画一条垂直线
                        canvas.drawLine(
                            icon.width / 2 - ((paint.strokeWidth) / 2),
                            icon.height * 0.4f,
                            icon.width / 2 - ((paint.strokeWidth) / 2),
                            icon.height * 1.0f, paint
                        )
                        hashMap.put(Color.BLACK, icon)
                    }
                    markers =
                        addBaseOverlay(id, DottedLine(latLngs, icon!!, zIndex, mapView), time)

                } else {
                    // SLCONS15 sets drawType to 1, which skips the polygon. Any other unknown name
                    // is logged, then drawn as the first ring with a 1 px stroke, but only when
                    // both colour and scolor are set.
                    if (style.name == "SLCONS15") {
                        drawType = 1
                    } else {
                        Log.e("TAG", style.name + "========" + data.geometryType)
                    }
                    if (drawType == 0 && !TextUtils.isEmpty(style.color)) {
                        try {
                            var fillColor = Color.parseColor(style.color)
                            var strokeColor = 0
                            if (!TextUtils.isEmpty(style.scolor)) {
                                strokeColor =
                                    Color.parseColor(style.scolor)
                            }

                            if (strokeColor != 0) {
                                val latLngs = latLngsArrays[0]

                                val polygonOptions = PolygonOptions()
                                    .addAll(latLngs).strokeColor(strokeColor)
                                    .strokeWidth(1f).fillColor(fillColor)
                                    .zIndex(zIndex.toFloat())
                                markers = addBaseOverlay(id, mapView!!.map.addPolygon(polygonOptions), time)
                            }
                        } catch (ev: Exception) {
                            Log.e("TAG", "颜色不对  " + style.color)
                        }
                    }
                }
            } else {
                Log.e("TAG", data.name + "配置找不到====" + data.style)
            }

            // For rows of type "basic_layer_fmt-gcj02" no label marker is created in this method.
            // Other rows with a name get one label at data.lat/lng, but only if a shape was
            // registered. The label uses the style's textSize, or 8 without a style.
            if (!TextUtils.isEmpty(data.name)) {
                if (data.typeString == "basic_layer_fmt-gcj02") {
                    if (drawType != 0) {
                        val current = getBaseOverlay(id)
                        if (current != null && current.`object` != null) {
                            current.time = time
                        }
                    }
                    val latlng = LatLng(data.lat, data.lng)
                    var sdis = 300.0
                    if (getZoom() >= 19) {
                        sdis = 10.0
                    } else if (getZoom() > 16) {
                        sdis = 100.0
                    }
                    if (pointList.size > 0) {
                        for (tp in pointList) {
                            if (AMapUtils.calculateLineDistance(latlng, tp) < sdis) {
                                break
                            }
                        }
                    }
                } else {
                    if (markers != null) {
                        addTextMarker(
                            data.name,
                            markers,
                            style?.textSize ?: 8,
                            scales[data.style],
                            0,
                            zIndex,
                            LatLng(data.lat, data.lng)
                        )
                    }

                }
            }
        } else {
            // Already drawn: only the time stamp and the label visibility for the current zoom are
            // refreshed. The polygons themselves are not touched.
            overlays.time = time
            val scaleData = scales[data.style]
            var visible = scaleData != null && scaleData.max > 0 && scaleData.max >= getZoom() && scaleData.min <= getZoom()
            if (overlays.texts != null) {
                for (marker in overlays.texts!!) {
                    marker.isVisible = visible
                }
            }

        }

    }

    /**
     * The two paints are created together on the first drawText call and reused afterwards. Their
     * text size is reset on every call.
     */
    private var borderText: Paint? = null
    private var txtpaint: Paint? = null
    /**
     * Draws each label twice: first with a white stroke at alpha 200 and width 2, then filled in
     * the day or night text colour on top. This gives text with a light outline.
     */
    private fun drawText(text: String, textSize: Int, picHeight: Int): Bitmap {
        val txtcolor: Int
        if (nightMode == 1) {
            txtcolor = Color.WHITE
        } else {
            txtcolor = Color.BLACK
        }
        if (txtpaint == null) {
            txtpaint = Paint()
            borderText = Paint()
            txtpaint!!.style = Paint.Style.FILL
            txtpaint!!.isAntiAlias = true
            txtpaint!!.textAlign = Paint.Align.LEFT
            borderText!!.textAlign = Paint.Align.LEFT
            borderText!!.alpha = 200
            borderText!!.style = Paint.Style.STROKE
            borderText!!.color = Color.WHITE
            borderText!!.strokeWidth = 2f
        }
        // Text size in pixels is textSize × density DPI, so a size of 10 with a DPI value of 3
        // gives 30 px text.
        if (txtpaint != null) {
            txtpaint!!.textSize =
                (textSize * LibManager.getInstance().getDensityDPI(mapView!!.context)).toFloat()
        }
        if (borderText != null) {
            borderText!!.textSize =
                (textSize * LibManager.getInstance().getDensityDPI(mapView!!.context)).toFloat()
        }
        // The bitmap width is the measured text advance. Callers never pass empty text, so the
        // width is not zero for ordinary strings.
        val width = txtpaint!!.measureText(text)
        val r = Rect()
        if (txtpaint != null) txtpaint!!.getTextBounds(text, 0, text.length, r)
        // The height adds picHeight to 1.6 × the glyph bounds height, which leaves empty space
        // below the text for the icon (see addTextMarker).
        val textbit = Bitmap.createBitmap(
            width.toInt(),
            (picHeight + 1.6 * r.height()).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(textbit)
        if (txtpaint != null) txtpaint!!.color = txtcolor
        // Shifting by -left/-top moves the top-left of the glyph bounds to the bitmap's corner.
        // The outline is drawn before the fill so the fill stays on top.
        canvas.drawText(text, -r.left.toFloat(), -r.top.toFloat(), borderText!!)
        canvas.drawText(text, -r.left.toFloat(), -r.top.toFloat(), txtpaint!!)
        return textbit
    }

    /**
     * Returns rows whose bounding box overlaps the requested box, leaving out types 501–506, and
     * limited to scales whose minscale..maxscale range contains lastZoom. Values are written
     * straight into the SQL text, and the argument array is empty.
     */
    override fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any> {
        val buffer = StringBuilder()
        buffer.append("select * from ")
            .append(
                SqlUtils.getInstance().getClassTable(
                    MapData::class.java
                )
            )
        // Overlap test: a row's minlat must be below the view's maxlat and its maxlat at or above
        // the view's minlat, and the same for longitude. A row touching the view's west or south
        // edge still matches.
        buffer.append(" where  minlat < '" + maxlat + "' and maxlat >= '" + minlat + "' and minlng < '" + maxlng + "' and maxlng >= '" + minlng + "' and type != 505 and type != 506  and type != 504 and type != 503 and type != 501 and type != 502")
        var used = 0;
        // Each matching scale adds one term to an OR group. With A (10..15) and B (14..18),
        // lastZoom 14 gives "and (scale = 'A' or scale = 'B')", while lastZoom 16 gives only B.
        // The order of the terms follows HashMap iteration.
        for ((name, s) in scales) {
            if (s.maxscale >= lastZoom && s.minscale <= lastZoom) {
                if (used > 0) {
                    buffer.append(" or ")
                } else {
                    buffer.append(" and (")
                }
                used++
                buffer.append("scale = '" + s.name + "'")
            }
        }
        if (used > 0) {
            buffer.append(")")
        } else {
            // With no scale covering this zoom, the database is not queried at all.
            return ArrayList<Any>()
        }

        // Runs against the database named "mapdb" and casts the MapData list to ArrayList<Any>.
        return SqlUtils.getInstance()
            .selectBySql(
                SqlUtils.getInstance().get("mapdb"), MapData::class.java, buffer.toString(),
                arrayOf()
            ) as ArrayList<Any>
    }

    /**
     * Loads the style definitions, but only when no load is running and either no styles exist yet
     * or must is true. Scales are loaded first, even if no style file is found. Returns true only
     * when the DZHT_STYLE array was read and swapped in.
     */
    fun createStypes(must: Boolean = false): Boolean {
        // && binds tighter than ||, so this reads !reading && (styles empty || must).
        if (styles.isEmpty() && !reading || must && !reading) {
            reading = true
            val styleObj =
                FileUtils.findFile(
                    FileUtils.getSDFile("map"),
                    "_style.json"
                )

            createScales()

            if (styleObj != null) {
                var dArray: JSONArray? = null
                var json = JSONUtils.parse(FileUtils.readFile(styleObj))
                dArray = json.getJSONArray("DZHT_STYLE")
                if (dArray != null) {
                    // Entries are collected in a separate map and swapped in after the loop, so
                    // drawing keeps the old styles until parsing has finished.
                    var newStyles: MutableMap<String, StyleData> = HashMap()
                    val length = dArray.length()
                    for (i in 0 until length) {
                        try {
                            if (dArray.isNull(i)) {
                                continue
                            }
                            // Null elements are skipped. An element that throws JSONException is
                            // logged and skipped, and the other elements still load.
                            val dobj = dArray[i] ?: continue
                            json = JSONUtils.parse(dobj.toString())
                            //添加符号
                            val style: StyleData = StyleData()
                            style.name = json.getString("name")
                            style.color = json.getString("color")
                            style.icon = json.getString("icon")
                            style.scolor = json.getString("scolor")
                            // Defaults for missing keys: size 0, textSize 10, angle 0, anchor
                            // 0.5/0.5. A style with size 0 cannot use the colour-square fallback
                            // in getPoints.
                            style.size = json.getInt("size", 0)
                            style.textSize = json.getInt("textSize", 10)
                            style.angle = json.getInt("angle", 0)

                            style.ox = (json.getDouble("ox", 0.5).toFloat())

                            style.oy = (json.getDouble("oy", 0.5).toFloat())

                            // Entries are keyed by name, so a later entry with the same name
                            // replaces an earlier one.
                            newStyles.put(style.name!!, style)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    // clear and putAll run together, right before reading is reset and true is
                    // returned.
                    styles.clear()
                    styles.putAll(newStyles)
                    reading = false
                    return true
                }
            }
            // Also reached when no style file was found or the array is missing. styles is left
            // unchanged in that case.
            reading = false
            return false
        }
        return false
    }

    /**
     * Runs only while scales is empty, so it loads at most one set of data. It reads "_dzht.json"
     * from the map directory, whose root is a JSON array. Each element gives a name, type,
     * minscale/maxscale for selectData, and min/max for label visibility.
     */
    private fun createScales() {
        if (scales.isEmpty()) {
            var dArray: JSONArray? = null
            var json = JSONUtils.parse(
                FileUtils.readFile(
                    FileUtils.findFile(
                        FileUtils.getSDFile("map"),
                        "_dzht.json"
                    )
                )
            )
            dArray = json.jsonArray
            if (dArray != null) {
                val length = dArray.length()
                for (i in 0 until length) {
                    try {
                        if (dArray.isNull(i)) {
                            continue
                        }
                        val dobj = dArray[i] ?: continue
                        json = JSONUtils.parse(dobj.toString())
                        val scaleData: ScaleData = ScaleData()
                        scaleData.name = json.getString("name")
                        // An element that throws JSONException here is skipped and the rest still
                        // load.
                        val minscale = json.getInt("minscale")
                        val maxscale = json.getInt("maxscale")
                        val min = json.getInt("min")
                        val max = json.getInt("max")
                        scaleData.type = json.getString("type")
                        json.getString("name_ch")
                        scaleData.minscale = (minscale)
                        scaleData.maxscale = (maxscale)
                        scaleData.max = (max)
                        scaleData.min = (min)

                        // Keyed by name, so a duplicate name keeps the last entry.
                        scales[scaleData.name!!] = scaleData
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Draws a single POLYGON. Rows of type "101" have a time window: value1 is the start and
     * value2 the end. Such a row is shown when start + 1 ≤ time < end. With start 1000 and end
     * 2000, times 1001 to 1999 qualify, while 1000 and 2000 do not. Values that are not numbers
     * leave the polygon visible.
     */
    private fun getPolygon(obj: MapData, zIndex: Int, mapView: TextureMapView?, time: Long) {
        val style: StyleData? = styles[obj.style]
        var polyVisible = true
        val id = obj.id
        if (obj.type == "101") {
            try {
                val startTime = obj.value1.toLong()
                val endTime = obj.value2.toLong()
                if (!(startTime + 1 <= time && time < endTime)) {
                    polyVisible = false
                }
            } catch (ev: NumberFormatException) {
            }
        }
        val overlays = getBaseOverlay(id)
        var markers: MarkerData? = null
        if (overlays == null || overlays.`object` == null) {
            // Outside its time window, a polygon not yet drawn is skipped. One already drawn goes
            // to the refresh branch below and stays on the map.
            if (!polyVisible) {
                return
            }
            val latLngs = ArrayList<LatLng>()
            // All brackets are removed and the rings are merged into one point list. A polygon
            // with holes therefore becomes a single outline that runs through every ring.
            val latLngsArray = obj.geometryString.replace("POLYGON", "")
                .split("\\)\\)".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (latLngString in latLngsArray) {
                // 转为经纬度
                val latLngString = latLngString.trim { it <= ' ' }
                if (latLngString.length > 10) {
                    val latLngsStrings =
                        latLngString.replace("(", "").replace(")", "").split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    for (latLngsString in latLngsStrings) {
                        val latLngString =
                            latLngsString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Every comma-separated piece needs two tokens, in longitude-then-latitude
                        // order, or this index throws.
                        val latlng = LatLng(latLngString[1].toDouble(), latLngString[0].toDouble())
                        this.coord.coord(latlng)
                        latLngs.add(coord.convert())

                    }
                }
            }

            // Both a fill colour and a stroke colour are needed. With no scolor, strokeColor stays
            // 0 and nothing is drawn. A bad colour string is logged.
            if (style != null && !TextUtils.isEmpty(style.color) ) {
                try {
                    val fillColor = Color.parseColor(style.color)
                    var strokeColor = 0
                    if (!TextUtils.isEmpty(style.scolor)) {
                        strokeColor = Color.parseColor(style.scolor)
                    }

                    if (strokeColor != 0) {
                        val polygonOptions = PolygonOptions()
                            .addAll(latLngs).strokeColor(strokeColor)
                            .strokeWidth(1f).fillColor(fillColor)
                            .zIndex(zIndex.toFloat())
                        markers = addBaseOverlay(id, mapView!!.map.addPolygon(polygonOptions), time)
                    }
                } catch (ev: Exception) {
                    Log.e("TAG", "颜色不对  " + style.color)
                }
            }


            // A label is added only when the polygon was registered, and is placed at lat/lng.
            if (obj.name.isNotEmpty() && polyVisible) {
                if (markers != null)
                    addTextMarker(
                        obj.name,
                        markers,
                        style?.textSize ?: 8,
                        scales[obj.style],
                        0,
                        zIndex,
                        LatLng(obj.lat, obj.lng)
                    )
            }
        } else {
            // Refresh path: only the time and the label visibility change.
            overlays.time = time
            val scaleData = scales[obj.style]
            var visible =
                scaleData != null && scaleData.max > 0 && scaleData.max >= getZoom() && scaleData.min <= getZoom()
            if (overlays.texts != null) {
                for (marker in overlays.texts!!) {
                    marker.isVisible = visible
                }
            }

        }

    }

    /**
     * Draws a MULTILINESTRING. Every segment's points are joined into one list, so the line runs
     * straight from the end of one segment to the start of the next. The line style comes from the
     * style colour, a named builder, or a gray 4 px fallback. Labels are placed by the row's
     * typeString.
     */
    private fun getPolylines(obj: MapData, zIndex: Int, mapView: TextureMapView?, time: Long) {
        val id = obj.id
        var baseMarkers :MarkerData? = null
        val overlays = getBaseOverlay(id)
        if (overlays == null || overlays.`object` == null) {
            var colorBit = Color.GRAY
            val latLngs: ArrayList<LatLng> = ArrayList()
            val updateString = obj.geometryString.replace(obj.geometryType, "")
            // For "MULTILINESTRING((1 2,3 4),(5 6,7 8))", removing the keyword and the outer
            // characters leaves "(1 2,3 4),(5 6,7 8)". Splitting on ")" gives "(1 2,3 4" and ",(5
            // 6,7 8".
            val latLngsArray = updateString.substring(1, updateString.length - 1)
                .split("\\)".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (latLngString in latLngsArray) {
                if (latLngString.length > 2) {
                    // 转为经纬度
                    var latLngString = latLngString.substring(1, latLngString.length)
                    // The first character of each piece has already been dropped: the "(" of the
                    // first piece, or the "," of later pieces. Later pieces then still start with
                    // "(", which is removed here, so ",(5 6,7 8" becomes "5 6,7 8".
                    if (latLngString.startsWith("(")) {
                        latLngString = latLngString.substring(1, latLngString.length)
                    }

                    val latLngsStrings =
                        latLngString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    for (latLngsString in latLngsStrings) {
                        val latLngString =
                            latLngsString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        // Index 1 is the latitude, because each pair is "lng lat".
                        val lat = latLngString[1].toDouble()
                        val lgn = latLngString[0].toDouble()
                        val latlng = LatLng(lat, lgn)
                        this.coord.coord(latlng)
                        latLngs.add(coord.convert())
                    }
                }
            }

            val style: StyleData? = styles[obj.style]
            if (style != null) {
                // A style with a colour always gives a plain 4 px line in that colour. The named
                // builders below run only for styles without a colour.
                if (!TextUtils.isEmpty(style.color)) {
                    try {
                        colorBit = Color.parseColor(style.color)
                        val polylineOptions = PolylineOptions()
                            .color(colorBit)
                            .addAll(latLngs).width((4).toFloat())
                            .zIndex(zIndex.toFloat())
                        baseMarkers = addBaseOverlay(id, mapView!!.map.addPolyline(polylineOptions), time)
                    } catch (ev: IllegalArgumentException) {
                        Log.e("TAG", "颜色不对= " + obj.id)
                    }
                } else if (style?.name == "PIPSOL01") {
                    baseMarkers = createPIPSOL01(id, time, latLngs, zIndex);
                } else if (style?.name == "PIPOHD01") {
                    baseMarkers = createPIPOHD01(id, time, latLngs, zIndex);
                } else if (style?.name == "CBLOHD01") {
                    baseMarkers = createCBLOHD01(id, time, latLngs, zIndex);
                } else if (style?.name == "CBLSUB06") {
                    baseMarkers = createCBLSUB06(id, style, time, latLngs, zIndex);
                } else if (style?.name == "TUNNEL01") {
                    baseMarkers = createTUNNEL01(id, time, latLngs, zIndex);
                } else if (style?.name == "CATSLC100") {
                    baseMarkers = createCATSLC100(id, time, latLngs, zIndex);
                } else if (style?.name == "DAMCON01") {
                    baseMarkers = createDAMCON01(id, time, latLngs, zIndex);
                } else {
                    // Unknown style names are logged, and the fallback line below is drawn for
                    // them.
                    Log.e("TAG", "样式未绘制====" + style?.name)
                }

            } else {
                if (TextUtils.isEmpty(obj.style)) {
                    Log.e("TAG", obj.id + "找不到到样式= " + obj.name)
                } else {
                    Log.e("TAG", obj.id + "线条找不到样式" + obj.style)
                }

            }

            // Runs when nothing was registered: no style, a bad colour, an unknown name, or a
            // CBLSUB06 icon that could not be loaded. colorBit is still gray unless a style colour
            // parsed.
            if (baseMarkers == null) {
                val polylineOptions = PolylineOptions()
                    .color(colorBit)
                    .addAll(latLngs).width((4).toFloat())
                    .zIndex(zIndex.toFloat())
                baseMarkers = addBaseOverlay(id, mapView!!.map.addPolyline(polylineOptions), time)
            }

            if (baseMarkers != null) {
                // Label placement for "DEPCNT-gcj02" rows. A line of 4 to 39 points gets one label
                // at its middle point (index 5 for 10 points). A line of 3 or fewer points gets
                // none. Longer lines get repeated labels.
                if (obj.typeString == "DEPCNT-gcj02") {
                    val colorBit = Color.parseColor("#666666")
                    if (!TextUtils.isEmpty(obj.name) && latLngs.size > 1) {
                        if (latLngs.size < 40) {
                            // 中心
                            if (latLngs.size > 3) {
                                val centLatLng = latLngs[latLngs.size / 2]
                                addTextMarker(
                                    obj.name,
                                    baseMarkers,
                                    style?.textSize ?: 8,
                                    scales[obj.style],
                                    0,
                                    zIndex,
                                    centLatLng
                                )
                            }
                        } else {
                            // Labels go every 25 points while more than 30 points remain after the
                            // index. With 100 points they land at 0, 25 and 50, and the loop stops
                            // at 75 because only 25 points would remain.
                            var i = 0
                            while (i < latLngs.size
                                && latLngs.size - i > 30
                                && latLngs.size > i
                            ) {
                                if (latLngs.size > i) {
                                    val centLatLng = latLngs[i]
                                    addTextMarker(
                                        obj.name,
                                        baseMarkers,
                                        style?.textSize ?: 8,
                                        scales[obj.style],
                                        0,
                                        zIndex,
                                        centLatLng
                                    )
                                }
                                i += 25
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(obj.name)) {
                        if (obj.typeString == "cj_mileage-gcj02") {
                            // Other named lines get one label halfway between the first and last
                            // points, not on the line. For (30.0, 120.0) and (30.2, 120.4) that is
                            // (30.1, 120.2). An empty point list throws here.
                            val startPos = latLngs[0]
                            val endPos = latLngs[latLngs.size - 1]
                            val centLatLng = LatLng(
                                (startPos.latitude + endPos.latitude) / 2,
                                (startPos.longitude + endPos.longitude) / 2
                            )
                            addTextMarker(
                                obj.name,
                                baseMarkers,
                                style?.textSize ?: 8,
                                scales[obj.style],
                                0,
                                zIndex,
                                centLatLng
                            )
                        } else {
                            val centLatLng = LatLng(
                                (latLngs[0].latitude + latLngs[latLngs.size - 1].latitude) / 2,
                                (latLngs[0].longitude + latLngs[latLngs.size - 1].longitude) / 2
                            )
                            addTextMarker(
                                obj.name,
                                baseMarkers,
                                style?.textSize ?: 8,
                                scales[obj.style],
                                0,
                                zIndex,
                                centLatLng
                            )
                        }

                    }
                }

            }
        } else {
            // Refresh path: only the time stamp and the label visibility change.
            overlays.time = time
            val scaleData = scales[obj.style]
            var visible = scaleData != null && scaleData.max > 0 && scaleData.max >= getZoom() && scaleData.min <= getZoom()

            if (overlays.texts != null) {
                for (marker in overlays.texts!!) {
                    marker.isVisible = visible
                }
            }

        }

    }

    fun choose() {

    }

    fun clearchoose() {

    }

    /**
     * Returns true when styles are loaded or a load is already running. Otherwise it tries to load
     * them now and returns true only if that succeeds.
     */
    override fun ready(): Boolean {
        return styles.isNotEmpty() || reading || createStypes()
    }

    /**
     * Adds a polyline drawn with the given bitmap as its texture. The line is as wide as the
     * bitmap in pixels and has butt caps. The cached tick bitmaps give tick-marked lines this way.
     */
    private fun DottedLine(
        latLngs: ArrayList<LatLng>,
        grayDashLine: Bitmap,
        zIndex: Int,
        mapView: TextureMapView?
    ): Polyline {
        val options =
            PolylineOptions().setUseTexture(true)
                .lineCapType(PolylineOptions.LineCapType.LineCapButt)
                .addAll(latLngs).width(grayDashLine.width.toFloat())
                .zIndex(zIndex.toFloat())
        options.customTexture = BitmapDescriptorFactory.fromBitmap(
            grayDashLine
        )
        return mapView!!.map.addPolyline(options)
    }


    /**
     * Adds a polyline 50 density units wide, drawn with the given bitmap as its texture.
     */
    private fun DottedPolygon(
        latLngs: ArrayList<LatLng>,
        overlap: Bitmap,
        zIndex: Int,
        mapView: TextureMapView?
    ): Polyline {
        val options =
            PolylineOptions().addAll(latLngs)
                .width(context.resources.displayMetrics.density * 50)
                .zIndex(zIndex.toFloat())
        options.customTexture = BitmapDescriptorFactory.fromBitmap(overlap)
        return mapView!!.map.addPolyline(options)
    }

    /**
     * Returns the angle at A between vectors AB and AC, in radians from 0 to π. It returns -1 when
     * either vector has zero length. Callers put B 0.0001° north of A, so the result is C's angle
     * from north. This does not tell east from west, so callers compare longitudes. With C due
     * east of A, the dot product is 0 and the result is π/2.
     */
    private fun Angle(ax: Double, ay: Double, bx: Double, by: Double, cx: Double, cy: Double): Double {
        // 向量OA*向量OB/|向量OA|*|向量OB|
        val ab_x = bx - ax
        val ab_y = by - ay
        val cb_x = cx - ax
        val cb_y = cy - ay
        val length = Math.sqrt(ab_x * ab_x + ab_y * ab_y).toFloat() * Math.sqrt(cb_x * cb_x + cb_y * cb_y).toFloat()
        if (length == 0f) {
            return -1.0
        }
        // The dot product divided by the product of the two lengths is the cosine of the angle.
        val cos = (ab_x * cb_x + ab_y * cb_y) / length // 点乘
        // A cosine within 1e-6 of -1 returns π directly, so rounding cannot push acos past its
        // domain.
        if (1 + cos < 0.000001) {
            return Math.PI
        }
        // min(cos, 1.0) clamps rounding just above 1 so that acos does not return NaN.
        return Math.acos(Math.min(cos, 1.0)).toFloat().toDouble()
    }

    /**
     * Draws a line with a tick texture plus a marker at each end: one symbol at the first point
     * and another at the last. Each is turned to the direction of its end segment. The line needs
     * at least two points. The three bitmaps are cached in hashMap under fixed keys, so they are
     * built only once.
     */
    private fun createPIPSOL01(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        var bitmap = hashMap.get(Color.BLACK)
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(bitmap)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)
            // 画一条垂直线
            canvas.drawLine(
                bitmap.width / 2 - ((paint.strokeWidth) / 2),
                bitmap.height * 0.4f,
                bitmap.width / 2 - ((paint.strokeWidth) / 2),
                bitmap.height * 1.0f, paint
            )
            hashMap.put(Color.BLACK, bitmap)
        }

        var markers = addBaseOverlay(
            id,
            DottedLine(latLngs, bitmap!!, zIndex, mapView),
            time
        )
        val options = ArrayList<MarkerOptions>()
        // Start symbol: a short horizontal stroke from 50% to 63% of the width, crossed by a
        // vertical stroke from 30% to 70% of the height.
        var rightNormalSymbol = hashMap.get(190)
        if (rightNormalSymbol == null) {
            rightNormalSymbol = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(rightNormalSymbol)

            val paint = Paint()
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)

            // 横线
            canvas.drawLine(
                rightNormalSymbol.width * 0.5f,
                rightNormalSymbol.height / 2 - (paint.strokeWidth) / 2,
                rightNormalSymbol.width * 0.63f,
                rightNormalSymbol.height / 2 - (paint.strokeWidth) / 2, paint
            )
            // 竖线
            canvas.drawLine(
                (rightNormalSymbol.width * 0.5).toFloat(),
                (rightNormalSymbol.height * 0.3).toFloat(),
                (rightNormalSymbol.width * 0.5).toFloat(),
                (rightNormalSymbol.height * 0.7).toFloat() - (paint.strokeWidth) / 1,
                paint
            )

            hashMap.put(190, rightNormalSymbol)
        }
        // End symbol: the same vertical stroke, with a longer horizontal stroke from 30% to 63% of
        // the width.
        var clockSymbol = hashMap.get(191)

        if (clockSymbol == null) {
            clockSymbol = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(clockSymbol)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)

            // 横线
            canvas.drawLine(
                (clockSymbol.width * 0.3).toFloat(),
                clockSymbol.height / 2 - (paint.strokeWidth) / 2,
                (clockSymbol.width * 0.63).toFloat(),
                (clockSymbol.height * 0.5).toFloat() - (paint.strokeWidth) / 2, paint
            )
            // 竖线
            canvas.drawLine(
                (clockSymbol.width * 0.5).toFloat(),
                clockSymbol.height * 0.3f,
                (clockSymbol.width * 0.5).toFloat(),
                clockSymbol.height * 0.7f - (paint.strokeWidth), paint
            )

            hashMap.put(191, clockSymbol)
        }

        // When the first two points coincide within 1e-6°, the direction is taken toward the last
        // point instead.
        var start = latLngs.get(0)
        var end = latLngs.get(1)

        if (Math.abs(end.longitude - start.longitude) < 0.000001
            && Math.abs(end.latitude - start.latitude) < 0.000001
        ) {
            end = latLngs.get(latLngs.size - 1)
        }

        // When the last two points coincide, the end direction is taken from the first point.
        var start2 = latLngs.get(latLngs.size - 2)
        var end2 = latLngs.get(latLngs.size - 1)

        if (Math.abs(start2.longitude - end2.longitude) < 0.000001
            && Math.abs(start2.latitude - end2.latitude) < 0.000001
        ) {
            start2 = latLngs.get(0)
        }

        val angle = Angle(
            start.longitude, start.latitude,
            start.longitude, start.latitude + 0.0001,
            end.longitude, end.latitude
        )

        // For a first segment heading east the rotation is 270° minus the angle from north; for
        // one heading west it is the angle minus 90°. Due east (90°) gives 180 and due west gives
        // 0, so both cases turn the symbol to match the segment.
        if (end.longitude > start.longitude) {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(start)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(360f - (180 * angle / Math.PI).toFloat() - 90)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rightNormalSymbol)
                    )
            )
        } else {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(start)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(360f - (360 - 180 * angle / Math.PI).toFloat() - 90)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rightNormalSymbol)
                    )
            )
        }

        var angle2 = Angle(
            start2.longitude, start2.latitude,
            start2.longitude, start2.latitude + 0.0001,
            end2.longitude, end2.latitude
        )

        // The end marker uses the same formulas with the last segment's angle. The westward case
        // adds 3° more.
        if (end2.longitude > start2.longitude) {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(end2)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(360f - (180 * angle2 / Math.PI).toFloat() - 90)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(clockSymbol)
                    )
            )
        } else {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(end2)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(360f - (360 - 180 * angle2 / Math.PI).toFloat() - 90 + 3)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(clockSymbol)
                    )
            )
        }

        // options always holds two entries here. The markers list of the entry is replaced by
        // these two end markers.
        if (!options.isEmpty()) {
            var endMarkers = mapView!!.map
                .addMarkers(options, false)
            markers?.markers = ArrayList()
            markers?.markers?.addAll(endMarkers)
        }
        // Throws when addBaseOverlay returned null for the line.
        return markers!!
    }

    /**
     * Draws the line with a texture that has a full-height vertical stroke through the centre and
     * a circle of radius 10 px that does not scale with density. The default FILL paint makes the
     * circle solid. No end markers are added.
     */
    private fun createPIPOHD01(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        var bitmap = hashMap.get(419667381)
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(bitmap)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)
            // 画一条垂直线
            canvas.drawLine(
                bitmap.width / 2 - (paint.strokeWidth) / 2,
                0.0f * bitmap.height,
                bitmap.width / 2 - (paint.strokeWidth) / 2,
                1.0f * bitmap.height, paint
            )

            // 画一个圈
            canvas.drawCircle(
                bitmap.width / 2 - (paint.strokeWidth) / 2,
                bitmap.height / 2 - (paint.strokeWidth) / 2,
                10.0f,
                paint
            )

            hashMap.put(419667381, bitmap)
        }
        // Throws when addBaseOverlay returns null.
        return addBaseOverlay(id, DottedLine(latLngs, bitmap!!, zIndex, mapView), time)!!
    }

    private fun createCATSLC100(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        // A fixed light orange colour, 4 × density DPI pixels wide. The style colour is not used.
        var colorBit = Color.rgb(0xff, 0xd2, 0x7d)
        val polylineOptions = PolylineOptions()
            .color(colorBit)
            .addAll(latLngs).width(
                ((4 * LibManager.getInstance()
                    .getDensityDPI(context)).toFloat())
            )
            .zIndex(zIndex.toFloat())
        return addBaseOverlay(id, mapView!!.map.addPolyline(polylineOptions), time)!!
    }

    /**
     * Draws the line with a full-height tick texture and puts the ic_rarow drawable at both ends.
     * The end arrow is turned 180° from the start arrow: a due-east line gives 180 at the start
     * and 360 at the end. The two arrows therefore face opposite ways.
     */
    private fun createCBLOHD01(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        var bitmap = hashMap.get(1500861727)
        if (bitmap == null) {
            // 绘制图标
            bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(bitmap!!)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)
            // 画一条垂直线
            canvas.drawLine(
                bitmap.width / 2 - (paint.strokeWidth) / 2,
                bitmap.height * 0.0f,
                bitmap.width / 2 - (paint.strokeWidth) / 2,
                bitmap.height * 1.0f, paint
            )
            hashMap.put(1500861727, bitmap)
        }
        var markers = addBaseOverlay(
            id,
            DottedLine(latLngs, bitmap!!, zIndex, mapView), time
        )

        var options = ArrayList<MarkerOptions>()


        // The same drawable is used at both ends; only the rotation differs.
        var rowSymbol = getBitmap(R.drawable.ic_rarow)
        var start = latLngs.get(0)
        var end = latLngs.get(1)

        if (Math.abs(end.longitude - start.longitude) < 0.000001
            && Math.abs(end.latitude - start.latitude) < 0.000001
        ) {
            end = latLngs.get(latLngs.size - 1)
        }

        var start2 = latLngs.get(latLngs.size - 2)
        var end2 = latLngs.get(latLngs.size - 1)

        if (Math.abs(start2.longitude - end2.longitude) < 0.000001
            && Math.abs(start2.latitude - end2.latitude) < 0.000001
        ) {
            start2 = latLngs.get(0)
        }

        val angle = Angle(
            start.longitude, start.latitude,
            start.longitude, start.latitude + 0.0001,
            end.longitude, end.latitude
        )

        // Start rotation is 270° minus the angle when heading east, and the angle minus 90° when
        // heading west, as in createPIPSOL01.
        if (end.longitude > start.longitude) {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(start)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(180f - (180 * angle / Math.PI).toFloat() + 90)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rowSymbol)
                    )
            )
        } else {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(start)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(360f - (360 - 180 * angle / Math.PI).toFloat() - 90)
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rowSymbol)
                    )
            )
        }

        var angle2 = Angle(
            start2.longitude, start2.latitude,
            start2.longitude, start2.latitude + 0.0001,
            end2.longitude, end2.latitude
        )

        // Worked out, the end rotation is 450° minus the angle when heading east, and 90° plus the
        // angle when heading west.
        if (end2.longitude > start2.longitude) {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(end2)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(
                        360
                                - (90 - (180f - (180 * angle2 / Math.PI).toFloat()))
                    )
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rowSymbol)
                    )
            )
        } else {
            options.add(
                MarkerOptions().anchor(0.5f, 0.5f)
                    .position(end2)
                    .zIndex(zIndex.toFloat())
                    .rotateAngle(
                        360
                                - (90 - (180f - (360 - 180 * angle2 / Math.PI).toFloat()))
                    )
                    .setFlat(true)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(rowSymbol)
                    )
            )
        }

        if (!options.isEmpty()) {
            var endMarkers = mapView!!.map
                .addMarkers(options, false)
            markers?.markers = ArrayList()
            markers?.markers?.addAll(endMarkers)
        }
        return markers!!
    }

    /**
     * Uses the style's icon file as the line texture, scaled with the same 2 × density argument as
     * the textured multipolygon styles.
     */
    private fun createCBLSUB06(
        id: String,
        data: StyleData,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData? {
        val ico = getFileBitmap(data.icon, null, (context.resources.displayMetrics.density * 2).toInt())
        // Returns null when the icon file is missing, and getPolylines then draws its gray
        // fallback line instead.
        if (ico == null) {
            return null
        }
        return addBaseOverlay(id, DottedLine(latLngs, ico, zIndex, mapView), time)
    }

    /**
     * Draws the line with a texture of two vertical strokes at 35% and 65% of the width, each from
     * the top down to 80% of the height. The bitmap is cached under its own key.
     */
    private fun createTUNNEL01(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        var bitmap = hashMap.get(802820201)
        if (bitmap == null) {
            // 绘制图标
            bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.density * 20).toInt(),
                (context.resources.displayMetrics.density * 20).toInt(),
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(bitmap!!)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setStrokeWidth(context.resources.displayMetrics.density)
            paint.setColor(Color.BLACK)
            paint.setAntiAlias(true)
            // 画两条条竖线
            canvas.drawLine(
                bitmap.width * 0.35f,
                bitmap.height * 0.0f,
                bitmap.width * 0.35f,
                bitmap.height * 0.8f,
                paint
            )
            canvas.drawLine(
                bitmap.width * 0.65f,
                bitmap.height * 0.0f,
                bitmap.width * 0.65f,
                bitmap.height * 0.8f,
                paint
            )
            hashMap.put(802820201, bitmap)
        }
        return addBaseOverlay(
            id,
            DottedLine(latLngs, bitmap!!, zIndex, mapView),
            time
        )!!
    }

    /**
     * Uses the ic_rarow drawable as the line texture with square caps. The line width equals the
     * bitmap width, and a missing drawable throws.
     */
    private fun createDAMCON01(
        id: String,
        time: Long,
        latLngs: ArrayList<LatLng>,
        zIndex: Int
    ): MarkerData {
        val bitmap = getBitmap(R.drawable.ic_rarow)!!
        val options =
            PolylineOptions().setUseTexture(true)
                .lineCapType(PolylineOptions.LineCapType.LineCapSquare)
                .addAll(latLngs).width(bitmap.width.toFloat())
                .zIndex(zIndex.toFloat())
        options.customTexture = BitmapDescriptorFactory.fromBitmap(bitmap)
        val polyline = mapView!!.map.addPolyline(options)
        return addBaseOverlay(id, polyline, time)!!
    }
}
