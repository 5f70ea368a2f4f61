package com.peldeno.navi.monitorlayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.R
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.sql.SqlUtils

/**
 * Map layer that draws device and ship lock markers. Each marker is a composite bitmap of an icon
 * with the name to its right, and the icon is chosen from device status or the earliest open
 * warning level.
 */
class AllMarkerLayer : DrawHandle() {

    private var mapSDKUtils: MapSDKUtils? = null
    /**
     * Icon cache keyed by device type plus "_" plus state (camera status or warning level), so
     * each icon variant is decoded once and reused across draws.
     */
    private val bitmaps = HashMap<String, Bitmap?>()
    private var strokepaint: Paint? = null
    private val shiplockIcnormal: Bitmap =
        Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_normal, 3)
    private val shiplockIclevel3: Bitmap =
        Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level3, 3)
    private val shiplockIclevel2: Bitmap =
        Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level2, 3)
    private val shiplockIclevel1: Bitmap =
        Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level1, 3)

    companion object {
        // Returns open warnings (clzt = "0") for one object id, ordered by yjsj ascending; callers
        // read element 0, which is the row with the earliest yjsj. An id with no open warnings
        // gives an empty list.
        fun getPreWarnById(id: String):ArrayList<PreWarnData>{
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from " + SqlUtils.getInstance()
                    .getClassTable(PreWarnData::class.java) + " where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(
                    id,
                    "0"
                )
            )
        }
    }

    override fun drawData(any: Any, time: Long) {
        val paint = Paint()
        val bounds = Rect()
        paint.isAntiAlias = true
        // Sizes scale with the density value: at 3, the stroke is 3 px and the text size is 45.
        paint.strokeWidth =
            LibManager.getInstance().getDensityDPI(context).toFloat()
        paint.color = Color.BLACK
        paint.textSize =
            15 * LibManager.getInstance().getDensityDPI(context)
        paint.typeface = Typeface.DEFAULT_BOLD

        // Created once and reused on later calls, so its text size keeps the density read on the
        // first draw. Its stroke is 1.1 times the text paint's width to give a white halo behind
        // the label.
        if (strokepaint == null) {
            strokepaint = Paint()
            strokepaint?.strokeWidth = paint.strokeWidth * 1.1f
            strokepaint?.textSize =
                15 * LibManager.getInstance().getDensityDPI(context)
            strokepaint?.style = Paint.Style.STROKE
            strokepaint?.color = Color.WHITE
        }

        when (any) {
            is DeviceData -> {
                val id = any.id + "_" + any.type
                val device = any as DeviceData
                // first level whose zoom reaches the current zoom, else the last level
                var level = levelInfos[0]
                for (i in levelInfos.indices) {
                    if (levelInfos[i].zoom >= this.zoom && levelInfos[i].zoom >= level.zoom) {
                        level = levelInfos[i]
                        break
                    }
                }
                if (level.zoom < this.zoom)
                    level = levelInfos[levelInfos.size - 1]
                // The config is read on every device draw; devicezoom defaults to 14 when it is
                // absent.
                val openZoom =
                    ConfigLoad.instance().load("assets://cf/config.json", "config.json")
                        .getDefaultInt("devicezoom", 14)
                // open is written onto the shared levelInfos entry itself, so the flag stays on
                // that level object after this call returns.
                if (zoom >= openZoom) {
                    level.open = true
                } else {
                    level.open = false
                }
                val marker = getBaseOverlay(id)
                // A marker is kept only when its stored type matches the current label state: type
                // 1 is the labelled marker added in the open branch, and the unlabelled one is
                // added without a type. On a mismatch the marker is removed and rebuilt.
                if (marker != null && marker.`object` != null) {
                    if (level.open) {
                        if (marker.type == 1) {
                            updateMarkerTime(time, marker)
                            return
                        }
                    } else if (marker.type == 0) {
                        updateMarkerTime(time, marker)
                        return
                    }
                }
                marker?.remove()
                // A latitude or longitude of exactly 0 counts as no position; the old marker was
                // already removed above, so the device drops off the map.
                if (!(device.lat != 0.0 && device.lng != 0.0)) {
                    return
                }
                // Stored as lng, lat; addMarker receives latlng[1] then latlng[0], i.e. latitude
                // first.
                val latlng = doubleArrayOf(device.lng, device.lat)
                paint.getTextBounds(device.deviceName, 0, device.deviceName.length, bounds)
                var bitmap: Bitmap? = null
                var key = device.type + "_"
                bitmap = bitmaps?.get(device.type)
                val width: Float
                val height: Float
                // Key becomes "camera_<status>". Any status other than "1" shows the offline icon.
                if (device.type.equals("camera")) {
                    key += device.deviceStatus
                    bitmap = bitmaps?.get(key)
                    if (bitmap == null) {
                        if (!device.deviceStatus.equals("1")) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_video_offline,
                                3
                            )
                        } else {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_video_normal,
                                3
                            )
                        }
                        bitmaps?.put(key, bitmap)
                    }
                }else {

                    var lastPrewarn = ""
                    var warnlvl = ""
                    var warnlist = getPreWarnById(device.id)
                    if(device.type.equals("water")){
                        // With no open warning, lastPrewarn stays "" and the key is "water_".
                        // preWarnLevel and preWarnContent are cleared to "", and the fallback
                        // below picks the normal icon.
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnlvl =  warnlist.get(0)?.yjnr?:""
                        }
                        key += lastPrewarn
                        bitmap = bitmaps?.get(key)
                        device.preWarnLevel = lastPrewarn
                        device.preWarnContent = warnlvl
                        // "0" and "I" share the level1 icon, and "IV" uses the normal icon.
                        when (lastPrewarn) {
                            "0" -> {
                                if (bitmap == null) {
                                    bitmap = Tools.getBitmap(
                                        BaseApplication.getBaseApplication(),
                                        R.drawable.ic_hydrology_level1,
                                        3
                                    )
                                    bitmaps?.put(key, bitmap)
                                }
                            }

                            "I" -> {
                                if (bitmap == null) {
                                    bitmap = Tools.getBitmap(
                                        BaseApplication.getBaseApplication(),
                                        R.drawable.ic_hydrology_level1,
                                        3
                                    )
                                    bitmaps?.put(key, bitmap)
                                }
                            }

                            "II" -> {
                                if (bitmap == null) {
                                    bitmap = Tools.getBitmap(
                                        BaseApplication.getBaseApplication(),
                                        R.drawable.ic_hydrology_level2,
                                        3
                                    )
                                    bitmaps?.put(key, bitmap)
                                }
                            }

                            "III" -> {
                                if (bitmap == null) {
                                    bitmap = Tools.getBitmap(
                                        BaseApplication.getBaseApplication(),
                                        R.drawable.ic_hydrology_level3,
                                        3
                                    )
                                    bitmaps?.put(key, bitmap)
                                }
                            }

                            "IV" -> {
                                if (bitmap == null) {
                                    bitmap = Tools.getBitmap(
                                        BaseApplication.getBaseApplication(),
                                        R.drawable.ic_hydrology_normal,
                                        3
                                    )
                                    bitmaps?.put(key, bitmap)
                                }
                            }
                        }
                        // Covers an empty warning list and any level not listed above; the
                        // fallback is cached under the same key.
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_hydrology_normal,
                                3
                            )
                            bitmaps?.put(key, bitmap)
                        }
                    } else if (device.type.equals("weather")) {
                        // Unlike water, an empty list leaves preWarnLevel and preWarnContent as
                        // they were, and the key stays "weather_", so the normal icon below is
                        // used.
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnlvl =  warnlist.get(0)?.yjnr?:""
                            key += lastPrewarn
                            bitmap = bitmaps?.get(key)
                            device.preWarnLevel = lastPrewarn
                            device.preWarnContent = warnlvl
                            when (lastPrewarn) {
                                "0" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_weather_level1,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                    // Level "0" shares the level1 icon and is reported as "I"; the
                                    // water branch keeps "0" as given.
                                    device.preWarnLevel = "I"
                                }

                                "I" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_weather_level1,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "II" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_weather_level2,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "III" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_weather_level3,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "IV" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_weather_normal,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }
                            }
                        }
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_weather_normal,
                                3
                            )
                            bitmaps?.put(key, bitmap)
                        }
                    }else if (device.type.equals("shorepower")) {
                        // Key is always "shorepower_status"; the icon does not vary with device
                        // state.
                        key += "status"
                        bitmap = bitmaps?.get(key)
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_shorepower_normal,
                                3
                            )
                        }
                    }else if (device.type.equals("sectionflow")) {
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnlvl =  warnlist.get(0)?.yjnr?:""
                            key+=lastPrewarn
                            bitmap = bitmaps?.get(key)
                            device.preWarnLevel = lastPrewarn
                            device.preWarnContent = warnlvl
                            when (lastPrewarn) {
                                "0" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_shipflow_level1,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "I" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_shipflow_level1,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "II" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_shipflow_level2,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "III" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_shipflow_level3,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }

                                "IV" -> {
                                    if (bitmap == null) {
                                        bitmap = Tools.getBitmap(
                                            BaseApplication.getBaseApplication(),
                                            R.drawable.ic_shipflow_normal,
                                            3
                                        )
                                        bitmaps?.put(key, bitmap)
                                    }
                                }
                            }
                        }
                    }
                }

                // When no icon was chosen (an unknown type, or a sectionflow device with no
                // warnings or an unlisted level), bitmap stays null and no marker is added in this
                // pass.
                if (bitmap != null) {
                    // Composite is icon plus label side by side: a 60 px icon with 90 px of text
                    // gives a 150 x 60 bitmap. It is sized for the label even when the label is
                    // not drawn.
                    val NewBit = Bitmap.createBitmap(
                        (bitmap!!.getWidth() + paint.measureText(device.deviceName)).toInt(),
                        bitmap!!.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    // Anchor x sits at the centre of the icon, not the composite: 60 / 2 / 150 =
                    // 0.2. Anchor y of 1 puts the bottom edge on the coordinate.
                    width = bitmap!!.getWidth() / 2.0f / NewBit.getWidth()
                    height = 1f
                    val newCanvas = Canvas(NewBit)
                    // 画Bitmap
                    newCanvas.drawBitmap(bitmap!!, 0f, 0f, null)
                    if (level.open) {
                        if (strokepaint != null)
                            // Baseline approximately centres the text vertically, using integer
                            // division: a 60 px icon with 30 px text bounds gives y = 30 + 15 =
                            // 45. The white outline goes down first so the black text sits on top
                            // of it.
                            newCanvas.drawText(
                                device.deviceName, bitmap!!.getWidth().toFloat(),
                                (newCanvas.height / 2 + bounds.height() / 2).toFloat(), strokepaint!!
                            ) // 画文字

                        newCanvas.drawText(
                            device.deviceName, bitmap!!.getWidth().toFloat(),
                            (newCanvas.height / 2 + bounds.height() / 2).toFloat(), paint
                        ) // 画文字

                        // Type 1 marks this marker as labelled, which the reuse check above relies
                        // on.
                        addBaseOverlay(
                            id,
                            mapSDKUtils?.addMarker(
                                NewBit,
                                latlng[1],
                                latlng[0],
                                width, height, 0f, 0f, device, true
                            ),
                            time,
                            1
                        )
                        return
                    }
                    // Unlabelled marker; the composite still reserves the label area, so the
                    // anchor matches the labelled form.
                    addBaseOverlay(
                        id,
                        mapSDKUtils?.addMarker(
                            NewBit,
                            latlng[1],
                            latlng[0],
                            width, height, 0f, 0f, device, true
                        ),
                        time
                    )

                }
            }

            is ShiplockData -> {
                val id = (any as ShiplockData).czid + "shiplock"
                // first level whose zoom reaches the current zoom, else the last level
                var level = levelInfos[0]
                for (i in levelInfos.indices) {
                    if (levelInfos[i].zoom >= this.zoom && levelInfos[i].zoom >= level.zoom) {
                        level = levelInfos[i]
                        break
                    }
                }
                if (level.zoom < this.zoom)
                    level = levelInfos[levelInfos.size - 1]

                // Each zoom level has its own overlay id, so a level change looks up a different
                // marker.
                val markerid = id + level.id
                val marker = getBaseOverlay(markerid)
                // An existing marker only has its time refreshed, so warning state and label are
                // read only when the marker is first built.
                if (marker != null && marker.`object` != null) {
                    marker.time = time
                    return
                }
                //初始化坐标
                val latlng = doubleArrayOf(any.jd, any.wd)
                //计算锚点位置
                val width: Float
                val height: Float
                val czmc = (any as ShiplockData).czmc
                //计算文本长宽
                paint.getTextBounds(czmc, 0, czmc.length, bounds)

                val preWarnList = getPreWarnById(any.czid)
                //创建添加文字后的bitmap
                val NewBit = Bitmap.createBitmap(
                    (shiplockIcnormal.getWidth() + paint.measureText(czmc)).toInt(),
                    shiplockIcnormal.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                width = shiplockIcnormal.getWidth() / 2.0f / NewBit.getWidth()
                height = 1f
                val newCanvas = Canvas(NewBit)
                // 画Bitmap
                if (preWarnList.isEmpty()) {
                    newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                } else {
                    val lastPrewarn = preWarnList[0]
                    val lastfloodlvl = lastPrewarn?.yjjb
                    val warnlvl = lastPrewarn?.yjnr

                    if (lastfloodlvl != null) {
                        when (lastfloodlvl) {
                            "0" -> {
                                newCanvas.drawBitmap(shiplockIclevel1, 0f, 0f, null)
                                any.preWarnLevel = "I"
                                if(warnlvl!=null){
                                    any.preWarnContent = warnlvl
                                }
                            }
                            "I" -> {
                                newCanvas.drawBitmap(shiplockIclevel1, 0f, 0f, null)
                                any.preWarnLevel = lastfloodlvl
                                if(warnlvl!=null){
                                    any.preWarnContent = warnlvl
                                }
                            }
                            "II" -> {
                                newCanvas.drawBitmap(shiplockIclevel2, 0f, 0f, null)
                                any.preWarnLevel = lastfloodlvl
                                if(warnlvl!=null){
                                    any.preWarnContent = warnlvl
                                }
                            }

                            "III" -> {
                                newCanvas.drawBitmap(shiplockIclevel3, 0f, 0f, null)
                                any.preWarnLevel = lastfloodlvl
                                if(warnlvl!=null){
                                    any.preWarnContent = warnlvl
                                }
                            }

                            "IV" -> {
                                newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                                any.preWarnLevel = lastfloodlvl
                                if(warnlvl!=null){
                                    any.preWarnContent = warnlvl
                                }
                            }
                            else -> {
                                newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                            }
                        }
                    } else {
                        newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                    }
                }
                // strokepaint is set at the top of drawData, so it is non-null here. Ship lock
                // labels are drawn at every zoom, without checking level.open.
                newCanvas.drawText(
                    czmc, shiplockIcnormal.width.toFloat(),
                    (newCanvas.height / 2 + bounds.height() / 2).toFloat(), strokepaint!!
                ) // 画文字

                newCanvas.drawText(
                    czmc, shiplockIcnormal.width.toFloat(),
                    (newCanvas.height / 2 + bounds.height() / 2).toFloat(), paint
                ) // 画文字

                addBaseOverlay(
                    markerid,
                    mapSDKUtils?.addMarker(
                        NewBit,
                        latlng[1],
                        latlng[0],
                        width, height, 0f, 0f, any, true
                    ),
                    time
                )

            }
        }
    }

}
