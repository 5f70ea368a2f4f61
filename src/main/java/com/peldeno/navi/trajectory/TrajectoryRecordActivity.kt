/*
 * Shows one recorded trip on a map. The trip row arrives as a parcelable intent extra, and its
 * times and cost fill the text views. A background task gathers the GPS points of every row
 * sharing its agroup and travel, draws them as a polyline, and hands them to a trajectory control
 * for animated playback. The map helper and the control are created before the layout. A play
 * button drives playback through a status field that the playback-finished callback also updates.
 */
package com.peldeno.navi.trajectory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.TrajectoryControl
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityTrajectoryRecordBinding
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils

class TrajectoryRecordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTrajectoryRecordBinding
    private var mapSDKUtils: MapSDKUtils? = null
    private var trajectoryControl: TrajectoryControl? = null
    /**
     * Without a map helper the method returns before any layout is inflated, so binding stays
     * uninitialized and loadData never runs. The map view is attached before loadData so that
     * markers and lines have a map to be drawn on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMapSDK()
        initTrajectoryControl()
        if (mapSDKUtils == null) {
            return
        }
        binding = ActivityTrajectoryRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mapView.addView(mapSDKUtils!!.addMapView(this))
        initView()
        loadData(
            intent.getParcelableExtra("TrajectoryModel"),
            intent.getStringExtra("licheng")
        )
        AndroidUtils.addStatistics("LookAtTraDetail")
    }

    private fun initMapSDK(){
        if (mapSDKUtils != null) {
            return
        }
        mapSDKUtils = AppUtils.createMapSDK()
    }

    /**
     * Loads the control class by name through reflection. If the class is absent or cannot be
     * created, the exception is swallowed and trajectoryControl stays null, so every playback call
     * below does nothing through the safe-call operator.
     */
    private fun initTrajectoryControl() {
        if (trajectoryControl != null) {
            return
        }
        try {
            val clazz = Class.forName("com.peldeno.amap.AMapTrajectoryControl")
            val obj = clazz.newInstance()
            trajectoryControl = obj as TrajectoryControl
        } catch (ignore: Exception) {
        }
    }

    private var backView: AppCompatImageView? = null
    private var viewPlay: View? = null
    private var tvPlay: TextView? = null
    private var aivPlay: ImageView? = null
    /**
     * Playback states: the value 2 is not used, and FINISH_STATUS is set only by the
     * playback-finished callback in loadData.
     */
    private val START_STATUS = 0
    private val MOVE_STATUS = 1
    private val FINISH_STATUS = 3
    private var mMarkerStatus = START_STATUS
    fun initView() {

        backView = binding.ivBack
        backView?.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                this@TrajectoryRecordActivity.finish()
            }

        })
        //播放轨迹
        viewPlay = binding.viewPlay
        tvPlay = binding.tvPlayText
        aivPlay = binding.aivPlay
        viewPlay?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {

                // START calls startSmoothMove and goes to MOVE. MOVE calls stopMove and returns to
                // START, so the next click calls startSmoothMove again rather than rePlay. FINISH
                // calls rePlay and goes to MOVE.
                if (mMarkerStatus == START_STATUS) {
                    trajectoryControl?.startSmoothMove()
                    mMarkerStatus = MOVE_STATUS

                    tvPlay?.text = "暂停轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_stop_play)
                } else if (mMarkerStatus == MOVE_STATUS) {
                    trajectoryControl?.stopMove()
                    mMarkerStatus = START_STATUS

                    tvPlay?.text = "播放轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_start_play)
                } else if (mMarkerStatus == FINISH_STATUS) {
                    trajectoryControl?.rePlay()
                    mMarkerStatus = MOVE_STATUS

                    tvPlay?.text = "暂停轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_stop_play)
                }
            }
        })
    }

    fun loadData(trajectoryModel: TrajectoryModel?, licheng: String?) {
        if (trajectoryModel == null) return
        val distance = if (trajectoryModel.distance > 1000) {
            trajectoryModel.distance
        } else {
            trajectoryModel.distance
        }
        // Elapsed time in minutes as a double. For example, 9,000,000 ms gives 150.0, which takes
        // the hour branch: hour = 2 and minute = 30, shown as 2小时30分. 30,000 ms gives 0.5, shown
        // as <1分钟, as does any end time before the start.
        var minutes = (trajectoryModel.endTime - trajectoryModel.startTime) / (60 * 1000.0);
        val takeTime = if (minutes < 60) {
            //分钟
            val minute = minutes.toInt()
            if (minute <= 0) {
                "<1分钟"
            } else {
                "${minute}分钟"
            }
        } else {
            val hour = (minutes / 60.0).toInt()
            val minute: Int = (minutes - hour * 60.0).toInt()
            if (minute == 0) {
                "${hour}小时"
            } else {
                "${hour}小时${minute}分"
            }
        }
        binding.tvStartText.text = trajectoryModel.start
        binding.tvEndText.text = trajectoryModel.end
        // The mileage text comes from the licheng intent extra, not from the model's distance; a
        // missing extra shows an empty string.
        binding.tvDistanceTips.text = licheng ?: ""
        binding.tvCostTips.text = "过闸费${ trajectoryModel.money}元"
        binding.tvTimeTips.text = "行驶${takeTime}"

        // Database queries and line building run on a ThreadManager worker, and the view changes
        // inside are posted back with runOnUiThread.
        ThreadManager.getInstance().execute {
            val arrayList: java.util.ArrayList<Trajectory> = getList(trajectoryModel)
            //解析GPS轨迹
            var listPoint = showWay(arrayList)
            //添加标记
            val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_pointstart, 0)
            // The start marker is placed at the model's lat/lng whether or not any GPS points
            // exist.
            mapSDKUtils?.addMarker(
                bitmap,
                trajectoryModel.lat,
                trajectoryModel.lng,
                0F,
                1F
            )

            // With no points, the play button is hidden, a toast is shown one second later through
            // the application object, and the camera moves to the start position. The coordinate
            // array is lng first, matching listPoint.
            if (arrayList.isEmpty()) {
                this@TrajectoryRecordActivity.runOnUiThread { viewPlay?.visibility = View.GONE }
                BaseApplication.getBaseApplication().postDelayed({
                    Toast.makeText(this@TrajectoryRecordActivity, "无轨迹数据", Toast.LENGTH_LONG).show()
                }, 1000L)
                mapSDKUtils?.animateCamera(doubleArrayOf(trajectoryModel.lng , trajectoryModel.lat),18F)
            } else {
                this@TrajectoryRecordActivity.runOnUiThread { viewPlay?.visibility = View.VISIBLE }
                // Elapsed milliseconds divided by 600, passed to showLine as its time argument; a
                // 60-minute trip (3,600,000 ms) gives 6000.
                val tmpTime = (trajectoryModel.endTime - trajectoryModel.startTime) / 600
                //开始动画
                trajectoryControl?.showLine(mapSDKUtils, R.drawable.ship, listPoint, tmpTime,
                    object : Packet() {
                        // The callback given to showLine sets FINISH_STATUS, so the next click
                        // calls rePlay, and it resets the button to its play label and icon.
                        override fun run() {
                            super.run()
                            this@TrajectoryRecordActivity.runOnUiThread{
                                //播放完毕
                                mMarkerStatus = FINISH_STATUS
                                tvPlay?.text = "播放轨迹"
                                aivPlay?.setImageResource(R.drawable.ic_start_play)
                            }
                        }
                    })
            }
        }
    }

    /**
     * 获取轨迹数据
     */
    private fun getList(trajectoryModel: TrajectoryModel): ArrayList<Trajectory> {
        val arrayList = java.util.ArrayList<Trajectory>()

        val tbName = SqlUtils.getInstance().getClassTable(TrajectoryModel::class.java)
        // Fetches every trajectory row with the same agroup and travel in startTime order. Each
        // row's own points are those whose belong column equals its startTime and whose form is
        // GPS.
        val subs = SqlUtils.getInstance().selectBySql(
            TrajectoryModel::class.java,
            "select * from $tbName where agroup = ? and travel = ? ORDER BY startTime asc",
            arrayOf(trajectoryModel.agroup.toString(),trajectoryModel.travel)
        )
        // Null rows and rows without GPS points add nothing to the result.
        subs.forEach {
            if (it == null) {
                return@forEach
            }
            val tbNameGps = SqlUtils.getInstance().getClassTable(Trajectory::class.java)
            val list = SqlUtils.getInstance().selectBySql(
                Trajectory::class.java,
                "select * from $tbNameGps where belong = ? and form = ? ORDER BY time",
                arrayOf(it.startTime.toString(), "GPS")
            )

            //gps轨迹
            if (list.isEmpty()) {
                return@forEach
            }
            // The first non-empty segment is taken as it is. Later segments are appended reversed
            // when their last point's time is earlier than their first.
            if (arrayList.isEmpty()) {
                arrayList.addAll(list)
                return@forEach
            }
            val end = list[list.size - 1]
            val start = list[0]
            //最后一个早于第一个时倒序添加
            if (end!!.time < start!!.time) {
                for (index in (list.size - 1) downTo 0) {
                    arrayList.add(list[index])
                }
            } else {
                arrayList.addAll(list)
            }
        }
        return arrayList
    }

    /**
     * 显示轨迹
     */
    private fun showWay(list: List<Trajectory?>): ArrayList<DoubleArray>{
        /*************绘制轨迹***************/
        var wifilist = java.util.ArrayList<Int>()
        //绘制轨迹，定制轨迹点
        list.forEachIndexed { index, trajectory ->
            var isMapMath =
                if (index == 0 && trajectory?.form != "GPS") { //第一个位置不匹配
                    trajectory?.form == "WIFI"
                } else {
                    false
                }
            // At index 0 the flag is true only when the first point's own form is WIFI. From index
            // 1 on it depends only on whether the previous point's form is WIFI.
            isMapMath = if (index > 0) {
                val previous = list[index - 1]
                if (previous?.form == "GPS") {
                    false
                } else {
                    previous?.form == "WIFI"
                }
            } else {
                isMapMath
            }
            val isMath = if (isMapMath) {
                1
            } else {
                0
            }

            // When the flag drops from 1 to 0, the last entry is overwritten with 0 before the
            // current 0 is appended, so the list keeps one entry per element. For example, forms
            // WIFI, WIFI, GPS, GPS give 1, 1, 1, and the fourth step rewrites the third, ending at
            // 1, 1, 0, 0. A rise from 0 to 1 leaves earlier entries alone.
            if (index > 0 && wifilist[index - 1] != isMath) {
                if (wifilist[index - 1] > isMath) {
                    wifilist.removeAt(index - 1)
                    wifilist.add(isMath)
                }
            }
            wifilist.add(isMath)
        }

        // Points are stored lng first, lat second, and null entries are skipped.
        val listPoint = ArrayList<DoubleArray>()
        list.forEach {
            if (it == null) return@forEach
            listPoint.add(doubleArrayOf(it.lng,it.lat))
        }
        // The polyline is drawn only when the map helper and the control both exist and the
        // control returns an icon; wifilist is passed alongside the points.
        mapSDKUtils?.run {
            trajectoryControl?.getTrajectoryIcon(this@TrajectoryRecordActivity)?.let { icon ->
                addTrajctoryPolyline(
                    this@TrajectoryRecordActivity,
                    listPoint,
                    wifilist,
                    icon
                )
            }
        }
        // The point list is returned so that loadData can hand the same points to showLine.
        return listPoint
    }

}
