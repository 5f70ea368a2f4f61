/*
 * Shows the recorded track of one vessel, identified by the "mmsi" intent extra, on an embedded
 * map and lets the user replay it. onCreate builds the map view through a ShipTrajectoryUtils
 * implementation, wires the controls in initView, then calls loadData, which fetches points for
 * the selected time window on a ThreadManager worker. The worker drops unusable points, converts
 * the rest, sorts them by time and hands them to the map helper. The map helper then drives
 * playback. mMarkerStatus is shared between the play button and the map's finish callback, and
 * holds the state of the play button.
 */
package com.peldeno.navi.trajectory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.amap.AMapShipTrajectory
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.ShipTrajectoryUtils
import com.peldeno.navi.LoadingDialog
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityShipTrajectoryBinding

import java.util.Calendar
import java.util.Date

class ShipTrajectoryActivity : AppCompatActivity() {
    /**
     * Vessel identifier read from the intent; when it is null, loadData does nothing.
     */
    private var mmsi: String? = null
    private var START_STATUS = 0
    private var MOVE_STATUS = 1
    private var FINISH_STATUS = 3
    /**
     * Playback state for the play button: START means idle or paused, MOVE means playing, FINISH
     * means the map reported the end of the track.
     */
    private var mMarkerStatus = START_STATUS
    private var viewPlay: View? = null
    private var backView: AppCompatImageView? = null
    private lateinit var binding: ActivityShipTrajectoryBinding
    /**
     * Selected time window: 1 is one day, 2 is seven days and 3 is thirty days; any other value
     * sends zero for both times.
     */
    private var range = 1
    private var rg: RadioGroup? = null
    var tvPlay: TextView? = null
    var aivPlay: ImageView? = null
    private var shipTrajectoryUtils: ShipTrajectoryUtils? = null
    private var loadingDialog: LoadingDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShipTrajectoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tries the reflective lookup first; the null check below builds AMapShipTrajectory
        // directly if that lookup failed, so the later `!!` has a value.
        initMapSDK()
        if (shipTrajectoryUtils == null) {
            shipTrajectoryUtils = AMapShipTrajectory()
        }
        binding.mapView.addView(shipTrajectoryUtils!!.createMapView(this))
        // Read after the map view is attached and before initView, so the first loadData sees the
        // identifier.
        mmsi = intent.getStringExtra("mmsi")
        initView()
        loadData(mmsi)
    }

    private fun initMapSDK() {
        if (shipTrajectoryUtils != null) {
            return
        }
        try {
            // Loaded by class name, and any failure is swallowed, leaving the field null for
            // onCreate to fill.
            val instance: Any = Class.forName("com.peldeno.amap.AMapShipTrajectory").newInstance()
            shipTrajectoryUtils = instance as ShipTrajectoryUtils
        } catch (e: Exception) {
        }
    }

    fun loadData(mmsi: String?) {
        if (mmsi == null) return
        loadingDialog = LoadingDialog(this@ShipTrajectoryActivity)
        loadingDialog?.show()
        var beginTime: Long
        var endTime: Long
        // A reload restarts playback from idle, so the button state, its label and its icon are
        // reset together before the new track arrives.
        mMarkerStatus = START_STATUS
        tvPlay?.text = "播放轨迹"
        aivPlay?.setImageResource(R.drawable.ic_start_play)
        when (range) {
            3 -> {
                // Window ends now and starts 30 days back, e.g. an end at day 31 gives a begin at
                // day 1, same time of day.
                endTime = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_MONTH, -30)
                beginTime = calendar.timeInMillis
            }

            2 -> {
                endTime = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                beginTime = calendar.timeInMillis
            }

            1 -> {
                endTime = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                beginTime = calendar.timeInMillis
            }

            else -> {
                beginTime = 0
                endTime = 0
            }
        }

        val activity = this@ShipTrajectoryActivity
        ThreadManager.getInstance().execute(Runnable {
            // Everything below runs off the UI thread, so view changes are sent back through
            // runOnUiThread or a delayed post.
            val load = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
            val url = load.getUrl("findShipTrack")
            val flutterHttp = FlutterHttp()
            flutterHttp.url = url
            flutterHttp.put("mmsi", mmsi)
            flutterHttp.put("startTime", beginTime)
            flutterHttp.put("endTime", endTime)
            flutterHttp.start()
            val data = flutterHttp.data
            val serverResult = ServerJsonParse.parseResult(data)
            val trajectories = mutableListOf<Trajectory>()
            if (serverResult.isSuccess) {
                // The dialog is dismissed one second after a successful reply, whether or not any
                // points survive filtering.
                BaseApplication.getBaseApplication().postDelayed({
                    loadingDialog?.dismiss()
                }, 1000)
                val jsonUtils = serverResult.jsonUtils
                val jsonArray = jsonUtils!!.jsonArray
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val jsonObj = JSONUtils.parse(jsonObject.toString())
                    // The first element that is not valid JSON stops the loop, so later elements
                    // are ignored.
                    if (jsonObj.isJson) {

                        val trajectory = Trajectory()
                        val longitude = jsonObj.getDouble("longitude")
                        val latitude = jsonObj.getDouble("latitude")
                        // Skip points without a position or outside the valid coordinate range
                        if (latitude != 0.0 && longitude != 0.0) {
                            if (-90 <= latitude && latitude <= 90 && -180 <= longitude && longitude <= 180) {
                                trajectory.lng = longitude
                                trajectory.lat = latitude
                                trajectory.time = jsonObj.getLong("time")
                                // The map helper is given (lat, lng) but returns [lng, lat]; a
                                // null result drops the point.
                                val convert =
                                    activity.shipTrajectoryUtils?.convert(trajectory.lat, trajectory.lng)
                                if (convert != null) {
                                    trajectory.lng = convert[0]
                                    trajectory.lat = convert[1]
                                    trajectories.add(trajectory)
                                }
                            }
                        }
                    } else {
                        break
                    }
                }
                if (trajectories.size > 0) {
                    // One point cannot form a track, so it is reported as no data and nothing is
                    // drawn.
                    if (trajectories.size == 1) {
                        BaseApplication.getBaseApplication().postDelayed({
                            Toast.makeText(
                                activity,
                                "无轨迹数据",
                                Toast.LENGTH_LONG
                            ).show()
                        }, 1000)
                        return@Runnable
                    } else {
                        // Server order is not relied on; points are sorted by ascending time so
                        // that the first one is the start of the track.
                        trajectories.sortBy {
                            it.time
                        }
                    }
                    if (trajectories.isEmpty()) {
                        activity.viewPlay?.visibility = View.GONE
                        BaseApplication.getBaseApplication().postDelayed({
                            Toast.makeText(
                                activity,
                                "无轨迹数据",
                                Toast.LENGTH_LONG
                            ).show()
                        }, 1000)
                    } else {
                        // The play control is shown only when a drawable track exists.
                        activity.runOnUiThread { activity.viewPlay?.visibility = View.VISIBLE }
                    }
                    val bitmap = Tools.getBitmap(
                        BaseApplication.getBaseApplication(),
                        R.drawable.ic_pointstart, 0
                    )
                    val points = ArrayList<DoubleArray>()
                    trajectories.forEach {
                        points.add(doubleArrayOf(it.lng, it.lat))
                    }
                    // Draws the route and places the ship marker at the earliest point; the Packet
                    // is run when playback reaches the end.
                    activity.shipTrajectoryUtils?.create(
                        R.drawable.ship, points, trajectories[0].lng, trajectories[0].lat,
                        bitmap,
                        Tools.getBitmap(
                            activity,
                            R.drawable.ic_route_up
                        ),
                        Tools.getBitmap(
                            activity,
                            R.drawable.ic_level2
                        ), object : Packet() {
                            // Moves the state to FINISH on the UI thread so that the next tap on
                            // the play button calls finish() instead of startSmoothMove().
                            override fun run() {
                                super.run()
                                activity.runOnUiThread {
                                    activity.mMarkerStatus = activity.FINISH_STATUS
                                    activity.tvPlay?.text = "播放轨迹"
                                    activity.aivPlay?.setImageResource(R.drawable.ic_start_play)
                                }
                            }
                        }
                    )

                } else {
                    // No point passed the filters, so the play control is hidden along with the
                    // no-data message.
                    BaseApplication.getBaseApplication().postDelayed({
                        activity.viewPlay?.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            "无轨迹数据",
                            Toast.LENGTH_LONG
                        ).show()
                    }, 1000)
                }
            } else {
                // On a failed reply, the dialog dismissal and the failure toast share the same
                // one-second delay.
                BaseApplication.getBaseApplication().postDelayed({
                    activity.loadingDialog?.dismiss()
                    Toast.makeText(activity, "获取失败。无轨迹数据", Toast.LENGTH_LONG).show()
                }, 1000)
            }
        })
    }

    fun initView() {
        backView = binding.ivBack
        // OnPreventClick is the click handler here, and closing is done with finish().
        backView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                finish()
            }
        })
        viewPlay = binding.viewPlay
        tvPlay = binding.tvPlayText
        aivPlay = binding.aivPlay

        rg = binding.rg
        // Each choice clears the current drawing before reloading, so tracks from two windows are
        // never shown together; the order of clear and the range assignment does not matter
        // because loadData reads range only when it runs.
        rg?.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.rb_day -> {
                    shipTrajectoryUtils?.clear()
                    range = 1
                    loadData(mmsi)
                }

                R.id.rb_week -> {
                    range = 2
                    shipTrajectoryUtils?.clear()
                    loadData(mmsi)
                }

                R.id.rb_month -> {
                    shipTrajectoryUtils?.clear()
                    range = 3
                    loadData(mmsi)
                }
            }
        }
        viewPlay?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                // Three-state toggle: START goes to MOVE by starting smooth movement, MOVE goes
                // back to START by stopping it, and FINISH goes to MOVE after calling finish().
                if (mMarkerStatus == START_STATUS) {
                    shipTrajectoryUtils?.startSmoothMove()
                    mMarkerStatus = MOVE_STATUS
                    tvPlay?.text = "暂停轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_stop_play)
                } else if (mMarkerStatus == MOVE_STATUS) {
                    shipTrajectoryUtils?.stopMove()
                    mMarkerStatus = START_STATUS
                    tvPlay?.text = "播放轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_start_play)
                } else if (mMarkerStatus == FINISH_STATUS) {
                    shipTrajectoryUtils?.finish()
                    mMarkerStatus = MOVE_STATUS
                    tvPlay?.text = "暂停轨迹"
                    aivPlay?.setImageResource(R.drawable.ic_stop_play)
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog that loadData may have left open.
        loadingDialog?.dismiss()
    }
}
