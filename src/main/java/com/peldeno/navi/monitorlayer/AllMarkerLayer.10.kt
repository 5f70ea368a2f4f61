package com.peldeno.navi.monitorlayer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import java.util.Locale
import org.json.JSONObject

class AllMarkerLayer : DrawHandle() {

    private var favoriteData: FavoriteData? = null
    private var starView: ImageView? = null
    private var mRunnable: Packet? = null
    private var startRoute: Packet? = null
    private var bottomView: View? = null
    private var mainLayout: ConstraintLayout? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null

    companion object {
        /**
         * Returns the unhandled warnings (clzt "0") for one target id, oldest yjsj first. The list
         * is empty when none match.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val select = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance()["mapdb"], PreWarnData::class.java,
                "select * from $select where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0"))
        }
    }

    // 显示船闸底部信息
    @SuppressLint("SetTextI18n")
    fun showShiplockBottomInfo(mapData: MapData, distance: Float){
        // An empty note means no warning banner is shown. Only the first matching shiplock row and
        // its oldest open warning are used.
        var shiplockNote = ""
        if(mapData.businessId?.isNotEmpty() == true){
            val select = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)
            val shiplockDataList = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance()["mapdb"],ShiplockData::class.java,
                "select * from $select where czdm = ? ",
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
        // Runs before the new bottom view is inflated and added to mainLayout.
        removeView()
        if (shiplockNote.isNotEmpty()) {
            // The warning view is created once and reused on later calls. It is only created when
            // mainLayout is present.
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

        // Inflated with attachToRoot false so that it is added exactly once, by the explicit
        // addView below.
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
                    // When the pathuser config is 1, starting real navigation needs a non-empty
                    // user id. Otherwise only a toast is shown and no route starts.
                    if (AndroidUtils.checkConfig("pathuser",1) && (userId == null || userId.isEmpty())) {
                        Toast.makeText(this@AllMarkerLayer.context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                        return
                    }
                    startRoute?.setObject(mapData)
                    startRoute?.run()
                    removeView()
                }
            })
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
            // The network call runs off the main thread. Every view update below is posted back
            // through BaseApplication.post.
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
                    val jsonArray = ret.jsonUtils!!.jsonArray
                    // Only the first element of the result array is read.
                    if (jsonArray.length() > 0) {
                        val string = jsonArray[0] as JSONObject
                        val jsonUtils =
                            JSONUtils.parseJSONObject(string).getJSONObject("monitorData")
                        // If monitorData is not a JSON object, the task returns and leaves the
                        // wait and date texts unchanged.
                        if (!jsonUtils.isJson) {
                            BaseApplication.getBaseApplication().post {

                            }
                            return@execute
                        }
                        // The server may send a JSON null, which prints as "null". The
                        // case-insensitive check keeps that text out of the date line.
                        if (jsonUtils.has("odsmodifytime") && jsonUtils.opt("odsmodifytime") !=null) {
                            val odsmodifytime = jsonUtils.opt("odsmodifytime")
                            if(!odsmodifytime.toString().lowercase(Locale.ROOT).equals("null")){
                                date = "监测时间:$odsmodifytime"
                            }
                        }
                        if (jsonUtils.has("pjdzsj")) {
                            // The -1.0 default covers a missing or unparseable value. Any negative
                            // wait hides the line.
                            val wait = jsonUtils.getDouble("pjdzsj", -1.0)
                            if (wait >= 0) {
                                shiplock = "平均待闸时间: $wait 分钟 "
                            }
                        }
                        BaseApplication.getBaseApplication().post {
                            tvShiplock.text = shiplock.toString()
                            shiplock?.run { tvShiplock.text = this }
                            date?.run { tvDate.text = this }
                        }
                    }
                }
            }
            tvDescribe.text = mapData.legName
            // Distance is in metres. Kilometres are truncated, so 1500 shows "1公里" and exactly
            // 1000 shows "1000米".
            if (distance > 1000) {
                tvDistanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
            } else {
                tvDistanceText.text = "距离 " + distance.toInt() + "米"
            }
            viewFavourite.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    // A null favoriteData means the marker is not a favorite, so a click adds it
                    // as type "01". Otherwise the click deletes it and resets the star.
                    if (null == favoriteData) {
                        (this@AllMarkerLayer.context as? MainActivity)?.let {
                            loadData(mapData, it, "01")
                        }
                    } else {
                        starView?.setImageResource(R.drawable.ic_star)
                        if (this@AllMarkerLayer.context is MainActivity) {
                            delete(favoriteData!!, this@AllMarkerLayer.context as MainActivity)
                        }
                        favoriteData = null
                    }
                }
            })
        }
        // Cleared before the async lookup so that a previous marker's favorite cannot leak into
        // this one.
        favoriteData = null
        LibManager.getInstance().addPacket {
            var id = mapData.id
            // Markers without an id are keyed by coordinates at six decimals. For example, lat
            // 30.5 and lng 114.3 give "30.500000_114.300000".
            if (id.isNullOrEmpty()) {
                id = "${String.format("%.6f", mapData.lat)}_${String.format("%.6f",mapData.lng)}"
            }
            val select = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val favoriteDataList = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $select where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "01")
            )
            // The star reflects whether a non-deleted type "01" favorite exists for this id.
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
}
