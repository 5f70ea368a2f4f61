/*
 * Puts monitoring points on the map and opens the info panels behind them. selectData reads
 * DeviceData and ShiplockData rows inside the visible bounds for each layer switched on in
 * layerOption, and drawData turns each row into a marker image: a type or warning icon with the
 * point's name beside it. showData picks a bottom panel by device type, and the other show methods
 * build panels for anchorages, locks, navigation marks and video. Each panel first removes the
 * previous one, fills optional values from a background HTTP request, and looks up in the
 * background whether the point is a favourite. The loader methods pull lists from configured URLs
 * into the mapdb database, and the pending pre-warnings stored there decide the warning icons and
 * the text of the warning card.
 */
package com.peldeno.navi.monitorlayer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.maplib.DrawHandle
import com.peldeno.maplib.LevelInfo
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.videomedia.VideoPlayer
import com.peldeno.navi.videomedia.VideoPlayerItemInfo
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.SharedPreferencesUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Locale
import org.json.JSONObject
/**
 * Builds on DrawHandle, whose levelInfos, getZoom, getBaseOverlay, addBaseOverlay,
 * updateMarkerTime, open and close are used throughout. mainLayout hosts the bottom panels and the
 * warning card. mapSDKUtils creates the markers, so while it is null the safe calls add no
 * markers. The lock parser asserts it is non-null when it converts coordinates.
 */
class AllMarkerLayer(context: Context, var mainLayout: ConstraintLayout? = null, var mapSDKUtils: MapSDKUtils? = null) : DrawHandle(context) {

    /**
     * getPreWarnById sits in the companion, so it can run without a layer instance. It reads the
     * shared mapdb database through SqlUtils, like every other query in this class.
     */
    companion object {
        // Unprocessed pre-warnings (clzt = 0) for the given target id, oldest first
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            val instance = SqlUtils.getInstance()
            val database: SQLiteDatabase? = SqlUtils.getInstance().get("mapdb")
            val sql = "select * from $classTable where yjdxid = ? and clzt = ? ORDER BY yjsj ASC"
            val args = arrayOf(id, "0")
            // Callers read only element 0, so the pending row with the smallest yjsj sets the
            // icon, level and text shown for a point. An empty list means the point has no
            // warning.
            return instance.selectBySql(database, PreWarnData::class.java, sql, args)
        }
    }

    /**
     * Run by onBackPressed after the panel is removed; set through setBackHome.
     */
    private var backRunnable: Runnable? = null
    /**
     * The one bottom panel that this layer has attached to mainLayout. Every show method calls
     * removeView before it inflates a new one, so at most one of these panels is attached at a
     * time.
     */
    private var bottomView: View? = null
    private var closeing: Boolean = false
    /**
     * Favourite row for the point in the open panel; null means not a favourite or not looked up
     * yet. Each panel resets it, a background query fills it, and the star button toggles on
     * whether it is null.
     */
    private var favoriteData: FavoriteData? = null
    /**
     * Warning card laid over mainLayout. removeView hides it and then drops the reference, so each
     * panel that needs a card creates and adds a fresh one.
     */
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    /**
     * Path callback set by showPath. The path buttons of the anchor, lock and navigation-mark
     * panels give it their MapData before they run it.
     */
    internal var mRunnable: Packet? = null
    /**
     * Millisecond time of the last lock download that returned a stream; loadShipLockInfo compares
     * against it for its five-minute wait.
     */
    private var shiplockTime: Long = 0
    /**
     * Run at the start of showData unless the call is flagged as coming from a favourite.
     */
    private var showinfo: Packet? = null
    /**
     * Star icon of the open panel. Background favourite lookups post their icon change through
     * this field, so they update whichever panel's star is current when the posted task runs.
     */
    private var starView: ImageView? = null
    /**
     * Navigation callback set through startRoute(Packet). Each navigation button gives it a
     * MapData holding the point's position and name.
     */
    private var startRoute: Packet? = null
    /**
     * White outline paint, created on the first drawData call and then kept. Names are drawn with
     * it first and with the black fill paint on top, which gives an outlined label.
     */
    var strokepaint: Paint? = null
    private var temp: Any? = null
    /**
     * Millisecond time of the last pre-warning refresh, used by updatePreAllWarnDate's five-minute
     * wait.
     */
    private var warnupdatetime: Long = 0
    /**
     * Millisecond time of the last hydrology download that returned a stream, used by
     * loadWaterInfo's wait.
     */
    private var waterTime: Long = 0

    /**
     * The lock icons are decoded once when the layer is built and are shared by all lock markers.
     * The normal lock icon also fixes the size and anchor of every lock marker image, whichever
     * level icon is drawn on it.
     */
    val shiplockIcnormal: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_normal, 3)
    val shiplockIclevel3: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level3, 3)
    val shiplockIclevel2: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level2, 3)
    val shiplockIclevel1: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level1, 3)
    val anchorIcnormal: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_anchor_normal, 3)


    /**
     * Layer switches keyed by names such as hydrology, weather, shipflow, anchor, shiplock,
     * videoinfo, video and shorepower. selectData tests only for an explicit true, so a key that
     * was never set counts as off.
     */
    private val layerOption = HashMap<String?, Boolean>()

    /**
     * Cache of decoded icons keyed by device type, an underscore and a status or warning level,
     * for example camera_1 or water_II, so repeated redraws reuse the same Bitmap instead of
     * decoding the resource again.
     */
    private val bitmaps = HashMap<String?, Bitmap>()



    /**
     * Builds one marker for a DeviceData or a ShiplockData row; objects of any other type are
     * ignored. time is recorded on reused overlays through updateMarkerTime or the overlay's time
     * field, and on new ones through addBaseOverlay.
     */
    override fun drawData(any: Any, time: Long) {
        // A fresh fill paint on each call: bold black text at 15 times the density value from
        // LibManager, with that density value as its stroke width.
        val paint = Paint()
        val bounds = Rect()
        paint.isAntiAlias = true
        paint.strokeWidth =
            LibManager.getInstance().getDensityDPI(context).toFloat()
        paint.color = Color.BLACK
        paint.textSize =
            15 * LibManager.getInstance().getDensityDPI(context)
        paint.typeface = Typeface.DEFAULT_BOLD

        // Created only once. Its stroke width is 1.1 times that of the fill paint, so a density
        // value of 3 gives 3.0 for the fill and 3.3 for the white outline.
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
                // The overlay key joins id and type, so id 12 of type camera becomes 12_camera.
                // Rows of different types that share an id keep separate markers.
                val id = any.id + "_" + any.type
                val device = any
                // first level whose zoom reaches the current zoom, else the last level
                var level = levelInfos[0]
                // With the single level that selectData installs (zoom 16), map zoom 12 picks it
                // in the loop. At zoom 17 nothing matches, level stays at index 0, and the check
                // below falls back to the last entry, which is that same level. levelInfos[0]
                // needs at least one level, and selectData adds one.
                for (i in levelInfos.indices) {
                    if (levelInfos[i].zoom >= getZoom() && levelInfos[i].zoom >= level.zoom) {
                        level = levelInfos[i]
                        break
                    }
                }
                if (level.zoom < getZoom())
                    level = levelInfos[levelInfos.size - 1]
                // devicezoom from config.json decides when names are drawn. With the default 14,
                // zoom 14 and above gives labelled markers and lower zooms icon-only ones. The
                // flag is written onto the shared LevelInfo, so later rows in the same pass see it
                // too.
                val openZoom =
                    ConfigLoad.instance().load("assets://cf/config.json", "config.json")
                        .getDefaultInt("devicezoom", 14)
                if (getZoom() >= openZoom) {
                    level.open = true
                } else {
                    level.open = false
                }
                // An existing marker is left in place only when its stored type fits the label
                // state: type 1 while labels are on, or type 0 while they are off. Then only its
                // time is refreshed and the method returns. Otherwise the old marker is removed
                // and a new image is built.
                val marker = getBaseOverlay(id)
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
                // A row with 0.0 as latitude or longitude counts as unplaced and gets no marker.
                // Its old marker has already been removed above.
                if (!(device.lat != 0.0 && device.lng != 0.0)) {
                    return
                }
                val latlng = doubleArrayOf(device.lng, device.lat)
                // The measured text height is used below to centre the name vertically beside the
                // icon.
                paint.getTextBounds(device.deviceName, 0, device.deviceName.length, bounds)
                var bitmap: Bitmap? = null
                // The key starts as type plus an underscore. The lookup by bare type only matters
                // when none of the type branches below replaces bitmap.
                var key = device.type + "_"
                bitmap = bitmaps?.get(device.type)
                val width: Float
                val height: Float
                // Cameras with status 1 get the normal icon and every other status the offline
                // icon. The result is cached under camera_ plus the status, so camera_1 and
                // camera_0 are decoded once each.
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
                    var warnContent = ""
                    // Pending warnings are read for every device that is not a camera, but only
                    // the water, weather and sectionflow branches use them.
                    var warnlist = getPreWarnById(device.id)
                    if(device.type.equals("water")){
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnContent =  warnlist.get(0)?.yjnr?:""
                        }
                        key += lastPrewarn
                        bitmap = bitmaps?.get(key)
                        device.preWarnLevel = lastPrewarn
                        device.preWarnContent = warnContent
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
                        // Fallback for no warning and for a level not listed above. It is cached
                        // under the same key, for example water_ when there is no warning.
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_hydrology_normal,
                                3
                            )
                            bitmaps?.put(key, bitmap)
                        }
                    } else if (device.type.equals("weather")) {
                        // Weather devices take a level only when a warning exists. Level 0 is
                        // drawn with the level-1 icon and then recorded on the device as I,
                        // whereas the water branch keeps 0.
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnContent =  warnlist.get(0)?.yjnr?:""
                            key += lastPrewarn
                            bitmap = bitmaps?.get(key)
                            device.preWarnLevel = lastPrewarn
                            device.preWarnContent = warnContent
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
                        // Weather points with no warning, or with an unlisted level, fall back to
                        // the normal weather icon.
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_weather_normal,
                                3
                            )
                            bitmaps?.put(key, bitmap)
                        }
                    }else if (device.type.equals("shorepower")) {
                        // Shore power points use the normal shore power icon whatever their
                        // status.
                        key += "status"
                        bitmap = bitmaps?.get(key)
                        if (bitmap == null) {
                            bitmap = Tools.getBitmap(
                                BaseApplication.getBaseApplication(),
                                R.drawable.ic_shorepower_normal,
                                3
                            )
                        }
                    }else if (device.type.equals("anchor")) {
                        // Every anchorage shows the layer's one icon, decoded once with the layer.
                        bitmap = anchorIcnormal
                    }else if (device.type.equals("sectionflow")) {
                        if(warnlist.size>0){
                            lastPrewarn = warnlist.get(0)?.yjjb?:""
                            warnContent =  warnlist.get(0)?.yjnr?:""
                            key+=lastPrewarn
                            bitmap = bitmaps?.get(key)
                            device.preWarnLevel = lastPrewarn
                            device.preWarnContent = warnContent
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

                // The marker image puts the icon on the left with the name to its right. Its width
                // is the icon width plus the measured text width, and its height is the icon
                // height.
                if (bitmap != null) {
                    val NewBit = Bitmap.createBitmap(
                        (bitmap!!.getWidth() + paint.measureText(device.deviceName)).toInt(),
                        bitmap!!.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    // The anchor x is the icon's centre as a fraction of the combined width. For
                    // example, a 60 px icon and 90 px of text give 30 / 150 = 0.2. The anchor y of
                    // 1 is the bottom edge.
                    width = bitmap!!.getWidth() / 2.0f / NewBit.getWidth()
                    height = 1f
                    val newCanvas = Canvas(NewBit)
                    // 画Bitmap
                    newCanvas.drawBitmap(bitmap!!, 0f, 0f, null)
                    // Names are drawn only while the level is open. The labelled marker is
                    // registered with type 1, and the reuse check above relies on that.
                    if (level.open) {
                        if (strokepaint != null)
                            // The baseline is half the image height plus half the text height, in
                            // whole pixels. For example, heights of 60 and 20 give 40, which puts
                            // the glyphs roughly in the vertical middle of the icon.
                            newCanvas.drawText(
                                device.deviceName, bitmap!!.getWidth().toFloat(),
                                (newCanvas.height / 2 + bounds.height() / 2).toFloat(), strokepaint!!
                            ) // 画文字

                        newCanvas.drawText(
                            device.deviceName, bitmap!!.getWidth().toFloat(),
                            (newCanvas.height / 2 + bounds.height() / 2).toFloat(), paint
                        ) // 画文字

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
                    // With labels off the image keeps its full width, with room for the name, but
                    // only the icon is drawn, and the overlay is added without a type argument.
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
                // Lock markers are keyed by czid, the word shiplock and the level id. A lock that
                // already has a marker at this level only gets its time refreshed; it is not
                // redrawn.
                val id = any.czid + "shiplock"
                // first level whose zoom reaches the current zoom, else the last level
                var level = levelInfos[0]
                for (i in levelInfos.indices) {
                    if (levelInfos[i].zoom >= getZoom() && levelInfos[i].zoom >= level.zoom) {
                        level = levelInfos[i]
                        break
                    }
                }
                if (level.zoom < getZoom())
                    level = levelInfos[levelInfos.size - 1]

                val markerid = id + level.id
                val marker = getBaseOverlay(markerid)
                if (marker != null && marker.`object` != null) {
                    marker.time = time
                    return
                }
                //初始化坐标
                val latlng = doubleArrayOf(any.jd, any.wd)
                //计算锚点位置
                val width: Float
                val height: Float
                val czmc = any.czmc
                //计算文本长宽
                paint.getTextBounds(czmc, 0, czmc.length, bounds)

                val preWarnList = getPreWarnById(any.czid)
                //创建添加文字后的bitmap
                val NewBit = Bitmap.createBitmap(
                    (shiplockIcnormal.getWidth() + paint.measureText(czmc)).toInt(),
                    shiplockIcnormal.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                // Same anchor rule as device markers: the centre of the lock icon as a fraction of
                // the combined width, at the bottom edge.
                width = shiplockIcnormal.getWidth() / 2.0f / NewBit.getWidth()
                height = 1f
                val newCanvas = Canvas(NewBit)
                // 画Bitmap
                if (preWarnList.isEmpty()) {
                    newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                } else {
                    val lastPrewarn = preWarnList[0]
                    val lastWarnLevel = lastPrewarn?.yjjb
                    val warnContent = lastPrewarn?.yjnr

                    if (lastWarnLevel != null) {
                        when (lastWarnLevel) {
                            "0" -> {
                                newCanvas.drawBitmap(shiplockIclevel1, 0f, 0f, null)
                                any.preWarnLevel = "I"
                                if(warnContent!=null){
                                    any.preWarnContent = warnContent
                                }
                            }
                            "I" -> {
                                newCanvas.drawBitmap(shiplockIclevel1, 0f, 0f, null)
                                any.preWarnLevel = lastWarnLevel
                                if(warnContent!=null){
                                    any.preWarnContent = warnContent
                                }
                            }
                            "II" -> {
                                newCanvas.drawBitmap(shiplockIclevel2, 0f, 0f, null)
                                any.preWarnLevel = lastWarnLevel
                                if(warnContent!=null){
                                    any.preWarnContent = warnContent
                                }
                            }

                            "III" -> {
                                newCanvas.drawBitmap(shiplockIclevel3, 0f, 0f, null)
                                any.preWarnLevel = lastWarnLevel
                                if(warnContent!=null){
                                    any.preWarnContent = warnContent
                                }
                            }

                            "IV" -> {
                                newCanvas.drawBitmap(shiplockIcnormal, 0f, 0f, null)
                                any.preWarnLevel = lastWarnLevel
                                if(warnContent!=null){
                                    any.preWarnContent = warnContent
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
                // Lock names are drawn at every zoom. strokepaint is non-null here because
                // drawData creates it at the top before reaching this branch.
                newCanvas.drawText(
                    czmc, shiplockIcnormal.width.toFloat(),
                    (newCanvas.height / 2 + bounds.height() / 2).toFloat(), strokepaint!!
                ) // 画文字

                newCanvas.drawText(
                    czmc, shiplockIcnormal.width.toFloat(),
                    (newCanvas.height / 2 + bounds.height() / 2).toFloat(), paint
                ) // 画文字

                // Lock markers are added without a type argument, unlike labelled device markers.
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


    /**
     * 缩放Bitmap
     */
    fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // Scales to exactly width by height with separate factors. For example, 100×50 to 200×200
        // uses 2 horizontally and 4 vertically, and the true flag turns on filtering while
        // scaling.
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        val matrix = Matrix()
        val scaleWidht = width.toFloat() / bmpWidth.toFloat()
        val scaleHeight = height.toFloat() / bmpHeight.toFloat()

        matrix.postScale(scaleWidht, scaleHeight)

        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
    }


    /**
     * Collects the rows of every switched-on layer inside the given bounds for drawData to render.
     * The bounds are half-open: a point exactly on the max edge is left out and one on the min
     * edge is kept.
     */
    override fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any> {
        // levelInfos is rebuilt on every call with one closed level at zoom 16. drawData opens it
        // once the zoom reaches devicezoom.
        levelInfos.clear()
        var level = LevelInfo()
        level.zoom = 16
        level.open = false
        levelInfos.add(level)
        var data = ArrayList<Any>()
        // Switch names differ from the stored types: hydrology reads water, shipflow reads
        // sectionflow, and both videoinfo and video read camera.
        if (layerOption["hydrology"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "water")
            data.addAll(dbData)
        }
        if (layerOption["weather"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "weather")
            data.addAll(dbData)
        }
        if (layerOption["shipflow"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "sectionflow")
            data.addAll(dbData)
        }
        if (layerOption["anchor"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "anchor")
            data.addAll(dbData)
        }
        if (layerOption["shiplock"] == true) {
            // The locks the service stored (getShiplockInfo), drawn by drawData's ShiplockData branch.
            val table = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)
            data.addAll(SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java,
                "select * from $table where wd < ? and wd >= ? and jd < ? and jd >= ?", arrayOf("$maxlat", "$minlat", "$maxlng", "$minlng")))
        }
        if (layerOption["navigatmark"] == true) {

        }
        if (layerOption["videoinfo"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "camera")
            data.addAll(dbData)
        }
        if (layerOption["video"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "camera")
            data.addAll(dbData)
        }
        if (layerOption["shorepower"] == true) {
            val dbData = selectAllRouteData(maxlat, minlat, maxlng, minlng, lastZoom, "shorepower")
            data.addAll(dbData)
        }
        return data
    }


    /**
     * Returns early only when the layer is already explicitly off. An unknown key is stored as off
     * and still triggers the rebuild, which runs close and then open with the new switches.
     */
    fun hideMarker(layer: String, mapView: View) {
        if (layerOption[layer] == false) return
        layerOption[layer] = false
        close()
        open(mapView, mapSDKUtils)
    }


    /**
     * Only keys already in the map are turned off. Assigning a new value to an existing key does
     * not change the map's structure, so writing inside the loop does not break the iteration.
     */
    fun hideAllMarker(mapView: View) {
        for (item in layerOption) {
            layerOption[item.key] = false
        }
        close()
        open(mapView, mapSDKUtils)
    }


    /**
     * The switch is set at once, but the redraw is delayed. Any pending message 2990 is removed
     * before a new one is posted for 500 ms later, so several layers switched on in quick
     * succession lead to a single open. Unlike hideMarker, close is not called.
     */
    fun showMarker(layer: String, mapView: View) {
        layerOption[layer] = true
        BaseApplication.getBaseApplication().removeMessages(2990)
        BaseApplication.getBaseApplication().postDelayed(2990, {
            open(mapView, mapSDKUtils)
        }, 500)
    }


    /**
     * 按范围、层级和类型提取要渲染的数据
     */
    private fun selectAllRouteData(maxlat: Double, minlat: Double, maxlng: Double, minlng: Double, lastZoom: Int, type: String): ArrayList<DeviceData> {
        // The bounds, zoom and type go into the SQL text as quoted literals. The zoom test keeps
        // rows whose zoom column is at most lastZoom, so a row stored with zoom 12 is returned
        // from lastZoom 12 upward.
        val tableName = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        val sql = "select * from $tableName where  lat < '$maxlat' and lat >= '$minlat' and lng < '$maxlng' and lng >= '$minlng' and zoom <= '$lastZoom' and type = '$type'"
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java, sql)
    }


    fun hide() {
        removeView()
    }


    /**
     * 解析数据流并写入数据库
     */
    fun get(jobProcess: JobProcess?, time: Long, intput: InputStream?, typeFlag: String):Boolean {
        // A null stream returns false before any table is cleared.
        if (intput == null) return false
        val reader = JsonReader(InputStreamReader(intput))
        reader.isLenient = true
        // The hydrology, shiplock and prewarn flags replace their whole table. The old rows are
        // deleted before parsing starts and outside the transaction, so a download that then fails
        // still leaves the table empty.
        when (typeFlag) {
            "hydrology" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java)
            }
            "shiplock" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java)
            }


            "prewarn" ->{//删除历史数据
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java)
            }
        }
        // All inserts made by readArray run inside one transaction on mapdb.
        SqlUtils.getInstance().get("mapdb")?.beginTransaction()
        var ret = false
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // Only a status of 0 makes the call return true. data is parsed as soon as it is
                // met, so its rows are inserted whatever the status turns out to be.
                when {
                    "data" == name -> readArray(reader, "1", time, typeFlag)
                    "status" == name -> {
                        val status = reader.nextInt()
                        if (status == 0) {
                            ret = true
                        }
                    }
                    "message" == name -> {
                        reader.skipValue()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            // Parse errors are only printed. The rows inserted before the error stay, because the
            // finally block still marks the transaction successful.
            e.printStackTrace()
        } finally {
            SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
            SqlUtils.getInstance().get("mapdb")?.endTransaction()
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            intput.close()
            // After a pre-warning refresh, the row with the newest yjsj is compared with the
            // prewarn value saved in SharedPreferences. A different value asks jobProcess for the
            // showWarnTip job; an empty table triggers nothing.
            if (typeFlag == "prewarn") {
                val tableName = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
                val sql2 = "select * from $tableName ORDER BY yjsj desc limit 1"
                val prewarnData2 = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java, sql2)
                if (prewarnData2.isNotEmpty()) {
                    if (SharedPreferencesUtils.getString("prewarn","") != prewarnData2[0]?.yjsj) {
                        jobProcess?.nextJob("showWarnTip","")
                    }
                }
            }
        }
        return ret
    }


    /**获取DeviceData表中的总数据量*/
    fun getCount(): Int {
        // Counts every DeviceData row in mapdb, whatever its type or position.
        val classTable = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        return SqlUtils.getInstance().getCount(SqlUtils.getInstance().get("mapdb"), classTable)
    }


    /**
     * 解析读取网络数据数组
     */
    private fun readArray(reader: JsonReader, type: String = "0", time: Long, typeflag:String = "") {
        // Reads one array element per pass and picks the parser by typeflag. The prewarn, shiplock
        // and water flags each parse an element and insert it into mapdb. type is passed only to
        // the pre-warning parser.
        reader.beginArray()
        while (reader.hasNext()) {
            when (typeflag) {
                "shipflow" -> {
                }
                "shiplock" -> {
                    // Lock rows are stamped with the download time as createtime before they are
                    // inserted.
                    val data = getFeaturesShiplock(reader, "0")
                    data.createtime = time
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), data)
                }
                "prewarn" -> {
                    val preWarnData = PreWarnData()
                    preWarnData.getPreWarnData(reader,type)
                    // Pre-warnings with an empty level or level 1 are stored with empty text, so
                    // the warning card has nothing to show for them.
                    if (preWarnData.yjjb.isEmpty() || preWarnData.yjjb == "1") {
                        preWarnData.yjnr = ""
                    }
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), preWarnData)
                }
                "water" -> {
                    val hydrologyData = HydrologyData()
                    val data = hydrologyData.getFeaturesHydrology(reader, hydrologyData)
                    SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), data)
                }
                "weather" -> {
                }
            }
        }
        reader.endArray()
    }


    /**
     * 更新预警消息
     */
    fun updatePreWarn(jobProcess:JobProcess?):Boolean{
        // When no URL is configured the method counts as successful and downloads nothing. A reply
        // other than 200, or any exception, gives false; timeouts are not logged.
        val urls= ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getAllprewarn")

        if(TextUtils.isEmpty(urls))return true

        var connection: HttpURLConnection? = null
        try {
            connection = HttpUtils.getHttpURLConnection(urls)

            var response = connection?.responseCode ?: 0
            if (response != HttpURLConnection.HTTP_OK) {
                return false
            }
            // get with the prewarn flag replaces the PreWarnData table and returns true only when
            // the reply's status is 0.
            return get(jobProcess,System.currentTimeMillis(), connection?.inputStream, "prewarn")
        }catch (e:Exception){
            if(e !is SocketTimeoutException){
                Log.e("TAG", "$urls==读取失败")
            }
            return false
        }finally {
            try {
                // Reading inputStream again in finally can throw when the request failed. That
                // IOException is swallowed so that disconnect still runs.
                connection?.inputStream?.close()
            } catch (e: IOException) {
            }
            connection?.disconnect()
        }
    }


    /**
     * 比较预警信息
     */
    fun compareCollections(collection1: ArrayList<PreWarnData>, collection2: ArrayList<PreWarnData>): Boolean {
        // A size check plus a membership test with equals: every element of the first list must
        // occur in the second. Counts are not compared, so [a, a] against [a, b] gives true, while
        // [a, b] against [a, a] gives false.
        if (collection1.size != collection2.size) {
            return false
        }

        for (element1 in collection1) {
            var found = false
            for (element2 in collection2) {
                if (element1 == element2) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        return true
    }



    /**
     * 获取标绘数据的船闸点
     * @param reader
     * @param type
     * @return
     */
    private fun getFeaturesShiplock(reader: JsonReader, type:String): ShiplockData {
        // Reads one lock object into a ShiplockData. Null values and unknown keys are skipped, and
        // a value that fails to read is skipped by the catch, so one bad field does not stop the
        // rest of the object.
        reader.beginObject()
        var data = ShiplockData();
        while (reader.hasNext()) {
            var name: String? = null
            try{
                name = reader.nextName()

                if (reader.peek() === JsonToken.NULL) {
                    reader.skipValue()
                    continue
                }
                if ("czid".equals(name)) {
                    data.czid = reader.nextString()
                } else if ("czdm".equals(name)) {
                    data.czdm = reader.nextString()
                } else if ("czmc".equals(name)) {
                    data.czmc = reader.nextString()
                } else if ("hdaod".equals(name)) {
                    data.hdaod = reader.nextString()
                } else if ("hduanid".equals(name)) {
                    data.hduanid = reader.nextString()
                } else if ("jd".equals(name)) {
                    // jd and wd arrive as strings and are stored only when they parse as numbers.
                    // A value such as "" or "abc" leaves the field as it was.
                    var jdStr =  reader.nextString()
                      if(jdStr.toDoubleOrNull()!=null){
                          data.jd = jdStr.toDouble()
                      }
                } else if ("wd".equals(name)) {
                    var wdStr = reader.nextString()
                     if(wdStr.toDoubleOrNull()!=null){
                         data.wd = wdStr.toDouble()
                     }
                } else if ("jhdqdlc".equals(name)) {
                    // jhdqdlc must be a JSON number; any other value ends in the catch and is
                    // skipped.
                    data.jhdqdlc = reader.nextDouble()
                } else if ("czlx".equals(name)) {
                    data.czlx = reader.nextString()
                } else if ("zxs".equals(name)) {
                    data.zxs = reader.nextString()
                } else if ("gldw".equals(name)) {
                    data.gldw = reader.nextString()
                } else if ("xzqh".equals(name)) {
                    data.xzqh = reader.nextString()
                } else if ("whdj".equals(name)) {
                    data.whdj = reader.nextString()
                } else if ("delflag".equals(name)) {
                    data.delflag = reader.nextInt()
                } else if ("geomStr".equals(name)) {
                    data.geomStr = reader.nextString()
                } else if("monitorData".equals(name)) {
                    // Only four of the monitorData values are copied onto the lock row.
                    var shipLockMonitor = readShiplockMonitor(reader)
                    data.pjdzsj = shipLockMonitor.pjdzsj
                    data.dzcbzs = shipLockMonitor.dzcbzs
                    data.dzdcs = shipLockMonitor.dzdcs
                    data.odsmodifytime = shipLockMonitor.odsmodifytime
                } else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                reader.skipValue()
            }
        }

        // Coordinates are converted after the whole object has been read, so the order of keys in
        // the JSON does not matter. mapSDKUtils must be set here. Element 0 of the result goes
        // into jd and element 1 into wd.
        var xy = mapSDKUtils!!.convert(data.wd,data.jd)

        data.jd = xy[0]
        data.wd = xy[1]


        reader.endObject()

        return data
    }



    /**
     * 获取监测数据
     * @param reader
     * @return
     */
    fun readShiplockMonitor(reader: JsonReader): ShiplockMonitor {
        // Reads the nested monitorData object. Null values and unknown keys are skipped, and the
        // four known keys are read as int, double or string.
        reader.beginObject()
        val shiplockMonitor = ShiplockMonitor()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() === JsonToken.NULL) {
                reader.skipValue()
                continue
            }
            when (name) {
                "dzcbzs" -> {
                    shiplockMonitor.dzcbzs = reader.nextInt()
                }
                "dzdcs" -> {
                    shiplockMonitor.dzdcs = reader.nextInt()
                }
                "pjdzsj" -> {
                    shiplockMonitor.pjdzsj = reader.nextDouble()
                }
                "odsmodifytime" -> {
                    shiplockMonitor.odsmodifytime = reader.nextString()
                }
                else -> {
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return shiplockMonitor
    }


    /**
     * 显示各种浮窗信息
     * @param data 主点数据
     */
    fun showData(data: Any,distance:Float,isFavorte:Boolean?=false) {
        // showinfo runs only when isFavorte is exactly false; true or null skip it.
        showinfo?.apply {
            if(isFavorte==false){
                run()
            }
        }

        // Only DeviceData of the listed types opens a panel. Any other object or type opens
        // nothing.
        if(data is DeviceData){
            if(data.type == "water"){
                showWaterInfo(data, distance)
            }else if(data.type == "camera"){
                var tablename = SqlUtils.getInstance().getClassTable(DeviceData::class.java);
                // Sorts cameras by the squared difference in raw degrees from the tapped one and
                // keeps the 10 nearest. This is only a pre-filter; the real distance check follows
                // in the loop.
                val sql = "select *,((lat-"+data.lat+")*(lat-"+data.lat+")+(lng-"+data.lng+")*(lng-"+data.lng+")) AS distance from " + tablename +
                        " where  type = ? ORDER BY distance limit ?"
                // 按坐标距离查询最近的摄像头
                var deviceList = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), DeviceData::class.java,
                    sql, arrayOf("camera","10"))
                // The tapped camera is always the first entry of the list passed to the player
                // panel.
                var deviceList2 = ArrayList<DeviceData>()
                if(deviceList2.isEmpty()){
                    deviceList2.add(data)
                }

                var configJson = ConfigLoad.instance().load(
                    "assets://cf/config.json", "config.json"
                )
                // cameraspacing from config.json sets the grouping radius for
                // MapUtils.calculateLineDistance. When the config returns 0, the radius is 5.
                var configCamera = configJson.getInt("cameraspacing")
                var space = if(configCamera!=0) configJson.getInt("cameraspacing") else 5

                for(item in deviceList){
                    var lat: Double? = null
                    var lng: Double? = null
                    if(item != null){
                        lat = item.lat
                    }
                    if(item != null){
                        lng = item.lng
                    }
                    // Cameras with a zero or missing coordinate are skipped, as are those farther
                    // away than the spacing. The tapped camera is skipped by its id, so it is not
                    // listed twice.
                    if(lat == 0.0 || lat == null || lng == 0.0 || lng == null){
                        continue
                    }
                    var dis = MapUtils.calculateLineDistance(data.lng, data.lat, lng, lat)
                    if(!(dis<=space)){
                       continue
                    }
                    if(item != null && data.id != item.id){
                        deviceList2.add(item)
                    }
                }
                showVideoPlayBottomInfo(deviceList2, distance)
            }else if(data.type == "weather"){
                showWeatherBottomInfo(data,distance)
            }else if(data.type == "sectionflow"){
                showShipflowBottomInfo(data,distance)
            }else if(data.type == "shorepower"){
                showShorepowerBottomInfo(data,distance)
            }else if(data.type == "anchor"){
                // The anchorage panel reads a place; its berth data is asked for by the device's code.
                val anchor = MapData()
                anchor.lng = data.lng
                anchor.lat = data.lat
                anchor.name = data.deviceName
                anchor.businessId = data.businessId ?: ""
                showAnchorBottomInfo(anchor, distance)
            }
        }
    }



    /**
     * Hydrology panel. It replaces any open panel, shows the warning card when drawData gave the
     * device a level, and fills flow, water level and time from a background request.
     */
    private fun showWaterInfo(data: DeviceData, distance: Float) {
        removeView()
        if (!data.preWarnLevel.isNullOrEmpty()) {
            if (hydrologyWarnShow == null && mainLayout != null) {
                hydrologyWarnShow = HydrologyWarnShow(context, mainLayout!!)
                hydrologyWarnShow?.addView()
            }
            hydrologyWarnShow?.show(data.preWarnContent)
        } else {
            hydrologyWarnShow?.hide()

        }
        // Inflated with attachToRoot false and then added explicitly, so bottomView holds the
        // panel root that hideBottom later removes from mainLayout.
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(R.layout.bottom_hydrology_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val view = bottomView!!
        val distanceView = view.findViewById<TextView>(R.id.tv_distance_text);
        val nameView = view.findViewById<TextView>(R.id.tv_text_name);
        val tvNavigation = view.findViewById<View>(R.id.tv_navigation_text);
        val tvRoute = view.findViewById<View>(R.id.tv_route_text)
        val tvDate = view.findViewById<TextView>(R.id.tv_date);
        val tvDescribe = view.findViewById<TextView>(R.id.tv_describe);
        val imClose = view.findViewById<View>(R.id.imclose);
        val tvFlow = view.findViewById<TextView>(R.id.tv_flow);
        val warnWater = view.findViewById<TextView>(R.id.warn_water);

        imClose.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }
        })



        // When AndroidUtils.checkConfig("pathuser", 1) holds and no userid is stored, a toast is
        // shown and navigation does not start. Otherwise the device's position and name go to
        // startRoute and the panel closes.
        tvNavigation.setOnClickListener(
            object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    val source = HttpUtils.getSource()
                    val userId = source?.get("userid");
                    if(AndroidUtils.checkConfig("pathuser", 1) && userId.isNullOrEmpty()){
                        Toast.makeText(context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                        return
                    }
                    val mapData = MapData()
                    mapData.lng = data.lng
                    mapData.lat = data.lat
                    mapData.name = data.deviceName
                    startRoute?.setObject(mapData);
                    startRoute?.run();
                    removeView()
                }
            }
        )

        tvRoute.setOnClickListener(WaterInfoClick(data, this))


        // 点击star替换图标
        val favouriteView = view.findViewById<View>(R.id.view_favourite)
        starView = view.findViewById<ImageView>(R.id.iv_star)
        nameView.text = data.deviceName
        // The network call and the parsing run on a ThreadManager thread. Only the final view
        // updates are posted to the main thread.
        ThreadManager.getInstance().execute {
            val configLoad = ConfigLoad.instance().load("assets://cf/url.json", "url.json");
            val url: String? = configLoad.getUrl("getHydrologyInfo");

            val flutterHttp = FlutterHttp();
            flutterHttp.setUrl(url);
            flutterHttp.put("deviceCode", data.deviceCode)
            flutterHttp.put("deviceType", data.deviceType)
            flutterHttp.start();
            val parseResult = ServerJsonParse.parseResult(flutterHttp.getData());
            var flowSpeed: String? = null
            var flowRate: String? = null
            var waterlevel: String? = null
            var cjsj: String? = null
            if (parseResult.isSuccess()) {
                // Reads monitorData of the first array element. An empty array leaves the optional
                // rows hidden.
                val jsonArray = parseResult.getJsonUtils()?.getJSONArray()!!;
                if(jsonArray.length() > 0){
                    val jo: JSONObject? = parseResult.getJsonUtils()?.getJSONArray()?.getJSONObject(0);
                    val jsonUtils: JSONUtils? = JSONUtils.parseJSONObject(
                        jo!!.optJSONObject("monitorData"));
                    if (jsonUtils != null && jsonUtils.isJson) {
                        if (jsonUtils.has("ls")) {
                            // Negative values are left out, and so is the -1 default for a missing
                            // value. Shown values have one decimal, so 2.34 becomes 2.3.
                            val flowSpeedValue: Double = jsonUtils.getDouble("ls", -1.0)
                            if (flowSpeedValue >= 0) {
                                flowSpeed = String.format("%.1f", flowSpeedValue)
                                flowSpeed = "流速: "+flowSpeed+" 米/秒 "
                            }
                        }
                        if (jsonUtils.has("ll")) {
                            val flowRateValue: Double = jsonUtils.getDouble("ll", -1.0)
                            if (flowRateValue >= 0) {
                                flowRate = String.format("%.1f", flowRateValue)
                                flowRate = "流量: "+flowRate+" 米/秒"
                            }
                        }
                        if(jsonUtils.has("cjsj")){
                            // cjsj is shown unless it is absent or its text is null in any letter
                            // case.
                            val cjsjValue = jsonUtils.opt("cjsj")
                            if (cjsjValue != null && cjsjValue.toString().lowercase() != "null") {
                                cjsj = "监测时间:" + cjsjValue.toString()
                            }
                        }
                        // sw is read without a has check; the -1 default hides it. Two decimals
                        // are shown, so 3.456 becomes 3.46.
                        val waterlevelValue: Double = jsonUtils.getDouble("sw", -1.0)
                        if (waterlevelValue >= 0) {
                            waterlevel = String.format("%.2f", waterlevelValue)
                        }
                    }

                    BaseApplication.getBaseApplication().post {
                        if (waterlevel  != null ) {
                            warnWater.text = "水位:" + waterlevel + "米"
                            warnWater.visibility = View.VISIBLE
                        }
                        if(flowSpeed != null || flowRate != null){
                            tvFlow.text = (flowSpeed ?: "") + (flowRate ?: "")
                            tvFlow.visibility = View.VISIBLE
                        }
                        if (cjsj != null) {
                            tvDate.text = cjsj
                            tvDate.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        tvDescribe.text = data.legName

        // Above 1000 the distance is shown in whole kilometres, truncated: 1999 gives 1. Exactly
        // 1000 still goes to the metre branch and shows 1000.
        if (distance > 1000) {
            distanceView.text = "距离 " + (distance / 1000).toInt().toString() + "公里"
        }else{
            distanceView.text = "距离 " + distance.toInt().toString() + "米"
        }


        // A tap with no favourite row stores one of type 04 through loadData, which sets
        // favoriteData from its background task. A tap with a row resets the star, soft-deletes
        // the row through delete and clears favoriteData. Both paths act only when the context is
        // a MainActivity.
        favouriteView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (favoriteData == null) {
                    val activity = context as? MainActivity;
                    activity?.let {
                        loadData(data, it, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)

                    if (context is MainActivity) {
                        delete(favoriteData!!,context)
                    }

                    favoriteData = null
                }
            }
        })

        // Cleared before the lookup so that a previous panel's row is never toggled from this
        // panel.
        favoriteData = null
        LibManager.getInstance().addPacket {
            // Favourites are matched by device id. When the id is empty they are matched by
            // latitude and longitude to six decimals, so 30.5 and 114.25 give
            // 30.500000_114.250000. Only rows that are not deleted and have type 04 count.
            var flagStr = data.id
            if(flagStr == null || flagStr.isEmpty()){
                flagStr = String.format("%.6f", data.lat) + "_" + String.format("%.6f", data.lng)
            }
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val sql =
                "select * from $tableName where id = ? and isdelete = ?  and type =?"
            val selectionArgs = arrayOf(flagStr, "0", "04")
            val favoriteData1 = SqlUtils.getInstance()
                .selectBySql(FavoriteData::class.java, sql, selectionArgs)
            if (favoriteData1.isNotEmpty()) {
                favoriteData = favoriteData1[0]
                BaseApplication.getBaseApplication().post{
                    starView?.setImageResource(R.drawable.ic_star_active)
                }
            } else {
                BaseApplication.getBaseApplication().post{
                    starView?.setImageResource(R.drawable.ic_star)
                }
            }
        }

    }



    /**
     * 显示水文气象测站页面
     */
    private fun showWeatherBottomInfo(mapData: DeviceData, juli: Float) {
        // Weather panel, laid out like the hydrology one. The warning card uses the level and text
        // that drawData set on the device.
        removeView()
        if (mapData.preWarnLevel != null && mapData.preWarnLevel.isNotEmpty()) {
            // 显示预警卡片
            if (hydrologyWarnShow == null && mainLayout != null) {
                hydrologyWarnShow = HydrologyWarnShow(context, mainLayout!!)
                hydrologyWarnShow!!.addView()
            }
            this.hydrologyWarnShow?.show(mapData.preWarnContent)
        } else {
            // 隐藏预警卡片
            this.hydrologyWarnShow?.hide()
        }

        bottomView = LayoutInflater.from(mainLayout?.context)
            .inflate(R.layout.bottom_weather_view, mainLayout, false)
        mainLayout?.addView(bottomView)

        val distanceText = bottomView!!.findViewById<TextView>(R.id.tv_distance_text)
        val textName = bottomView!!.findViewById<TextView>(R.id.tv_text_name)
        val navigationLayout = bottomView!!.findViewById<View>(R.id.tv_navigation_text)
        val cameraLayout = bottomView!!.findViewById<View>(R.id.tv_route_text)
        val tvDate = bottomView!!.findViewById<TextView>(R.id.tv_date)
        val tvDescribe = bottomView!!.findViewById<TextView>(R.id.tv_describe)
        val ivClose = bottomView!!.findViewById<View>(R.id.imclose)
        val weatherLayout = bottomView!!.findViewById<LinearLayout>(R.id.weather_layout)
        val tvSpeed = bottomView!!.findViewById<TextView>(R.id.tv_speed)
        val tvFx = bottomView!!.findViewById<TextView>(R.id.tv_direction)
        val tvNjd = bottomView!!.findViewById<TextView>(R.id.tv_visibility)
        ivClose.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                this@AllMarkerLayer.onBackPressed()
            }
        })


        navigationLayout.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                val userDataMap = HttpUtils.getSource()
                val userId = userDataMap?.get("userid")
                if (AndroidUtils.checkConfig("pathuser", 1)){
                    if (userId.isNullOrEmpty()){
                        Toast.makeText(context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                        return
                    }
                }


                val startmapData = MapData()
                startmapData.lng = mapData.lng
                startmapData.lat = mapData.lat
                startmapData.name = mapData.deviceName
                startRoute?.setObject(startmapData)
                startRoute?.run()
                removeView()
            }
        })



        cameraLayout.setOnClickListener(WeatherBottomInfoClick(mapData,this))
        val viewFavourite = bottomView!!.findViewById<View>(R.id.view_favourite)
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        textName.text = mapData.deviceName
        ThreadManager.getInstance().execute {

            var fs = ""
            var fx = ""
            var njd = ""
            var date = ""
            val url=ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("getWeatherInfo")

            val flutterHttp = FlutterHttp()

            flutterHttp.setUrl(url)
            flutterHttp.put("deviceCode", mapData.deviceCode)
            flutterHttp.put("deviceType", mapData.deviceType)
            flutterHttp.start()
            val resultPacket = ServerJsonParse.parseResult(flutterHttp.getData())
            if (resultPacket.isSuccess()) {
                // Unlike the hydrology reply, monitorData is read from the result object itself
                // rather than from an array element.
                val jsonObjectResult = resultPacket.getJsonUtils()!!
                val resultMap = jsonObjectResult.getJSONObject("monitorData")
                if (resultMap != null && resultMap.isJson()) {
                    if (resultMap.has("fs")) {
                        val fs1 = resultMap.getDouble("fs", -1.0)
                        if (fs1 >= 0) {
                            fs = "当前风速: " + String.format("%.1f", fs1) + " 米/秒 "
                        }

                    }
                    if (resultMap.has("fx")) {
                        val fx1 = resultMap.getDouble("fx", -1.0)
                        if (fx1 >= 0) {
                            fx = "当前风向: " + String.format("%.1f", fx1) + "  "
                        }
                    }
                    if (resultMap.has("njd")) {
                        // njd is read as an integer, and the wind values as one-decimal numbers. A
                        // negative or missing value keeps its empty string, so its view is not
                        // changed.
                        val njd1 = resultMap.getInt("njd", -1)
                        if (njd1 >= 0) {
                            njd = "能见度: " + njd1 + " 米"
                        }
                    }
                    if (resultMap.has("cjsj")) {
                        val date1 = resultMap.opt("cjsj")
                        if (date1 != null && date1.toString().lowercase() != "null") {
                            date = "监测时间: " + date1
                        }
                    }

                    BaseApplication.getBaseApplication().post {

                        if (fs.isNotEmpty()) {
                            tvSpeed.setText(fs)
                        }
                        if (fx.isNotEmpty()) {
                            tvFx.setText(fx)
                        }
                        if (njd.isNotEmpty()) {
                            tvNjd.setText(njd)
                        }
                        if (date.isNotEmpty()) {
                            tvDate.setText(date)
                        }


                    }
                }
            } else {
                // A failed request is only logged; the panel keeps the values from its layout.
                Log.e("TAG", "失败-----" + resultPacket.getJsonUtils())
                BaseApplication.getBaseApplication().post {

                }
            }


        }

        tvDescribe.setText(mapData.address)
        if (juli > 1000) {
            distanceText.text = "距离 " + (juli / 1000).toInt() + "公里"
        } else {
            distanceText.text = "距离 " + juli.toInt() + "米"
        }

        viewFavourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                if (favoriteData == null) {
                    if (context is MainActivity) {
                        loadData(mapData, context, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (context is MainActivity) {
                        delete(favoriteData!!, context)
                    }
                    favoriteData = null
                }
            }
        })
        // Same favourite lookup as the hydrology panel, with type 04.
        favoriteData = null
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id == null || id.isEmpty()) {
                id = String.format("%.6f", mapData.lat) + "_" + String.format(
                    "%.6f",
                    mapData.lng
                )
            }
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val list = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java, "select * from $tableName where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "04")
            )
            if (list.isNotEmpty()) {
                favoriteData = list[0]
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star_active)
                }
            } else {
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star)
                }
            }
        }
    }



    /**
     * Hides the warning card and detaches the panel, but keeps both references. removeView calls
     * this and then drops them.
     */
    fun hideBottom() {
        // 隐藏预警卡片
        this.hydrologyWarnShow?.hide()

        // 隐藏底部信息
        this.bottomView?.let {
            this.mainLayout?.removeView(it)
        }


    }



    /**
     * Shore power panel. It uses no warning card and makes no network request; name, address and
     * distance come from the row itself.
     */
    private fun showShorepowerBottomInfo(mapData: DeviceData, distance: Float) {
        removeView()
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(
            R.layout.bottom_shorepower_view, mainLayout,
            false
        )
        mainLayout?.addView(bottomView)
        val distanceTextView: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val nameTextView: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val navigationBtn: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val lineBtn: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tvDate: TextView = bottomView!!.findViewById(R.id.tv_date)
        val tvDescribe: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val tvStatus: TextView = bottomView!!.findViewById(R.id.tv_status)

        val closeBtn: View = bottomView!!.findViewById(R.id.imclose)
        closeBtn.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                onBackPressed()
            }
        })
        navigationBtn.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                val source = HttpUtils.getSource()
                val userid = source?.get("userid")
                val useUser =
                    AndroidUtils.checkConfig("pathuser", 1)
                // The login check here is an if/else rather than an early return, with the same
                // effect: no navigation without a userid when pathuser is on.
                if (useUser && (userid == null || userid.isEmpty())) {
                    Toast.makeText(context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val routeData = MapData()
                    routeData.lng=mapData.lng
                    routeData.lat=mapData.lat
                    routeData.name=mapData.deviceName
                    startRoute?.setObject(routeData)
                    startRoute?.run()
                    removeView()
                }

            }
        })

        lineBtn.setOnClickListener(ShorepowerBottomInfoClick(mapData,this))
        // 收藏
        val viewFavourite: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        nameTextView.text=mapData.deviceName
        tvDescribe.text= mapData.address
        if (distance>1000){
            distanceTextView.text="距离 "+(distance/1000).toInt()+"公里"
        }else{
            distanceTextView.text="距离 "+(distance).toInt()+"米"
        }
        viewFavourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {

                if (favoriteData == null) {
                    val context = this@AllMarkerLayer.context
                    val activity = if (context is MainActivity) context else null
                    if (activity != null) {
                        loadData(mapData, activity, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    val mainActivity = context
                    if (mainActivity is MainActivity) {
                        delete(favoriteData!!, mainActivity)
                    }
                    favoriteData = null
                }
            }
        })
        // Same favourite lookup as the other device panels, with type 04 and a lat_lng fallback
        // id.
        favoriteData = null
        LibManager.getInstance().addPacket( Runnable {
            val id = mapData.id.let {
                if (it.isNullOrEmpty()) {
                    val latitude = String.format("%.6f", mapData.lat)
                    val longitude = String.format("%.6f", mapData.lng)
                    "${latitude}_$longitude"
                } else {
                    it
                }
            }
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val favoriteDataList: List<FavoriteData> = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $tableName where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "04")
            )
            if (favoriteDataList.isNotEmpty()) {
                favoriteData = favoriteDataList[0]
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star_active)
                })
            } else {
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star)
                })
            }
        })

    }


    // Shows the bottom info panel for an anchor marker, loads its berth data and the favourite state.
    fun showAnchorBottomInfo(mapData: MapData, distance: Float) {
        // The anchorage panel has no warning card. Its counts and time come from getAnchorInfo,
        // which is asked for by businessId.
        removeView()
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(R.layout.bottom_berth_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val tvDistanceText: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val tvTextName: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val tvNavigationText: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val tvRouteText: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tv_date: TextView = bottomView!!.findViewById(R.id.tv_date)
        val tvDescribe: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val imClose: View = bottomView!!.findViewById<View>(R.id.imclose)
        val tvBerthSum: TextView = bottomView!!.findViewById<TextView>(R.id.tv_berth_sum)
        val tvBerthSum2: TextView = bottomView!!.findViewById<TextView>(R.id.tv_berth_sum2)
        val view_favourite: View = bottomView!!.findViewById<View>(R.id.view_favourite)
        imClose.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                onBackPressed()
            }
        })
        tvNavigationText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val userid = HttpUtils.getSource()?.get("userid")
                if (AndroidUtils.checkConfig("pathuser", 1) && (userid == null || userid.isEmpty())) {
                    Toast.makeText(context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT).show()
                    return
                }
                startRoute?.setObject(mapData)
                startRoute?.run()
                removeView()
            }
        })
        tvRouteText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                AndroidUtils.addStatistics("mappath")
                mRunnable?.setObject(mapData)
                mRunnable?.run()
                removeView()
            }
        })
        starView = bottomView!!.findViewById(R.id.iv_star)
        tvTextName.text = mapData.name
        // A failed request is only logged and leaves the panel with its layout values.
        ThreadManager.getInstance().execute {
            val httpUrl = ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getAnchorInfo")
            val flutterHttp = FlutterHttp()
            flutterHttp.url = httpUrl
            flutterHttp.put("deviceCode", mapData.businessId)
            flutterHttp.start()
            val parseResult: ServerJsonParse.Result = ServerJsonParse.parseResult(flutterHttp.data)
            if (!parseResult.isSuccess) {
                Log.e("TAG", "失败-----" + parseResult.jsonUtils)
                return@execute
            }

            val jsonUtils: JSONUtils? = parseResult.jsonUtils
            var dateStr: String? = null
            // odsmodifytime and sjmbws come from the top level of the result, while jhmbs and
            // mblys come from monitorData.
            if (jsonUtils!!.has("odsmodifytime")) {
                val odsmodifytimeValue: Any? = jsonUtils.opt("odsmodifytime")
                if (odsmodifytimeValue != null && (!odsmodifytimeValue.toString().lowercase(Locale.ROOT)
                        .equals("null"))
                ) {
                    dateStr = "监测时间:$odsmodifytimeValue"

                }
            }
            var sjmbws: String? = null
            if (jsonUtils.has("sjmbws")) {
                val sjmbwsValue: Any? = jsonUtils.opt("sjmbws")
                if (sjmbwsValue != null && (!sjmbwsValue.toString().lowercase(Locale.ROOT)
                        .equals("null"))
                ) {
                    sjmbws = "设计锚泊位数: ${sjmbwsValue}位 "
                }
            }
            // When monitorData is not a JSON object the task returns here, so none of the values
            // read above are shown.
            val itemData: JSONUtils = jsonUtils.getJSONObject("monitorData")
            if (!itemData.isJson()) {
                BaseApplication.getBaseApplication().post { }
                return@execute
            }

            var jhmbs: String? = null
            if (itemData.has("jhmbs")) {
                val jhmbsValue: Any? = itemData.opt("jhmbs")
                if (jhmbsValue != null && (!jhmbsValue.toString().lowercase(Locale.ROOT).equals("null"))) {
                    jhmbs = "计划锚泊位数: $jhmbsValue 位"

                }
            }
            var mblys: String? = null
            if (itemData.has("mblys")) {
                val mblysValue: Any? = itemData.opt("mblys")
                if (mblysValue != null && (!mblysValue.toString().lowercase(Locale.ROOT).equals("null"))) {
                    mblys = "锚泊利用位数: ${mblysValue}位"

                }
            }
            val finalJhmbs: String? = jhmbs
            val finalMblys: String? = mblys
            val finalSjmbws: String? = sjmbws
            val finalDateStr: String? = dateStr
            BaseApplication.getBaseApplication().post {

                // The design and planned counts share one line, and each part appears only when
                // present. For example, only sjmbws gives its text followed by a space.
                if (finalSjmbws != null || finalJhmbs != null) {
                    tvBerthSum.text = (finalSjmbws ?: "") + (finalJhmbs ?: "") + " "
                }
                if (finalMblys != null) {
                    tvBerthSum2.text = finalMblys
                }
                if (finalDateStr != null) {
                    tv_date.text = finalDateStr
                }
            }

        }
        // The anchorage panel shows legCode as its description.
        tvDescribe.text = mapData.legCode
        if (distance > 1000) tvDistanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
        else tvDistanceText.text = "距离 " + distance.toInt() + "米"
        view_favourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (favoriteData == null) {
                    val activity: MainActivity? =
                        if (context is MainActivity) context else null
                    // Anchorage, lock and navigation-mark favourites use type 01; device panels
                    // use 04.
                    if (activity != null) loadData(mapData, activity, "01")
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (context is MainActivity) delete(favoriteData!!, context)
                    favoriteData = null
                }
            }
        })
        favoriteData = null
        // Same lookup as the device panels, but matched with type 01.
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id == null || id.isEmpty()) {
                id = String.format("%.6f", mapData.lat) + "_" + String.format("%.6f", mapData.lng)
            }
            val favoriteDataList = SqlUtils.getInstance()
                .selectBySql(
                    FavoriteData::class.java,
                    "select * from " + SqlUtils.getInstance()
                        .getClassTable(FavoriteData::class.java) + " where id = ? and isdelete = ?  and type =?", arrayOf(id, "0", "01")
                )
            if (favoriteDataList!!.isNotEmpty()) {
                favoriteData = favoriteDataList[0]
                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star_active) }
            } else {
                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star) }
            }
        }
    }


    // 显示船闸底部信息
    @SuppressLint("SetTextI18n")
    fun showShiplockBottomInfo(mapData: MapData, distance: Float){
        // Before the panel is built, the lock row whose czdm equals businessId is read on the
        // calling thread. The text of the first pending warning for that row's czid goes on the
        // warning card; no match or no warning shows no card.
        var shiplockNote = ""
        if(mapData.businessId?.isNotEmpty() == true){
            val tableName = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)
            val shiplockDataList = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance()["mapdb"],ShiplockData::class.java,
                "select * from $tableName where czdm = ? ",
                arrayOf(mapData.businessId))
            if(shiplockDataList.isNotEmpty()){
                shiplockDataList[0]?.run {
                    if(czid?.isNotEmpty() == true){
                        val list = getPreWarnById(czid!!)
                        if(list.isNotEmpty()) shiplockNote = list[0]?.yjnr ?: ""
                    }
                }
            }
        }
        // removeView runs after the lookup and before the card is created, so the new card is the
        // only one on screen.
        removeView()
        if (shiplockNote.isNotEmpty()) {
            if (hydrologyWarnShow == null) {
                mainLayout?.run {
                    hydrologyWarnShow =
                        HydrologyWarnShow(
                            this@AllMarkerLayer.context!!,
                            this
                        )
                    hydrologyWarnShow?.addView()
                }
            }
            hydrologyWarnShow?.show(shiplockNote)
        }

        bottomView = LayoutInflater.from(mainLayout?.context).inflate(R.layout.bottom_shiplock_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        bottomView!!.run {
            val tvDistanceText = findViewById<TextView>(R.id.tv_distance_text)
            val tvTextName = findViewById<TextView>(R.id.tv_text_name)
            val tvNavigationText = findViewById<View>(R.id.tv_navigation_text)
            val tvRouteText = findViewById<View>(R.id.tv_route_text)
            val tvDate = findViewById<TextView>(R.id.tv_date)
            val tvDescribe = findViewById<TextView>(R.id.tv_describe)
            val imClose = findViewById<View>(R.id.imclose)
            val tvShiplock = findViewById<TextView>(R.id.tv_shiplock)
            imClose.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    onBackPressed()
                }
            })
            tvNavigationText.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    val userId = HttpUtils.getSource()?.get("userid")
                    if (AndroidUtils.checkConfig("pathuser",1) && (userId == null || userId.isEmpty())) {
                        Toast.makeText(this@AllMarkerLayer.context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                        return
                    }
                    startRoute?.setObject(mapData)
                    startRoute?.run()
                    removeView()
                }
            })
            // Unlike the navigation button, the path button leaves the panel open.
            tvRouteText.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    AndroidUtils.addStatistics("mappath")
                    mRunnable?.setObject(mapData)
                    mRunnable?.run()
                }
            })
            val viewFavourite = findViewById<View>(R.id.view_favourite)
            starView = findViewById(R.id.iv_star)
            tvTextName.text = mapData.name
            ThreadManager.getInstance().execute {
                val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getShiplockInfo")
                val http = FlutterHttp()
                http.url = url
                http.put("deviceCode", mapData.businessId)
                http.start()
                val ret: ServerJsonParse.Result = ServerJsonParse.parseResult(http.data)
                var date: String? = null
                var shiplock: String? = null
                if (ret.isSuccess) {
                    // Reads monitorData of the first array element. A monitorData that is not an
                    // object ends the task with nothing shown.
                    val jsonArray = ret.jsonUtils!!.jsonArray
                    if (jsonArray.length() > 0) {
                        val jsonObject = jsonArray[0] as JSONObject
                        val jsonUtils =
                            JSONUtils.parseJSONObject(jsonObject).getJSONObject("monitorData")
                        if (!jsonUtils.isJson) {
                            BaseApplication.getBaseApplication().post {

                            }
                            return@execute
                        }
                        if (jsonUtils.has("odsmodifytime") && jsonUtils.opt("odsmodifytime") !=null) {
                            val odsmodifytime = jsonUtils.opt("odsmodifytime")
                            if(!odsmodifytime.toString().lowercase(Locale.ROOT).equals("null")){
                                date = "监测时间:$odsmodifytime"
                            }
                        }
                        if (jsonUtils.has("pjdzsj")) {
                            // pjdzsj is shown as the raw double, so 12 prints as 12.0. A negative
                            // or missing value shows nothing.
                            val wait = jsonUtils.getDouble("pjdzsj", -1.0)
                            if (wait >= 0) {
                                shiplock = "平均待闸时间: $wait 分钟 "
                            }
                        }
                        BaseApplication.getBaseApplication().post {
                            if (shiplock != null) tvShiplock.text = shiplock.toString()
                            shiplock?.run { tvShiplock.text = this }
                            date?.run { tvDate.text = this }
                        }
                    }
                }
            }
            tvDescribe.text = mapData.legName
            if (distance > 1000) {
                tvDistanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
            } else {
                tvDistanceText.text = "距离 " + distance.toInt() + "米"
            }
            viewFavourite.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    if (null == favoriteData) {
                        (this@AllMarkerLayer.context as? MainActivity)?.let {
                            loadData(mapData, it, "01")
                        }
                    } else {
                        starView?.setImageResource(R.drawable.ic_star)
                        if (this@AllMarkerLayer.context is MainActivity) {
                            delete(favoriteData!!, this@AllMarkerLayer.context)
                        }
                        favoriteData = null
                    }
                }
            })
        }
        favoriteData = null
        // Lock favourites are looked up with type 01.
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id.isNullOrEmpty()) {
                id = "${String.format("%.6f", mapData.lat)}_${String.format("%.6f",mapData.lng)}"
            }
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val favoriteDataList = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $tableName where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "01")
            )
            if (favoriteDataList.isNotEmpty()) {
                favoriteData = favoriteDataList[0]
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star_active)
                }
            }else{
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star)
                }
            }
        }
    }

    /**
     * Navigation-mark panel. It hides the card, then reads the DeviceData row with the same id on
     * the calling thread to fill three descriptive values, which stay -- when no row matches.
     */
    fun showNavigationMarkBottomInfo(mapData: MapData,distance:Float) {
        hydrologyWarnShow?.hide()
        removeView()
        val inflater = LayoutInflater.from(mainLayout?.context)
        bottomView = inflater.inflate(R.layout.bottom_navigationmark_view, mainLayout, false);
        mainLayout?.addView(bottomView)

        val distanceText: TextView = bottomView?.findViewById<TextView>(R.id.tv_distance_text)!!
        val nameText : TextView= bottomView!!.findViewById(R.id.tv_text_name)
        val navigationText : View= bottomView!!.findViewById(R.id.tv_navigation_text)
        val routeText : View= bottomView!!.findViewById(R.id.tv_route_text)
        val describeText: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val dateText: TextView =   bottomView!!.findViewById(R.id.tv_date)
        val imclose: View = bottomView!!.findViewById(R.id.imclose)
        val naviamarkLayout: LinearLayout = bottomView!!.findViewById(R.id.naviamark_layout)
        val dataView: TextView = bottomView!!.findViewById(R.id.tv_data)
        val dataView2: TextView = bottomView!!.findViewById(R.id.tv_data2)

        imclose.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                onBackPressed()
            }
        })
        navigationText.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View) {
                val map = HttpUtils.getSource()
                val userid = map?.get("userid");
                if (AndroidUtils.checkConfig("pathuser",1) && (userid == null ||userid.isEmpty())){
                    Toast.makeText(context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                    return@onClickEvent
                }
                startRoute?.`object` = mapData
                startRoute?.run()
                removeView()
            }
        })
        // The path button here also leaves the panel open.
        routeText.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View) {
                AndroidUtils.addStatistics("mappath")
                mRunnable?.`object` = mapData
                mRunnable?.run()
            }
        })

        val favouriteTextView: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        nameText.text = mapData.name

        val classTable = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        var deviceList =SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance()["mapdb"], DeviceData::class.java, "select * from $classTable where id = ?",
            arrayOf(mapData.id))
        var markType = "--"
        var signType = "--"
        var signFunction = "--"
        if (deviceList.isNotEmpty()){
            deviceList[0].run {
                markType = this.value2;
                signType = this.value1;
                signFunction = this.value3;
            }
        }

        dataView.text = "航标类型: $markType        标志类型: $signType"
        dataView2.text = "标志功能: $signFunction"


        describeText.text =  mapData.address
        if (distance > 1000){
            distanceText.text = "距离 ${(distance/1000).toInt()}公里"
        }else{
            distanceText.text = "距离 ${distance.toInt()}米"
        }




        favouriteTextView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                if (favoriteData == null){

                    val context = this@AllMarkerLayer.context
                    if (context is MainActivity) {
                        loadData(mapData, context,"01")
                    }


                }else{
                    starView?.setImageResource(R.drawable.ic_star)
                    if (this@AllMarkerLayer.context is MainActivity) {
                        delete(favoriteData!!,this@AllMarkerLayer.context)
                    }
                    favoriteData = null
                }

            }
        })
        favoriteData = null
        // Same lookup with type 01 and a lat_lng fallback id.
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id==null || id.isEmpty()){
                val lat = "%.6f".format(mapData.lat)
                val lng = "%.6f".format(mapData.lng)
                id ="$lat"+"_"+ "$lng"
            }
            val classTable = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val data = SqlUtils.getInstance().selectBySql(FavoriteData::class.java ,"select * from $classTable where id = ? and isdelete = ?  and type =?", arrayOf(id,"0","01"))
            if (data.isNotEmpty()){
                favoriteData = data[0]
                BaseApplication.getBaseApplication().post(Runnable {
                    this@AllMarkerLayer.starView?.setImageResource(R.drawable.ic_star_active)
                })

            }else{
                BaseApplication.getBaseApplication().post(Runnable {
                    this@AllMarkerLayer.starView?.setImageResource(R.drawable.ic_star)
                })

            }
        }



    }

    /**
     * Video panel that opens the stream as a web page rather than in the inline player.
     */
    private fun showVideoBottomInfo(mapData: DeviceData, distance: Float) {

        removeView()
        hydrologyWarnShow?.hide()
        bottomView = LayoutInflater.from(mainLayout?.context)
            .inflate(R.layout.bottom_video_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val distanceText: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val nameText: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val navigationText: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val routeText: View = bottomView!!.findViewById(R.id.tv_route_text)
        val describeText: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val closeView: View = bottomView!!.findViewById(R.id.imclose)
        val videoLayout: LinearLayout = bottomView!!.findViewById(R.id.video_layout)
        val videoText: TextView = bottomView!!.findViewById(R.id.tv_video)
        val showVideoText: TextView = bottomView!!.findViewById(R.id.tv_showvideo)
        closeView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }
        })
        navigationText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                val userid = HttpUtils.getSource()?.get("userid")
                if (AndroidUtils.checkConfig("pathuser", 1)) {
                    if (userid == null || userid.isEmpty()) {
                        Toast.makeText(this@AllMarkerLayer.context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                }
                val data = MapData()
                data.lng = mapData.lng
                data.lat = mapData.lat
                data.name = mapData.deviceName
                startRoute?.setObject(data)
                startRoute?.run()
                removeView()

            }

        })

        // Both the navigation and the route button start navigation to the device; only the
        // navigation button checks the login.
        routeText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                val data = MapData()
                data.lng = mapData.lng
                data.lat = mapData.lat
                data.name = mapData.deviceName
                startRoute?.setObject(data)
                startRoute?.run()
                removeView()
            }
        })

        showVideoText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {

                // Only an Activity context can start the web page; with any other context the tap
                // does nothing.
                val context = context
                if (context is Activity) {
                    // Only status 1 counts as online. Any other status shows a toast and opens
                    // nothing.
                    if (mapData.deviceStatus != "1") {
                        Toast.makeText(this@AllMarkerLayer.context, "视频设备不在线", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    val config = ConfigLoad.instance().load("assets://cf/url.json")
                    val url = config.getUrl("videourl")
                    val option = ConfigOption()
                    option.isroot = false
                    // The page URL is videourl followed by id and title query parameters. For
                    // example, code C1 and name Gate give videourl?id=C1&title=Gate.
                    option.url = url+ "?id=" + mapData.deviceCode + "&title="+mapData.deviceName
                    WebApp.startPage(context, option)
                }
            }
        })
        val favouriteView: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        videoText.text = mapData.address
        nameText.text = mapData.deviceName
        describeText.text = mapData.legName
        if (distance > 1000) {
            distanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
        } else {
            distanceText.text = "距离 " + distance.toInt() + "米"
        }
        favouriteView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if (favoriteData == null) {
                    val context = context
                    var activity: MainActivity? = null
                    if (context is MainActivity) {
                        activity = context
                    }
                    if (activity != null) {
                        loadData(mapData, activity, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (context is MainActivity) {
                        delete(favoriteData!!, context)
                    }
                    favoriteData = null
                }
            }

        })
        favoriteData=null
        // Look up whether this device is already a favorite and update the star icon
        LibManager.getInstance().addPacket() {
            var id = mapData.id
            if (id == null || id.isEmpty()) {
                val la = String.format("%.6f", mapData.lat)
                val ln = String.format("%.6f", mapData.lng)
                id = la + "_" + ln
            }

            val tableName: String =
                SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val favoriteDataList = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from " + tableName + " where id = ? and isdelete = ?  and type =?",
                arrayOf<String>(id, "0", "04")
            )

            if (!favoriteDataList.isEmpty()) {
                favoriteData = favoriteDataList[0]
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star_active)
                }
            } else {
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star)
                }
            }
        }
    }


    /**
     * Inline player panel for the camera group built by showData. datas must not be empty: element
     * 0 fills the panel and plays first, and the player pages through all the entries.
     */
    private fun showVideoPlayBottomInfo(datas:ArrayList<DeviceData>,distance: Float) {
        val mapData=datas[0]
        removeView()
        hydrologyWarnShow?.hide()
        bottomView = LayoutInflater.from(mainLayout?.context)
            .inflate(R.layout.bottom_videoplay_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val distanceText: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val nameText: TextView = bottomView!!.findViewById(R.id.tv_text_name)

        val describeText: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val closeView: View = bottomView!!.findViewById(R.id.imclose)
        val videoLayout: LinearLayout = bottomView!!.findViewById(R.id.video_layout)
        val videoText: TextView = bottomView!!.findViewById(R.id.tv_video)
        val player: VideoPlayer = bottomView!!.findViewById(R.id.videoPlayer)
        closeView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }
        })

        videoText.text = mapData.address
        nameText.text = mapData.deviceName
        player.setVideoNum(datas.size)
        // When the player switches to index it, the texts change to that camera and its stream is
        // fetched on a background thread with one retry.
        player.setOnVideoChangeListener {
            val mapData=datas[it]
            videoText.text = mapData.address
            nameText.text = mapData.deviceName
            describeText.text = mapData.legName
            player.initViewDisplay()
            ThreadManager.getInstance().execute(object :Runnable{
                override fun run() {
                    loadData(mapData, player,1)
                }
            })
        }
        describeText.text = mapData.legName
        if (distance > 1000) {
            distanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
        } else {
            distanceText.text = "距离 " + distance.toInt() + "米"
        }


        // The first stream is fetched off the main thread with one retry.
        ThreadManager.getInstance().execute(object :Runnable{
            override fun run() {
                loadData(mapData, player,1)
            }
        })
    }





    // Fetches the device's video stream; retries up to sum times before reporting a network error
    private fun loadData(mapData: DeviceData, videoplayer: VideoPlayer,sum:Int=0) {
        // Runs on the caller's thread; the ThreadManager callers keep it off the main thread. The
        // device id is sent as pushId.
        val url =
            ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getVideoInfo")
        val http = FlutterHttp()
        http.setUrl(url)
        http.put("pushId", mapData.id)
        http.start()
        val resultData = ServerJsonParse.parseResult(http.data)
        if (resultData.isSuccess) {
            val utils = resultData.jsonUtils!!
            var url=""
            if (utils.has("hlsPlayUrl")){
                url=utils.getString("hlsPlayUrl")
            }
            // An empty or missing hlsPlayUrl counts as no video: the statistic ends in 0 and a
            // toast is shown. A URL records 1 and is passed to the player.
            if (url.length>0){
                AndroidUtils.addStatistics("videoisshow",null,mapData.deviceName+"|"+mapData.deviceCode+"|1")
                videoplayer.setPlayData(VideoPlayerItemInfo(1,url))
            }else{
                AndroidUtils.addStatistics("videoisshow",null,mapData.deviceName+"|"+mapData.deviceCode+"|0")
                BaseApplication.getBaseApplication().post({
                    Toast.makeText(
                        context,
                        "当前设备暂无视频数据",
                        Toast.LENGTH_SHORT
                    ).show()
                })
            }

        } else {
            // Each failed request retries with sum lowered by one, so sum 1 makes at most two
            // requests. When none succeeds, a -1 statistic is recorded and a toast is shown.
            if (sum>=1){
                loadData(mapData,videoplayer,sum-1)
            }else{
                AndroidUtils.addStatistics("videoisshow",null,mapData.deviceName+"|"+mapData.deviceCode+"|-1")
                BaseApplication.getBaseApplication().post({
                    Toast.makeText(
                        context,
                        "网络不佳，请重试!",
                        Toast.LENGTH_SHORT
                    ).show()
                })
            }
        }
    }


    /**
     * The setters below store the callbacks used by the panels. While one is null, the matching
     * run is skipped.
     */
    fun setShowinfo(showinfo: Packet?) {
        this.showinfo = showinfo
    }

    fun getBottomView(): View? {
        return bottomView
    }


    fun showPath(runnable: Packet?) {
        mRunnable = runnable
    }


    fun startRoute(runnable: Packet?) {
        startRoute = runnable
    }


    /**
     * Turns the star on at once. Then, in a background packet, it builds and stores a new
     * FavoriteData with the caller's type, the point's id as id and smapid, and its name and
     * position, and it refreshes the activity's favourite display.
     */
    private fun loadData(startmapData: Any, mainActivity: MainActivity?, type: String) {
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket {
            favoriteData = FavoriteData().apply { createtime = System.currentTimeMillis() }
            favoriteData?.type = type
            if (startmapData is DeviceData) {
                favoriteData?.id = startmapData.id
                favoriteData?.smapid = startmapData.id
                favoriteData?.name = startmapData.deviceName
                // The converted pair is read with index 0 as longitude and index 1 as latitude.
                val gps = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lat = gps[1]
                favoriteData?.lng = gps[0]
            } else if (startmapData is MapData) {
                favoriteData?.id = startmapData.id
                favoriteData?.smapid = startmapData.id
                favoriteData?.name = startmapData.name
                val gps = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lat = gps[1]
                favoriteData?.lng = gps[0]
            }
            // ispush is set to 1 on every new favourite before replaceinto writes it.
            favoriteData?.ispush = 1
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            val collection = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(collection)
        }
    }


    /**
     * Allows one download per 300000 ms (5 × 60 × 1000) unless must is true. For example, a call 4
     * minutes after the last successful stream returns at once.
     */
    fun loadWaterInfo(time: Long, must: Boolean = false) {
        if (!must && time - waterTime < 5 * 60 * 1000) {
            return
        }

        val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
            .getUrl("getHydrologyInfo")
        if (TextUtils.isEmpty(url)) {
            return
        }

        var con: HttpURLConnection? = null
        try {
            con = HttpUtils.getHttpURLConnection(url)
            val code = con?.responseCode ?: 0
            if (code != HttpURLConnection.HTTP_OK) {
                return
            }
            val inputStream = con?.inputStream
            if (null != inputStream) {
                // waterTime moves forward only once a stream is in hand, so a failed request can
                // be retried on the next call.
                waterTime = time
                val reader = JsonReader(InputStreamReader(inputStream))
                reader.isLenient = true

                // All HydrologyData rows are deleted first, outside the transaction; the parsed
                // rows are inserted inside it.
                val table = SqlUtils.getInstance().getClassTable(HydrologyData::class.java)
                SqlUtils.getInstance().execSQL(
                    SqlUtils.getInstance().get("mapdb"),
                    "DELETE FROM $table", arrayOf()
                )
                // 开启事务
                SqlUtils.getInstance().get("mapdb")?.beginTransaction()
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        when (name) {
                            "data" -> readArray(reader,"1", time,"water")
                            "status" -> reader.nextInt()
                            "message" -> reader.skipValue()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: Exception) {
                } finally {
                    // Parse errors are swallowed, and whatever was inserted before them is
                    // committed.
                    SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
                    // 结束事务
                    SqlUtils.getInstance().get("mapdb")?.endTransaction()
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    con?.inputStream?.close()
                }
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {

            }
        } finally {
            if (null != con) {
                try {
                    con.inputStream?.close()
                } catch (e: IOException) {
                }
                con.disconnect()
            }
        }
    }


    /**
     * Allows one lock download per 300000 ms, measured from the last call that obtained a stream.
     */
    fun loadShipLockInfo(time: Long) {
        if (time - shiplockTime < 5 * 60 * 1000) {
            return
        }

        val url =
            ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getShiplockInfo")
        if (TextUtils.isEmpty(url)) {
            return
        }

        var con: HttpURLConnection? = null
        try {
            con = HttpUtils.getHttpURLConnection(url)
            val code = con?.responseCode ?: 0
            if (code != HttpURLConnection.HTTP_OK) {
                return
            }
            val inputStream = con?.inputStream
            if (null != inputStream) {
                // shiplockTime moves forward only once a stream is in hand, so failed requests are
                // retried on the next call.
                shiplockTime = time
                val reader = JsonReader(InputStreamReader(inputStream))
                reader.isLenient = true

                // All lock rows are cleared before parsing, outside the transaction, and the
                // inserts then commit even after a parse error.
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"),ShiplockData::class.java)
                // 开启事务
                SqlUtils.getInstance().get("mapdb")?.beginTransaction()
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        when (name) {
                            "data" -> readArray(reader,"1", time, "shiplock")
                            "status" -> reader.nextInt()
                            "message" -> reader.skipValue()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: Exception) {
                } finally {
                    SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
                    // 结束事务
                    SqlUtils.getInstance().get("mapdb")?.endTransaction()
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    con?.inputStream?.close()
                }
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {

            }
        } finally {
            if (null != con) {
                try {
                    con.inputStream?.close()
                } catch (e: IOException) {
                }
                con.disconnect()
            }
        }
    }


    /**
     * Same five-minute wait. The refresh runs, and preWarningDataUpdate is requested from
     * jobProcess whatever updatePreWarn returned. The time is saved afterwards, so a failed
     * refresh also waits five minutes before the next try.
     */
    fun updatePreAllWarnDate(nowtime: Long,jobProcess: JobProcess?){
        if (nowtime - warnupdatetime < 5 * 60 * 1000) {
            return
        }
        updatePreWarn(jobProcess)
        jobProcess?.nextJob("preWarningDataUpdate", "")
        warnupdatetime = nowtime
    }


    /**
     * Soft delete: the row is rewritten with isdelete 1, which the favourite lookups exclude, and
     * the activity refreshes its favourites in the background.
     */
    private fun delete(favoriteData: FavoriteData, mainActivity: MainActivity?) {
        LibManager.getInstance().addPacket {
            favoriteData.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            val collection = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(collection)
        }
    }


    fun setBackHome(backRunnable: Runnable?) {
        this.backRunnable = backRunnable
    }


    /**
     * Detaches the current panel and card and forgets both, so the next panel creates a new
     * warning card.
     */
    fun removeView() {
        hideBottom()
        hydrologyWarnShow = null
        bottomView = null
    }


    /**
     * Close buttons end here: the panel is removed, temp is cleared and the back callback runs.
     */
    private fun onBackPressed() {
        removeView()
        temp = null
        backRunnable?.run()
    }


    /**
     * Ship-flow panel. It shows the warning card with the level and text drawData set on the
     * device, and counts and time from getShipflowInfo.
     */
    private fun showShipflowBottomInfo(mapData: DeviceData, distance: Float) {
        //显示船舶航行信息
        removeView()

        //预警信息
        if (!mapData.preWarnLevel.isNullOrEmpty()) {
            if (hydrologyWarnShow == null && mainLayout != null) {
                hydrologyWarnShow = HydrologyWarnShow(context, mainLayout!!)
                hydrologyWarnShow?.addView()
            }
            hydrologyWarnShow?.show(
                mapData.preWarnContent
            )
        }

        bottomView = LayoutInflater.from(mainLayout?.context)
            .inflate(R.layout.bottom_shipflow_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val tv_distance_text: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val tv_text_name: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val tv_navigation_text: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val tv_route_text: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tv_date = bottomView!!.findViewById<TextView>(R.id.tv_date)
        val tv_describe: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val imclose: View = bottomView!!.findViewById(R.id.imclose)
        val shipflow_layout: LinearLayout = bottomView!!.findViewById(R.id.shipflow_layout)
        val tv_all = bottomView!!.findViewById<TextView>(R.id.tv_all)
        val tv_top = bottomView!!.findViewById<TextView>(R.id.tv_top)
        val tv_bottom = bottomView!!.findViewById<TextView>(R.id.tv_bottom)
        imclose.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                onBackPressed()
            }
        })
        tv_navigation_text.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val  userid  = HttpUtils.getSource()?.get("userid")
                if (AndroidUtils.checkConfig("pathuser",1) && userid.isNullOrEmpty()) {
                    val msg = "未登录，只能使用模拟导航"
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    return
                }
                
                val data = MapData()
                data.lng = mapData.lng
                data.lat = mapData.lat
                data.name = mapData.deviceName
                val startRoutePacket = startRoute
                startRoutePacket?.setObject(data)
                startRoutePacket?.run()

                this@AllMarkerLayer.removeView()
            }
        })


        tv_route_text.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // The route button hands the tap to ShipflowBottomInfoClick, then closes the
                // panel.
                ShipflowBottomInfoClick(mapData, this@AllMarkerLayer).onClickEvent(v)
                removeView()

            }
        })
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        val view_favourite = bottomView!!.findViewById<View>(R.id.view_favourite)     //大点击区域 收藏按钮

        tv_text_name.text = mapData.deviceName

        //查询船舶数据信息显示
        ThreadManager.getInstance().execute {
            // This load passes false as a third argument to ConfigLoad.load, unlike the other URL
            // loads in this class.
            var url = ConfigLoad.instance()
                .load("assets://cf/url.json", "url.json", false).getUrl("getShipflowInfo")
            val http = FlutterHttp()
            http.url = url
            http.put("deviceCode", mapData.deviceCode)
            http.put("deviceType", mapData.deviceType)
            http.start()
            val parseResult = ServerJsonParse.parseResult(http.data)
            var date = ""
            var sumll = ""
            var sxll = ""
            var xxll = ""
            if (parseResult.isSuccess) {
                val jsonUtils: JSONUtils = parseResult.jsonUtils!!
                var monitorDataJson = jsonUtils.getJSONObject("monitorData")
                if (monitorDataJson != null && monitorDataJson.isJson) {
                    if (monitorDataJson.has("sumliuliang")) {
                        // Counts are read as integers. Negative or missing ones are left out; 42
                        // for sumliuliang shows as the total line with 42.
                        val sum = monitorDataJson.getInt("sumliuliang", -1)
                        if (sum >= 0) {
                            sumll = "总流量: $sum 艘 "
                        }
                    }

                    if (monitorDataJson.has("shangxing")) {
                        val sx = monitorDataJson.getInt("shangxing", -1)
                        if (sx >= 0) {
                            sxll = "上行流量: $sx 艘"
                        }
                    }
                    if (monitorDataJson.has("xiaxing")) {
                        val xx = monitorDataJson.getInt("xiaxing", -1)
                        if (xx >= 0) {
                            xxll = "下行流量: $xx 艘"
                        }
                    }
                    // createtime is shown unless it is absent or its text is null in any letter
                    // case.
                    if (monitorDataJson.has("createtime")) {
                        val createtime = monitorDataJson.opt("createtime")
                        if (createtime != null) {
                            val dateValue = createtime.toString().lowercase()
                            if (dateValue != "null") {
                                date = "监测时间:$createtime"
                            }
                        }
                    }
                    BaseApplication.getBaseApplication().post {
                        if (sumll.isNotEmpty()) {
                            tv_all.text = sumll
                        }
                        if (sxll.isNotEmpty()) {
                            tv_top.text = sxll
                        }

                        if (xxll.isNotEmpty()) {
                            tv_bottom.text = xxll
                        }

                        if (date.isNotEmpty()) {
                            tv_date.text = date
                        }
                    }
                }
            } else {
                Log.e("TAG", "失败-----" + parseResult.jsonUtils)
            }
        }


        tv_describe.text = mapData.address

        if (distance > 1000) {
            tv_distance_text.text = "距离 " + (distance / 1000).toInt() + "公里"
        } else {
            tv_distance_text.text = "距离 " + distance.toInt() + "米"
        }


        view_favourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (favoriteData == null) {
                    val context = this@AllMarkerLayer.context
                    if (context is MainActivity) {
                        loadData(mapData, context, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (this@AllMarkerLayer.context is MainActivity) {
                        delete(favoriteData!!, this@AllMarkerLayer.context)
                    }
                    favoriteData = null
                }
            }
        })
        favoriteData = null
        // Ship-flow favourites use type 04, matched by id or by the six-decimal lat_lng fallback.
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id.isNullOrEmpty()) {
                val latitude = String.format("%.6f", mapData.lat)
                val longitude = String.format("%.6f", mapData.lng)
                id = "${latitude}_${longitude}"
            }
            val tableName = SqlUtils.getInstance()
                .getClassTable(FavoriteData::class.java)
            val list: List<FavoriteData> = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $tableName where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "04")
            )
            if (list.isNotEmpty()) {
                favoriteData = list[0]
                //是否收藏
                //更新UI
                BaseApplication.getBaseApplication()
                    .post { starView?.setImageResource(R.drawable.ic_star_active) }

            } else {
                BaseApplication.getBaseApplication()
                    .post { starView?.setImageResource(R.drawable.ic_star) }

            }
        }
    }
}
