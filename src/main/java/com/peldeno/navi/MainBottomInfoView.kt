/*
 * Shows a bottom information panel over a map for a chosen item: showData moves the camera,
 * measures the distance from the current location and then builds either a ship panel or a place
 * panel inside mainLayout. Only one panel is attached at a time, held in bottomView, and each
 * build removes the previous one first. Slow work runs on ThreadManager or LibManager queues, and
 * view changes go back through BaseApplication post. That slow work covers the ship detail
 * request, the lock wait lookup, the favorite lookup and the favorite writes. Buttons reach the
 * caller through Runnables and Packets registered beforehand with backHome, backSearch, startRoute
 * and showPath.
 */
package com.peldeno.navi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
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
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.trajectory.ShipTrajectoryActivity
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

/**
 * Every panel is added to and removed from mainLayout; context is also used for toasts, starting
 * activities and the MainActivity favorite refresh.
 */
class MainBottomInfoView(val context: Context, var mainLayout: ConstraintLayout? = null) {
    /**
     * The panel currently attached, or null after removeView; each show method removes it before
     * inflating a new one, so at most one panel from this class sits in mainLayout.
     */
    var bottomView: View? = null
    private var backRunnable: Runnable? = null
    private var searchBackRunnable: Runnable? = null
    /**
     * Run at the end of every showData; for MapData its value is first set to "searchView", while
     * for ship maps it keeps whatever value it already had.
     */
    var showinfo: Packet? = null
    /**
     * Registered by showPath; the route button hands it the MapData and then runs it.
     */
    private var mRunnable: Packet? = null
    /**
     * Registered through startRoute(Packet); the navigation button gives it the MapData only after
     * the login check passes.
     */
    private var startRoute: Packet? = null
    var trackRunnable: Runnable? = null
    /**
     * Star icon of the current panel; looked up again on each build and changed by the favorite
     * lookup and by clicks.
     */
    private var starView: ImageView? = null
    /**
     * Non-null only while the place shown is known to be saved, either found by the lookup in
     * showInfo or just written by saveFavorite; the star click uses it to choose between saving
     * and deleting.
     */
    private var favoriteData: FavoriteData? = null

    fun showData(data: Any, mapSDKUtils: MapSDKUtils?) {
        var lng = 0.0
        var lat = 0.0
        // Only DeviceData, HashMap and MapData supply coordinates; any other type keeps 0.0, 0.0.
        when (data) {
            is DeviceData -> {
                lng = data.lng
                lat = data.lat
            }
            is HashMap<*, *> -> {
                // Both keys must hold Double values; a missing key or another number type makes
                // the cast throw.
                lat = data["latitude"] as Double
                lng = data["longitude"] as Double
            }
            is MapData -> {
                lng = data.lng
                lat = data.lat
            }
        }
        mapSDKUtils?.moveCamera(lat, lng, 17)
        // Distance from the device's current location to the item, passed to the panel builders;
        // showInfo reads it as meters.
        val dis = MapUtils.calculateLineDistance(
            lng,
            lat,
            MapHandle.getInstance().location.longitude,
            MapHandle.getInstance().location.latitude
        )

        // For DeviceData no panel is built here; only showinfo runs.
        BaseApplication.getBaseApplication().post {
            if (data is HashMap<*, *>)
                showShipBottomInfo(data, dis)
            else if (data is MapData) {
                showinfo?.value = "searchView"
                showInfo(data, dis)
            }
            showinfo?.run()
        }
    }

    /**
     * Name and MMSI are set at once from the map, while the detail fields and the trajectory
     * button are filled in later from a request keyed by mmsi.
     */
    private fun showShipBottomInfo(mapData: HashMap<*, *>, dis: Float) {
        bottomView?.let {
            mainLayout?.removeView(it)
        }
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(
            R.layout.bottom_ship_view,
            mainLayout, false
        )
        // Added without explicit params, so the panel keeps the layout params it got from being
        // inflated against mainLayout.
        mainLayout?.addView(
            bottomView
        )
        val tvtext: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val tvtextname: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val tvNavigationText: View = bottomView!!.findViewById(R.id.tv_trajectory_text)
        bottomView!!.findViewById<View>(R.id.imclose).setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                back()
            }
        })
        // Until the detail reply arrives, and whenever the reply has no shipType key, the
        // trajectory button only shows a toast.
        tvNavigationText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                Toast.makeText(context, "当前无法查看轨迹", Toast.LENGTH_SHORT).show()
            }
        })
        val shipType: TextView = bottomView!!.findViewById(R.id.ship_type)
        val shipTypeStatus: TextView = bottomView!!.findViewById(R.id.ship_status)
        val shipBow: TextView = bottomView!!.findViewById(R.id.ship_bow)
        val shipSpeed: TextView = bottomView!!.findViewById(R.id.ship_speed)
        val shipLon: TextView = bottomView!!.findViewById(R.id.ship_lon)
        val shipLat: TextView = bottomView!!.findViewById(R.id.ship_lat)
        val shipLength: TextView = bottomView!!.findViewById(R.id.ship_lenght)
        val shipWidth: TextView = bottomView!!.findViewById(R.id.ship_width)
        val shipDraft: TextView = bottomView!!.findViewById(R.id.ship_draft)
        val tvTime: TextView = bottomView!!.findViewById(R.id.tv_date)
        val layout2: LinearLayout = bottomView!!.findViewById(R.id.layout2)
        val layout3: LinearLayout = bottomView!!.findViewById(R.id.layout3)
        // The request blocks, so it runs on the ThreadManager pool; every view change it causes is
        // posted back.
        ThreadManager.getInstance().execute {
            val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                .getUrl("getShipDetailInfo")
            val post = FlutterHttp()
            post.setUrl(url)
            post.put("mmsi", mapData["mmsi"])
            post.start()

            val result =
                ServerJsonParse.parseResult(post.getData())
            // On a failed result nothing more changes, and the detail fields keep their layout
            // text.
            if (result.isSuccess) {
                val jsonUtils = result.jsonUtils
                val shipTypeV = jsonUtils?.getString("shipTypeName", "--")
                val heading = jsonUtils?.getDouble("heading",0.0)
                val speed = jsonUtils?.getDouble("speed")
                val longitude = jsonUtils?.getDouble("longitude",0.0)
                val latitude = jsonUtils?.getDouble("latitude",0.0)
                val length = jsonUtils?.getString("shipLength")
                val widthV = jsonUtils?.getString("shipWidth")
                val shipDraftV = jsonUtils?.getString("shipDraft")
                val updateTimeV = jsonUtils?.getString("updateTime")
                if (jsonUtils != null) {
                    // shipType decides the trajectory button: non-empty opens
                    // ShipTrajectoryActivity with the mmsi as a string extra, empty swaps in a
                    // different toast, and absent leaves the first toast.
                    if (jsonUtils.has("shipType")){
                        val shipT = jsonUtils.getString("shipType")
                        if (!shipT.isNullOrEmpty()) {
                            BaseApplication.getBaseApplication().post(java.lang.Runnable {
                                tvNavigationText.setOnClickListener(object : OnPreventClick() {
                                    override fun onClickEvent(v: View?) {
                                        val intent = Intent(
                                            BaseApplication.getBaseApplication(),
                                            ShipTrajectoryActivity::class.java
                                        )
                                        val mmsi = mapData["mmsi"]
                                        if (mmsi != null)
                                            intent.putExtra("mmsi",mmsi.toString())
                                        context.startActivity(intent)
                                    }
                                })

                            })
                        }else {
                            BaseApplication.getBaseApplication().post(java.lang.Runnable {
                                tvNavigationText.setOnClickListener(object : OnPreventClick() {
                                    override fun onClickEvent(v: View?) {
                                        Toast.makeText(context, "无权限查看轨迹", Toast.LENGTH_SHORT).show()
                                    }
                                })
                            })
                        }
                    }
                }

                // Coordinates show five decimals, so 120.1234567 appears as 120.12346; a missing
                // heading shows 0.0 and a missing longitude shows 0.00000 because of the defaults
                // above.
                BaseApplication.getBaseApplication().post(java.lang.Runnable {
                    shipType.text = "船舶类型:$shipTypeV"
                    shipBow.text = "船艏向:$heading"
                    shipSpeed.text = "航速:${speed}KM/H"
                    shipLon.text="经度:${String.format("%.5f",longitude)}"
                    shipLat.text="纬度:${String.format("%.5f",latitude)}"
                    shipLength.text = "船长:${length}米"
                    shipWidth.text = "船宽:${widthV}米"
                    shipDraft.text = "吃水深度:${shipDraftV}米"
                    tvTime.text = "最后时间:$updateTimeV"
                })
            }
        }
        starView = bottomView!!.findViewById(R.id.iv_star)
        // These casts need shipName and mmsi to be Strings in the map; this part runs right after
        // the request is queued, so the header shows before the details.
        val shipName = mapData["shipName"] as String
        val mmsi = mapData["mmsi"] as String
        tvtextname.text = shipName
        tvtext.text = "MMSI: $mmsi"
    }

    /**
     * Builds the place panel for a MapData result, with navigation, route, favorite and close
     * actions, plus extra lines chosen by type.
     */
    private fun showInfo(mapData: MapData, dis: Float) {
        bottomView?.let {
            mainLayout?.removeView(it)
            bottomView = null
        }

        // Width 0 with both sides tied to the parent lets the panel span the parent's width; the
        // height comes from bottom_view_height and the bottom edge is pinned to the parent.
        val params = ConstraintLayout.LayoutParams(
            0,
            context.resources.getDimensionPixelOffset(R.dimen.bottom_view_height)
        )//宽高
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        bottomView =
            LayoutInflater.from(context).inflate(R.layout.search_bottom_view, mainLayout, false)
        mainLayout?.addView(
            bottomView, params
        )
        val tvtext: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val tvtextname: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val tvNavigationText: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val tvRouteText: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tvAddress = bottomView!!.findViewById<TextView>(R.id.tv_address)
        val tvTime = bottomView!!.findViewById<TextView>(R.id.tv_time)
        val tvDescribe = bottomView!!.findViewById<TextView>(R.id.tv_describe)
        // Closing removes the panel and then runs the search-back callback, unlike back(), which
        // runs the home callback.
        bottomView!!.findViewById<View>(R.id.imclose).setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                removeView()
                searchViewBack()
            }
        })
        tvNavigationText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // When the pathuser config check passes and HttpUtils holds no userid, the route
                // is not started; the panel stays open and only a toast shows.
                val h = HttpUtils.getSource()
                val h0 = h?.get("userid")
                if (AndroidUtils.checkConfig("pathuser", 1) && h0.isNullOrEmpty()) {
                    Toast.makeText(context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT).show()
                    return
                }
                // The panel is removed only after the callback has run.
                startRoute?.setObject(mapData)
                startRoute?.run()
                removeView()
            }
        })
        tvRouteText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                //路径查询
                AndroidUtils.addStatistics("mappath")
                mRunnable?.setObject(mapData)
                mRunnable?.run()
                removeView()
            }
        })

        // An empty name falls back to typeString; a non-empty name is shown as it is.
        if (mapData.name.isEmpty())
            tvtextname.text = mapData.typeString
        else
            tvtextname.text = mapData.name


        tvAddress?.text = mapData.address
        // Queries ShiplockData rows from the mapdb database whose czdm equals the place id, on the
        // LibManager queue.
        if (mapData.type == "102") {//待闸时间
            LibManager.getInstance().addPacket {
                val tb: String? = SqlUtils.getInstance().getClassTable(
                    ShiplockData::class.java
                )
                val list = SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance().get("mapdb"),
                    ShiplockData::class.java,
                    "select * from $tb where czdm  = ?",
                    arrayOf(mapData.id)
                )
                if (list.isNotEmpty()) {
                    var s = 0f
                    var x = 0.0
                    // The last non-null row wins: a pjdzsj of 90 gives 1.5, shown as "1.5". If
                    // every row is null, the text shows 0.0.
                    for (data in list) {
                        if (data == null) continue
                        x = data.pjdzsj / 60.0
                        s = (data.pjdzsj / 60f).toFloat()
                    }
                    val fs = s
                    val ds: Double = x
                    BaseApplication.getBaseApplication().post(java.lang.Runnable {
                        tvTime?.visibility = View.VISIBLE
                        tvTime?.text =
                            "参考待闸时间:上行${String.format("%.1f", fs)}小时 下行${
                                String.format(
                                    "%.1f",
                                    ds
                                )
                            }小时"
                    })
                    return@addPacket
                }
                // Reached only when the query returned no rows.
                BaseApplication.getBaseApplication().post {
                    tvTime?.visibility = View.VISIBLE
                    tvTime?.text = "待闸时间:无法获取"
                }
            }

        } else if (mapData.type == "107") {
            // A null phone or contact becomes an empty string, so the text and span offsets can
            // still be built.
            val phone = mapData.phone?:""
            val contacter = mapData.contacter?:""
            tvTime?.visibility = View.VISIBLE
            val ss =
                SpannableStringBuilder("联系人:" + contacter + "  电话:" + phone)
            val colorSpan = ForegroundColorSpan(Color.BLUE)
            // indexOf finds the first place the phone text occurs; with an empty phone the span
            // covers nothing at index 0, so there is nothing to tap.
            ss.setSpan(
                colorSpan,
                ss.indexOf(phone),
                ss.indexOf(phone) + phone.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //字体颜色设为蓝色
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            tvTime?.movementMethod = LinkMovementMethod.getInstance()
            val span: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callPhone(context, phone)
                }
            }
            ss.setSpan(
                span,
                ss.indexOf(phone),
                ss.indexOf(phone) + phone.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) // 蓝色字体部分 添加点击拨打电话 事件
            tvTime?.text = ss
        }
        tvDescribe?.text = mapData.legName
        // Above 1000 the distance is shown in whole kilometers, cut down rather than rounded, so
        // 2500.0 gives 2; 1000 or less shows whole meters, so 850.7 gives 850.
        if (dis > 1000f) {
            tvtext.text = "距离 ${(dis / 1000).toInt()}公里"
        } else {
            tvtext.text = "距离 ${dis.toInt()}米"
        }


        val favouriteView: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        // Star toggle: with no favoriteData the place is saved; otherwise the icon turns off at
        // once and the row is marked deleted in the background.
        favouriteView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                if (favoriteData == null) {
                    saveFavorite(mapData)
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    delete(favoriteData!!)
                    favoriteData = null
                }
            }
        })
        // Cleared before the lookup so state from the previous panel never carries over; a click
        // that comes before the lookup finishes is handled as not saved.
        favoriteData = null
        LibManager.getInstance().addPacket {
            // Without an id, the key is built from coordinates at six decimals, such as
            // "30.123456_120.654321". It must match the key built in saveFavorite(MapData), or a saved
            // place will show as not saved. String.format uses the default locale, so both places
            // format the same way on one device.
            var eid = mapData.id
            if (eid.isNullOrEmpty()) {
                val lat: String = String.format("%.6f", mapData.lat)
                val lng: String = String.format("%.6f", mapData.lng)
                eid = "${lat}_${lng}"
            }
            val tb: String? = SqlUtils.getInstance().getClassTable(
                FavoriteData::class.java
            )
            // Only rows with isdelete "0" count as saved.
            val list = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $tb where id = ? and isdelete = ?",
                arrayOf(eid, "0")
            )
            if (list.isNotEmpty()) {
                favoriteData = list[0]
                BaseApplication.getBaseApplication().post {
                    starView?.setImageResource(R.drawable.ic_star_active)
                }
                return@addPacket
            }
            BaseApplication.getBaseApplication().post {
                starView?.setImageResource(R.drawable.ic_star)
            }
        }
    }

    /**
     * Saves a DeviceData as a type "03" favorite with WGS-84 coordinates; for any other argument
     * type the row gets only createtime, type and ispush.
     */
    private fun saveFavorite(startmapData: Any, context: MainActivity?) {
        // The star turns on before the background write runs.
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket(Runnable {
            favoriteData = FavoriteData()
            favoriteData?.createtime = System.currentTimeMillis()
            favoriteData?.type = "03"
            when (startmapData) {
                is DeviceData -> {
                    favoriteData?.id = startmapData.id
                    favoriteData?.smapid = startmapData.id
                    favoriteData?.name = startmapData.deviceCode
                    startmapData.lat.let {
                        // gcj02towgs84 takes lng and then lat; the assignments read the latitude
                        // from index 1 and the longitude from index 0.
                        val wgs84 = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                        favoriteData?.lat = wgs84[1]
                    }
                    startmapData.lng.let {
                        val wgs84 = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                        favoriteData?.lng = wgs84[0]
                    }
                }
            }
            favoriteData?.ispush = 1
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            val isOpen =
                SharedPreferencesUtils.getBoolean("collection",false)
            // After the write, the collection flag is passed to MainActivity.updateFavorite when a
            // MainActivity was given.
            context?.updateFavorite(isOpen)
        })
    }

    /**
     * Marks the favorite as deleted instead of removing the row, then refreshes MainActivity with
     * the collection flag.
     */
    private fun delete(favoriteData: FavoriteData, context: MainActivity?) {
        LibManager.getInstance().addPacket(Runnable {
            favoriteData?.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            val isOpen =
                SharedPreferencesUtils.getBoolean("collection",false)
            context?.updateFavorite(isOpen)
        })
    }

    /**
     * Builds the key the same way as the lookup in showInfo, so the saved row is found next time;
     * smapid keeps the original id, which is null or empty for places keyed by coordinates.
     */
    private fun saveFavorite(startmapData: MapData) {
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket(Runnable {
            // Assigned on the queue thread, so favoriteData becomes non-null once this packet
            // runs, and the next star click deletes it.
            favoriteData = FavoriteData()
            var eid = startmapData.id
            if (eid.isNullOrEmpty()) {
                val lat: String = String.format("%.6f", startmapData.lat)
                val lng: String = String.format("%.6f", startmapData.lng)
                eid = "${lat}_${lng}"
            }
            favoriteData?.id = eid
            favoriteData?.createtime = System.currentTimeMillis()
            favoriteData?.type = "01"
            favoriteData?.smapid = startmapData.id
            favoriteData?.name = startmapData.name
            startmapData.lat.let {
                val wgs84 = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lat = wgs84[1]
            }
            startmapData.lng.let {
                val wgs84 = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lng = wgs84[0]
            }
            favoriteData?.ispush = 1
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            val isOpen =
                SharedPreferencesUtils.getBoolean("collection",false)
            (context as? MainActivity)?.updateFavorite(isOpen)
        })
    }

    /**
     * Sets isdelete to 1 and writes the row back, so the isdelete "0" filter in showInfo no longer
     * finds it.
     */
    private fun delete(favoriteData: FavoriteData) {
        LibManager.getInstance().addPacket(Runnable {
            favoriteData?.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            // Reads the flag directly from the "navi" preferences file; the MapData save path
            // reads it through SharedPreferencesUtils instead.
            val sp =
                BaseApplication.getBaseApplication()
                    .getSharedPreferences("navi", Context.MODE_PRIVATE)
            val isOpen = sp.getBoolean("collection", false)
            (context as? MainActivity)?.updateFavorite(isOpen)
        })
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    fun callPhone(context: Context, phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        context.startActivity(intent)
    }

    /**
     * Each registration replaces the previous one; until a callback is set, the matching button
     * does nothing beyond removing the panel.
     */
    fun backHome(runnable: Runnable) {
        backRunnable = runnable
    }

    /**
     * 从本界面到搜索界面操作
     */
    fun backSearch(runnable: Runnable) {
        // Run by the place panel's close button through searchViewBack.
        searchBackRunnable = runnable
    }

    fun startRoute(runnable: Packet) {
        startRoute = runnable
    }

    fun showPath(runnable: Packet) {
        mRunnable = runnable
    }

    /**
     * Does nothing when no panel is attached.
     */
    private fun removeView() {
        bottomView?.let { mainLayout?.removeView(it) }
        bottomView = null
    }

    /**
     * Removes the panel without running either back callback.
     */
    fun hide() {
        removeView()
    }

    /**
     * 点击返回按钮回到主界面
     */
    fun back() {
        // Used by the ship panel's close button: the panel is removed first, then the home
        // callback runs.
        removeView()
        backRunnable?.run()
    }

    /**
     * 点击返回按钮回到搜索界面
     */
    fun searchViewBack() {
        // Only runs the callback; the place panel's close button removes the panel before calling
        // this.
        searchBackRunnable?.run()
    }
}
