package com.peldeno.navi.monitorlayer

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

class AllMarkerLayer : DrawHandle() {
    private var hydrologyWarnShow: HydrologyWarnShow? = null

    private var startRoute: Packet? = null

    private var favoriteData: FavoriteData? = null

    /**
     * 页面内容源
     */
    private var mainLayout: ConstraintLayout? = null
    private var starView: ImageView? = null

    private var bottomView: View? = null

    /**
     * 显示水文气象测站页面
     */
    private fun showWeatherBottomInfo(mapData: DeviceData, juli: Float) {
        removeView()
        if (mapData.getPreWarnLevel() != null && mapData.getPreWarnLevel().isNotEmpty()) {
            // 显示预警卡片
            if (hydrologyWarnShow == null && mainLayout != null) {
                hydrologyWarnShow = HydrologyWarnShow(context, mainLayout!!)
                hydrologyWarnShow!!.addView()
            }
            this.hydrologyWarnShow?.show(mapData.getPreWarnContent())
        } else {
            // 隐藏预警卡片
            this.hydrologyWarnShow?.hide()
        }

        // Inflated without attaching so the parent's layout params apply, then added to mainLayout
        // explicitly.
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
            override fun onClickEvent(arg0: View) {
                this@AllMarkerLayer.onBackPressed()
            }
        })


        navigationLayout.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                val userDataMap = HttpUtils.getSource()
                val userId = userDataMap?.get("userid")
                // When the "pathuser" config equals 1, navigation needs a logged-in user id.
                // Otherwise a toast is shown and no route is started.
                if (AndroidUtils.checkConfig("pathuser", 1)){
                    if (userId.isNullOrEmpty()){
                        Toast.makeText(getContext(),"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                        return
                    }
                }


                val startmapData = MapData()
                startmapData.setLng(mapData.getLng())
                startmapData.setLat(mapData.getLat())
                startmapData.setName(mapData.getDeviceName())
                // If startRoute is null, no route starts, but the card is still removed.
                startRoute?.setObject(startmapData)
                startRoute?.run()
                removeView()
            }
        })



        cameraLayout.setOnClickListener(WeatherRouteClick(mapData,this))
        val viewFavourite = bottomView!!.findViewById<View>(R.id.view_favourite)
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        textName.text = mapData.getDeviceName()
        // Runs the network request off the main thread, and every view update is posted back to
        // the main thread. A value that is missing or invalid leaves its label with whatever text
        // the layout already shows.
        ThreadManager.getInstance().execute {

            var fs = ""
            var fx = ""
            var njd = ""
            var date = ""
            val url=ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("getWeatherInfo")

            val flutterHttp = FlutterHttp()

            flutterHttp.setUrl(url)
            flutterHttp.put("deviceCode", mapData.getDeviceCode())
            flutterHttp.put("deviceType", mapData.getDeviceType())
            flutterHttp.start()
            val resultPacket = ServerJsonParse.parseResult(flutterHttp.getData())
            if (resultPacket.isSuccess()) {
                val jsonObjectResult = resultPacket.getJsonUtils()!!
                val resultMap = jsonObjectResult.getJSONObject("monitorData")
                if (resultMap != null && resultMap.isJson()) {
                    if (resultMap.has("fs")) {
                        // A missing or non-numeric value falls back to -1.0, and any negative
                        // value is skipped. For example, fs 3.456 becomes "当前风速: 3.5 米/秒 ".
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
                        val njd1 = resultMap.getInt("njd", -1)
                        if (njd1 >= 0) {
                            njd = "能见度: " + njd1 + " 米"
                        }
                    }
                    if (resultMap.has("cjsj")) {
                        val date1 = resultMap.opt("cjsj")
                        // A JSON null can come back as an object whose text is "null", so it is
                        // filtered out by comparing that text.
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
                Log.e("TAG", "失败-----" + resultPacket.getJsonUtils())
                BaseApplication.getBaseApplication().post {

                }
            }


        }

        tvDescribe.setText(mapData.getAddress())
        // Distances above 1000 are shown in whole kilometres, truncated: 1999 shows "距离 1公里",
        // while exactly 1000 shows "距离 1000米".
        if (juli > 1000) {
            distanceText.text = "距离 " + (juli / 1000).toInt() + "公里"
        } else {
            distanceText.text = "距离 " + juli.toInt() + "米"
        }

        viewFavourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(arg0: View) {
                // Toggles the favorite. Adding and deleting only happen when the context is a
                // MainActivity, but on delete the star and the cached record are reset in every
                // case.
                if (favoriteData == null) {
                    if (getContext() is MainActivity) {
                        loadData(mapData, getContext() as MainActivity, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    if (getContext() is MainActivity) {
                        delete(favoriteData!!, getContext() as MainActivity)
                    }
                    favoriteData = null
                }
            }
        })
        // Clears any favorite left over from the previously shown station. Until the background
        // lookup below finishes, a star click treats this station as not yet saved.
        favoriteData = null
        LibManager.getInstance().addPacket {
            var id = mapData.getId()
            // Without an id, the lookup key is built from latitude and longitude to six decimals.
            // For example, 30.1234567 and 120.5 give "30.123457_120.500000".
            if (id == null || id.isEmpty()) {
                id = String.format("%.6f", mapData.getLat()) + "_" + String.format(
                    "%.6f",
                    mapData.getLng()
                )
            }
            val t = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val list = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java, "select * from $t where id = ? and isdelete = ?  and type =?",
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
     * Removes the card from its parent but keeps the bottomView reference.
     */
    fun hideBottom() {
        // 隐藏预警卡片
        this.hydrologyWarnShow?.hide()

        // 隐藏底部信息
        this.bottomView?.let {
            this.mainLayout?.removeView(it)
        }


    }


    companion object {
        /**
         * Returns the warnings for an id from the "mapdb" database where clzt is "0", ordered
         * oldest first by yjsj.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val t = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from $t where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0")
            )
        }
    }
}
