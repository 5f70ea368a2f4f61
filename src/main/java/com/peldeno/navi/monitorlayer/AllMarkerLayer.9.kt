package com.peldeno.navi.monitorlayer

import android.util.Log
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
import java.util.ArrayList
import java.util.Locale

class AllMarkerLayer : DrawHandle() {
    private var mainLayout: ConstraintLayout? = null
    private var bottomView: View? = null
    private var starView: ImageView? = null
    private var startRoute: Packet? = null
    internal var mRunnable: Packet? = null
    private var favoriteData: FavoriteData? = null

    companion object {
        /**
         * Returns the entries for the given yjdxid whose clzt is "0", sorted by yjsj with the
         * oldest first.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from " + classTable + " where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                id, "0"
            )
        }
    }

    // Shows the bottom info panel for an anchor marker, loads its berth data and the favourite state.
    fun showAnchorBottomInfo(mapData: MapData, distance: Float) {
        // Clears any earlier panel before a new bottom_berth_view is inflated into mainLayout.
        removeView()
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(R.layout.bottom_berth_view, mainLayout, false)
        mainLayout?.addView(bottomView)
        val tvDistanceText: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val tvTextName: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val tvNavigationText: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val tvRouteText: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tv_date: TextView = bottomView!!.findViewById(R.id.tv_date)
        val tvDescribe: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val view: View = bottomView!!.findViewById<View>(R.id.imclose)
        val tvBerthSum: TextView = bottomView!!.findViewById<TextView>(R.id.tv_berth_sum)
        val tvBerthSum2: TextView = bottomView!!.findViewById<TextView>(R.id.tv_berth_sum2)
        val view_favourite: View = bottomView!!.findViewById<View>(R.id.view_favourite)
        view.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                onBackPressed()
            }
        })
        tvNavigationText.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val userid = HttpUtils.getSource()?.get("userid")
                // When the "pathuser" config check passes and there is no userid, only a toast is
                // shown and the route is not started.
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
        // The request runs on a worker thread, and every view update is posted back through
        // BaseApplication.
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
            if (jsonUtils!!.has("odsmodifytime")) {
                val opt: Any? = jsonUtils.opt("odsmodifytime")
                // A JSON null prints as "null", and the lower-casing also catches "NULL", so both
                // leave the label unset.
                if (opt != null && (!opt.toString().lowercase(Locale.ROOT)
                        .equals("null"))
                ) {
                    dateStr = "监测时间:$opt"

                }
            }
            var sjmbws: String? = null
            if (jsonUtils.has("sjmbws")) {
                val opt2: Any? = jsonUtils.opt("sjmbws")
                if (opt2 != null && (!opt2.toString().lowercase(Locale.ROOT)
                        .equals("null"))
                ) {
                    sjmbws = "设计锚泊位数: ${opt2}位 "
                }
            }
            val itemData: JSONUtils = jsonUtils.getJSONObject("monitorData")
            // If monitorData is not a JSON object, nothing is posted, so the date and design count
            // parsed above are never shown either.
            if (!itemData.isJson()) {
                BaseApplication.getBaseApplication().post { }
                return@execute
            }

            var jhmbs: String? = null
            if (itemData.has("jhmbs")) {
                val itemData2: Any? = itemData.opt("jhmbs")
                if (itemData2 != null && (!itemData2.toString().lowercase(Locale.ROOT).equals("null"))) {
                    jhmbs = "计划锚泊位数: $itemData2 位"

                }
            }
            var mblys: String? = null
            if (itemData.has("mblys")) {
                val itemData3: Any? = itemData.opt("mblys")
                if (itemData3 != null && (!itemData3.toString().lowercase(Locale.ROOT).equals("null"))) {
                    mblys = "锚泊利用位数: ${itemData3}位"

                }
            }
            // These fixed copies are what the posted block reads.
            val finalJhmbs: String? = jhmbs
            val finalMblys: String? = mblys
            val finalSjmbws: String? = sjmbws
            val finalDateStr: String? = dateStr
            BaseApplication.getBaseApplication().post {

                // The text only changes when at least one value exists, e.g. 5 and 3 give "设计锚泊位数:
                // 5位 计划锚泊位数: 3 位 ".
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
        tvDescribe.text = mapData.legCode
        // Above 1000 the distance is truncated to whole kilometres, so 1999 shows "距离 1公里", while
        // exactly 1000 shows "距离 1000米".
        if (distance > 1000) tvDistanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
        else tvDistanceText.text = "距离 " + distance.toInt() + "米"
        view_favourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // A null favoriteData means the marker is not starred, so a tap saves it as type
                // "01"; otherwise the tap deletes it and clears the star.
                if (favoriteData == null) {
                    val context1: MainActivity? =
                        if (context is MainActivity) context as MainActivity else null
                    if (context1 != null) loadData(mapData, context1, "01")
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (context is MainActivity) delete(favoriteData!!, context as MainActivity)
                    favoriteData = null
                }
            }
        })
        // Reset before the lookup so a previous marker's favourite never drives this panel's star;
        // the lookup below sets it again if a match exists.
        favoriteData = null
        LibManager.getInstance().addPacket {
            var loadData1 = mapData.id
            // Without an id, the key comes from the coordinates to 6 decimals, e.g. lat 30.5 and
            // lng 120.25 give "30.500000_120.250000".
            if (loadData1 == null || loadData1.isEmpty()) {
                loadData1 = String.format("%.6f", mapData.lat) + "_" + String.format("%.6f", mapData.lng)
            }
            val uuid: String = loadData1
            val loadData = SqlUtils.getInstance()
                .selectBySql(
                    FavoriteData::class.java,
                    "select * from " + SqlUtils.getInstance()
                        .getClassTable(FavoriteData::class.java) + " where id = ? and isdelete = ?  and type =?", uuid, "0", "01"
                )
            // Only rows that are not deleted and have type "01" match, and the first one becomes
            // the current favourite.
            if (loadData!!.isNotEmpty()) {
                favoriteData = loadData[0] as FavoriteData?
                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star_active) }
            } else {
                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star) }
            }
        }
    }

}
