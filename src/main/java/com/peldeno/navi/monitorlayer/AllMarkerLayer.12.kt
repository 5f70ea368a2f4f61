package com.peldeno.navi.monitorlayer

import android.app.Activity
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
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.maplib.DrawHandle
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.videomedia.VideoPlayer
import com.peldeno.navi.videomedia.VideoPlayerItemInfo
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

/**
 * Map layer that shows a bottom panel for a tapped device, with favourite, route and video
 * actions.
 */
class AllMarkerLayer() : DrawHandle() {

    private var bottomView: View? = null
    private var favoriteData: FavoriteData? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    private var starView: ImageView? = null
    private var startRoute: Packet? = null
    private var mainLayout: ConstraintLayout? = null

    companion object {
        /**
         * Returns the rows for this id whose clzt is "0", oldest yjsj first, read from the "mapdb"
         * database.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            val database = SqlUtils.getInstance().get("mapdb")
            return SqlUtils.getInstance().selectBySql(
                database,
                PreWarnData::class.java,
                "select * from " + classTable + " where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0")
            )
        }
    }

    private fun showVideoBottomInfo(mapData: DeviceData, distance: Float) {

        // Any earlier bottom panel is removed first, so the panels never stack in mainLayout.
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
                // With pathuser enabled, real navigation needs a logged-in user; the route button
                // below has no such check.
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
                // The panel is dismissed once the route request has been handed to startRoute.
                removeView()

            }

        })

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

                val context = context
                if (context is Activity) {
                    // A deviceStatus other than "1" is treated as offline, and the page is not
                    // opened.
                    if (mapData.deviceStatus != "1") {
                        Toast.makeText(this@AllMarkerLayer.context, "视频设备不在线", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    val config = ConfigLoad.instance().load("assets://cf/url.json")
                    val url = config.getUrl("videourl")
                    val option = ConfigOption()
                    option.setIsroot(false)
                    option.setUrl(url+ "?id=" + mapData.deviceCode + "&title="+mapData.deviceName)
                    WebApp.startPage(context, option)
                }
            }
        })
        val favouriteView: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        videoText.text = mapData.address
        nameText.text = mapData.deviceName
        describeText.text = mapData.legName
        // Distances over 1000 m are shown in whole kilometres, truncated, so 1999 m shows "距离
        // 1公里". Exactly 1000 m shows "距离 1000米".
        if (distance > 1000) {
            distanceText.text = "距离 " + (distance / 1000).toInt() + "公里"
        } else {
            distanceText.text = "距离 " + distance.toInt() + "米"
        }
        favouriteView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                // A null favoriteData means the device is not saved yet, so the click adds it with
                // type "04". Otherwise the click deletes it and resets the star.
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
                        delete(favoriteData!!, context as MainActivity)
                    }
                    favoriteData = null
                }
            }

        })
        // The state from a previously shown device is cleared before the lookup below sets it
        // again.
        favoriteData=null
        // Look up whether this device is already a favorite and update the star icon
        LibManager.getInstance().addPacket() {
            val mapData = mapData
            var id = mapData.id
            // A device without an id is keyed by its coordinates at 6 decimals. For example, lat
            // 30.5 and lng 114.25 give "30.500000_114.250000".
            if (id == null || id.isEmpty()) {
                val la = String.format("%.6f", mapData.lat)
                val ln = String.format("%.6f", mapData.lng)
                id = la + "_" + ln
            }

            val mapdbClass: String =
                SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            // Only rows that are not deleted and have type "04" count, which matches the type used
            // when adding.
            val arrayList = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from " + mapdbClass + " where id = ? and isdelete = ?  and type =?",
                arrayOf<String>(id, "0", "04")
            )

            if (!arrayList.isEmpty()) {
                favoriteData = arrayList[0]
                // The star icon is changed through a post so that the view is updated on the main
                // thread.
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

    private fun showVideoPlayBottomInfo(datas:ArrayList<DeviceData>,distance: Float) {
        // datas must not be empty, since the first element is shown at once.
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
        // Indexes passed to the change listener are used directly on datas, so they must stay
        // below datas.size.
        player.setVideoNum(datas.size)
        player.setOnVideoChangeListener {
            val mapData=datas[it]
            videoText.text = mapData.address
            nameText.text = mapData.deviceName
            describeText.text = mapData.legName
            player.initViewDisplay()
            // The request blocks, so it runs on a worker thread. The argument 1 allows one retry,
            // for two requests at most.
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


        ThreadManager.getInstance().execute(object :Runnable{
            override fun run() {
                loadData(mapData, player,1)
            }
        })
    }




    // Fetches the device's video stream; retries up to sum times before reporting a network error
    private fun loadData(mapData: DeviceData, videoplayer: VideoPlayer,sum:Int=0) {
        val url =
            ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getVideoInfo")
        val http = FlutterHttp()
        http.setUrl(url)
        http.put("pushId", mapData.id)
        // The response is read right after start(), so this call waits for it. That is why
        // loadData must stay off the main thread.
        http.start()
        val resultData = ServerJsonParse.parseResult(http.data)
        // A successful reply without a hlsPlayUrl is not retried. It is recorded with the suffix
        // "|0", while a stream found is recorded with "|1".
        if (resultData.isSuccess) {
            val utils = resultData.jsonUtils!!
            var url=""
            if (utils.has("hlsPlayUrl")){
                url=utils.getString("hlsPlayUrl")
            }
            // An empty url means the device has no stream.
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
            // Each retry lowers sum by one. Once sum reaches 0, the failure is recorded with the
            // suffix "|-1" and reported to the user.
            if (sum>=1){
                loadData(mapData,videoplayer,sum-1)
            }else{
                AndroidUtils.addStatistics("videoisshow",null,mapData.deviceName+"|"+mapData.deviceCode+"|-1")
                // The toast is posted because this code runs on a worker thread.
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

}
