package com.peldeno.navi.monitorlayer

import android.annotation.SuppressLint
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

/**
 * Shows the bottom detail panel for a tapped shipflow device, with distance, flow counts,
 * navigation, route and favourite actions.
 */
@SuppressLint("ViewConstructor")
class AllMarkerLayer : DrawHandle() {
    //底部视图
    private var bottomView: View? = null
    private var favoriteData: FavoriteData? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    private var starView: ImageView? = null
    private var startRoute: Packet? = null
    private var mainLayout: ConstraintLayout? = null

    companion object {
        /**
         * Returns rows for the given yjdxid whose clzt is "0", ordered by yjsj, oldest first.
         * Returns an empty list when none match.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val tableName = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from $tableName where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0")
            )
        }
    }

  private fun showShipflowBottomInfo(mapData: DeviceData, distance: Float) {
        //显示船舶航行信息
        removeView()

        //预警信息
        if (!mapData.preWarnLevel.isNullOrEmpty()) {
            // The warning view is created once and reused on later taps. It needs mainLayout, so
            // without it no warning is shown.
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
                // When config "pathuser" is 1 and no userid is known, real navigation is refused
                // with a toast. The panel stays open in that case.
                if (AndroidUtils.checkConfig("pathuser",1) && userid.isNullOrEmpty()) {
                    val msg = "未登录，只能使用模拟导航"
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    return
                }
                
                val data = MapData()
                data.lng = mapData.lng
                data.lat = mapData.lat
                data.name = mapData.deviceName
                // startRoute is read once so the null check and run use the same object. If it is
                // null, nothing starts, but the panel is still removed.
                val startRoutePacket = startRoute
                startRoutePacket?.setObject(data)
                startRoutePacket?.run()

                this@AllMarkerLayer.removeView()
            }
        })


        tv_route_text.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                animToTrace(mapData)
                removeView()

            }
        })
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        val view_favourite = bottomView!!.findViewById<View>(R.id.view_favourite)     //大点击区域 收藏按钮

        tv_text_name.text = mapData.deviceName

        //查询船舶数据信息显示
        ThreadManager.getInstance().execute {
            var url = ConfigLoad.instance()
                .load("assets://cf/url.json", "url.json", false).getUrl("getShipflowInfo")
            val http = FlutterHttp()
            http.url = url
            http.put("deviceCode", mapData.deviceCode)
            http.put("deviceType", mapData.deviceType)
            http.start()
            val data = http.data
            val packet = ServerJsonParse.parseResult(data)
            var date = ""
            var sumll = ""
            var sxll = ""
            var xxll = ""
            if (packet.isSuccess) {
                val jsonUtils: JSONUtils = packet.jsonUtils!!
                var monitorDataJson = jsonUtils.getJSONObject("monitorData")
                if (monitorDataJson != null && monitorDataJson.isJson) {
                    if (monitorDataJson.has("sumliuliang")) {
                        // -1 marks a missing or non-numeric value. Negative counts are skipped, so
                        // the layout's default text stays.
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
                        val sx = monitorDataJson.getInt("xiaxing", -1)
                        if (sx >= 0) {
                            xxll = "下行流量: $sx 艘"
                        }
                    }
                    if (monitorDataJson.has("createtime")) {
                        val createtime = monitorDataJson.opt("createtime")
                        if (createtime != null) {
                            val dateValue = createtime.toString().lowercase()
                            // A JSON null can come back as an object whose text is "null". It is
                            // compared case-insensitively so that it is never shown as a time.
                            if (dateValue != "null") {
                                date = "监测时间:$createtime"
                            }
                        }
                    }
                    // Views are touched only on the main thread. Each field is overwritten only
                    // when a value was parsed, so partial data leaves the other defaults in place.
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
                // On failure the panel keeps its layout defaults. Nothing is shown to the user.
                Log.e("TAG", "失败-----" + packet.jsonUtils)
            }
        }


        tv_describe.text = mapData.address

        // distance is in metres. Above 1000 it is shown in whole kilometres, truncated: 1999 gives
        // "1公里". Exactly 1000 still shows "1000米".
        if (distance > 1000) {
            val distanceStr = distance / 1000
            tv_distance_text.text = "距离 " + distanceStr.toInt() + "公里"
        } else {
            tv_distance_text.text = "距离 " + distance.toInt() + "米"
        }


        view_favourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // Toggles the favourite. Adding as type "04" happens only when the context is a
                // MainActivity. Deleting resets the star at once and always clears the local
                // state.
                if (favoriteData == null) {
                    val context = this@AllMarkerLayer.context
                    if (context is MainActivity) {
                        loadData(mapData, context, "04")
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
        // Cleared before the asynchronous lookup below, so a tap on the star before the lookup
        // finishes takes the "add" path. The lookup then sets this field from a background task,
        // not the main thread.
        favoriteData = null
        LibManager.getInstance().addPacket {
            var id = mapData.id
            if (id.isNullOrEmpty()) {
                // Devices without an id are keyed by their coordinates at 6 decimals. For example,
                // lat 30.1234567 and lng 114.5 give "30.123457_114.500000". Changing the precision
                // stops existing favourites from matching.
                val wgs84Lat = String.format("%.6f", mapData.lat)
                val wgs84Lng = String.format("%.6f", mapData.lng)
                id = "${wgs84Lat}_${wgs84Lng}"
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
