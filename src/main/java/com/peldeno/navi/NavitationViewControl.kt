/*
 * Builds a navigation overlay inside the activity's main ConstraintLayout and keeps its texts,
 * road strip, progress bar and top banners up to date from caller-supplied values. initView (or
 * addView) must run first: navigationView is lateinit, and several methods use view_top!! or
 * navigationView directly, so calling them earlier throws. Among the channel, end, lock and bridge
 * banners, each show path hides the other three; warnNotify picks which banner to show from a
 * list. Exiting works as a small state machine kept in the labels of continueText and btnExit, and
 * an auto-action posted under message code 349 presses one of them after a configured delay.
 */
package com.peldeno.navi

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.utils.BaseApplication
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.dialog.CustomDialog
import com.peldeno.navi.feedback.FeedBackActivity
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.view.SorProcessView
import com.peldeno.view.TopInfoView

import java.io.File
import java.text.SimpleDateFormat

/**
 * context must be the MainActivity because contentLayout and isFinishing are read from it. The
 * view_app click and the bottom-sheet choices send their actions through packet.
 */
class NavitationViewControl(
    private val context: MainActivity, private val mainLayout: ConstraintLayout, var packet: Packet? = null
) {
    private lateinit var navigationView: ConstraintLayout
    private var continueText: TextView? = null
    private var infoText: TextView? = null
    /**
     * Remaining distance in metres, set by setTotal and read only by updateInfo.
     */
    private var total = 0.0
    private var reachText: TextView? = null
    private var totalTime = 0.0
    private var view_top: ConstraintLayout? = null
    private var progressBar: SorProcessView? = null
    private var speedText: TextView? = null
    var testpacket: Packet? = null
    /**
     * Replaced by a 3D or plain variant in warnNotify "103", depending on whether the image file
     * exists.
     */
    private var bridgeInfoView: TopInfoView? = null
    private var endInfoView: EndInfoView? = null
    private var customDialog: CustomDialog? = null
    private var testlayout: ConstraintLayout? = null
    private var btnExit: TextView? = null
    private var channelInfoView: TopInfoView? = null
    private var view_app: View? = null
    private var roadView: View? = null
    private var roadName: TextView? = null
    private var roadUnit: TextView? = null
    private var roadValue: TextView? = null
    /**
     * Supplied through exitNavigation and run by finish after the overlay is removed.
     */
    private var exitrunnable: Runnable? = null
    private var isContinue = false
    /**
     * Supplied through continueNavigation; run when the user continues, or after pauseNavigation
     * when btnExit is pressed.
     */
    private var continuerun: Runnable? = null
    private var naviLockView: TopInfoView? = null
    private var numText: TextView? = null
    private var tv_num_time: TextView? = null
    private var roadType: TextView? = null
    private var iv_direction: TextView? = null
    private var passInfoView: View? = null
    private var moreLayout: LinearLayout? = null
    private var fbLayout: LinearLayout? = null
    private var bottomSetSheetControl: BottomSettingSheetControl? = null
    private var settingpacket: Packet? = null
    /**
     * Set to true by initView and to false by removeView. It gates continueNavigation and
     * onBackPressed, so neither reacts once the overlay is gone.
     */
    private var isExitNavigation = true

    fun addView(simulate: Boolean = false) {
        initView(simulate)
    }

    @SuppressLint("SetTextI18n")
    fun initView(simulate: Boolean = false) {
        // Inflating without attaching lets the params below apply. A size of 0,0 with all four
        // edges tied to the parent makes the overlay fill mainLayout.
        navigationView = LayoutInflater.from(context).inflate(
            R.layout.navigation_control_view,
            mainLayout, false
        ) as ConstraintLayout
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mainLayout.addView(navigationView, layoutParams)
        continueText = navigationView.findViewById(R.id.tv_continue)
        reachText = navigationView.findViewById(R.id.tv_reach_time)
        infoText = navigationView.findViewById(R.id.tv_bottom_text)
        numText = navigationView.findViewById(R.id.tv_num_text)
        tv_num_time = navigationView.findViewById(R.id.tv_num_time)
        view_top = navigationView.findViewById(R.id.view_top)
        progressBar = navigationView.findViewById(R.id.road_progressbar)
        speedText = navigationView.findViewById(R.id.tv_speed)
        view_app = navigationView.findViewById(R.id.view_app)
        btnExit = navigationView.findViewById(R.id.btn_quit_navi)
        roadView = navigationView.findViewById(R.id.view_road_msg)
        roadName = navigationView.findViewById(R.id.tv_road_name)
        roadUnit = navigationView.findViewById(R.id.tv_road_unit)
        roadValue = navigationView.findViewById(R.id.tv_road_value)
        roadType = navigationView.findViewById(R.id.tv_road_type)
        iv_direction = navigationView.findViewById(R.id.iv_direction)
        moreLayout = navigationView.findViewById(R.id.more_layout)
        fbLayout = navigationView.findViewById(R.id.fb_layout)
        // The simulate flag is captured here and reaches the bottom sheet every time it opens.
        moreLayout?.setOnClickListener {
            addBottomSheet(simulate)
        }
        fbLayout?.setOnClickListener {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
        if (simulate){
            fbLayout?.setVisibility(View.GONE)
        }
        val nameIcon: AppCompatImageView = navigationView.findViewById(R.id.aiv_name_icon)
        // An empty action is sent to packet; what that does depends on the packet's handler.
        view_app?.setOnClickListener { v ->
            packet?.action = ""
            packet?.run()
        }
        // Returning true consumes the long press. The tag "1" is cleared again by the delayed
        // post.
        nameIcon.setOnLongClickListener { v ->
            BaseApplication.getBaseApplication().postDelayed({
                v?.tag = null
            }, 3000)//3秒后取消标记
            v?.tag = "1"
            true
        }
        nameIcon.setOnClickListener {
        }
        roadView?.visibility = View.GONE
        // A label of "取消" means the exit prompt from pauseNavigation is showing. Pressing it
        // cancels the pending auto-action, restores the "退出" label, and resets and hides the
        // prompt. Otherwise it opens the exit prompt and also runs continuerun.
        btnExit?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (btnExit?.text == "取消") {
                    BaseApplication.getBaseApplication().removeMessages(349)
                    btnExit?.text = "退出"
                    gocontinue()
                    isContinue = false
                    continueText?.visibility = View.GONE
                } else {
                    pauseNavigation()
                    continuerun?.run()
                }
            }
        })
        isExitNavigation = true
        // The pending auto-action is always cancelled first. If the prompt reads "退出导航" the
        // overlay closes through finish; otherwise it was the continue prompt, so the labels are
        // reset and continuerun runs.
        continueText?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                BaseApplication.getBaseApplication().removeMessages(349)
                if (continueText?.text == "退出导航") {
                    finish()
                } else {
                    btnExit?.text = "退出"
                    continueText?.visibility = View.GONE
                    continuerun?.run()
                }
            }
        })
    }

    /**
     * The order matters: removeView clears isExitNavigation before the exit callback runs, so
     * later continueNavigation calls no longer show a prompt.
     */
    fun finish() {
        removeView()
        bridgeInfoView?.hide()
        exitrunnable?.run()
    }

    @SuppressLint("SetTextI18n")
    private fun ulock(lt: Double) {
        var s = ""
        if (lt < 60) {
            s = if (lt < 1) "不足1分钟" else lt.toInt().toString() + "分钟"
            tv_num_time?.visibility = View.GONE
        } else {
            val t = lt / 60
            val hour = t.toInt()
            val min = (lt - hour * 60).toInt()
            s = "$hour" + "小时" + min + "分"
        }
        tv_num_time?.visibility = View.VISIBLE
        tv_num_time?.text = "参考待闸时长${s}"

    }

    @SuppressLint("SetTextI18n")
    fun updateInfo(t: Double, lt: Double, n: Int) {
        var s = ""
        numText?.text = n.toString()
        if (n > 0) {
            ulock(lt)
        } else {
            tv_num_time?.visibility = View.GONE
        }
        if (t < 60) {
            s = if (t < 1) "不足1分钟" else t.toInt().toString() + "分钟"
        } else {
            val h = t / 60
            val hour = h.toInt()
            val min = (t - hour * 60).toInt()
            s = "$hour" + "小时" + "${min}分"
        }
        // With total 1500 this shows "1公里" (truncated). With 800 it shows "800米", and exactly 1000
        // stays in metres.
        if (total > 1000) {
            infoText?.text = (total / 1000).toInt().toString() + "公里 " + s
        } else {
            infoText?.text = total.toInt().toString() + "米 " + s
        }
        val nt = t * 60 * 1000 + System.currentTimeMillis()
        // A new formatter is made on every call using the default locale. DateFormat.format
        // accepts the Double as a millisecond Number.
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        reachText?.text = sdf.format(nt) + "到达"
    }

    fun setTime(t: Double) {
        totalTime = t
    }

    fun setTotal(d: Double) {
        total = d
    }

    /**
     * Only bridgeInfoView is dropped, so the next "103" notice builds it again as a 3D or plain
     * view; the other banners are kept for reuse.
     */
    fun hideTopInfoView() {
        channelInfoView?.hide()
        bridgeInfoView?.hide()
        bridgeInfoView = null
        endInfoView?.hide()
        naviLockView?.hide()
    }

    fun showTopInfoView() {
    }

    /**
     * The channel banner is created lazily on first use and reused afterwards. The bridge banner
     * is both hidden and nulled.
     */
    fun nextRouteInfo(direction: Int = 0, d: Double, name: String, level: Int = 0, nextaccurate: Int = 0) {
        if (channelInfoView == null) {
            channelInfoView = ChannelInfoView(context, view_top!!)
        }
        channelInfoView?.show(name, d, level, nextaccurate, direction)
        bridgeInfoView?.hide()
        bridgeInfoView = null
        endInfoView?.hide()
        naviLockView?.hide()
    }

    /**
     * This banner is attached to navigationView instead of view_top, and it is created lazily
     * until hideRouteInfo nulls it.
     */
    fun updateRouteInfo(name: String, level: String) {
        if (routelInfoView == null) {
            routelInfoView = RoutelInfoView(context, navigationView)
        }
        routelInfoView?.show(name, 0.0, level)
    }

    fun hideRouteInfo() {
        routelInfoView?.hide()
        routelInfoView = null
    }

    /**
     * obj[0] selects the case. "5" expects [code, name, distance]. "102" expects [code, name,
     * distance, second distance that may be empty, bridge name, optional file path]. "103" has the
     * same layout but ignores obj[3]. Only "route" catches exceptions; in the other cases a short
     * list or a non-numeric value throws to the caller.
     */
    fun warnNotify(obj: List<Any>) {
        when (obj[0].toString()) {
            "1" -> {
            }
            "4" -> {
                bridgeInfoView?.hide()
                channelInfoView?.hide()
                endInfoView?.hide()
                naviLockView?.hide()
            }
            "5" -> {
                if (endInfoView == null) {
                    endInfoView = EndInfoView(context, view_top!!)
                }
                val s = obj[1].toString()
                var d = obj[2].toString().toDouble()
                endInfoView?.show(s, d)
                channelInfoView?.hide()
                bridgeInfoView?.hide()
                naviLockView?.hide()
            }
            "102" -> {//闸口
                val bridgename = obj[4].toString()
                var file: File? = null
                // An existing file switches to the 3D lock view. A missing file drops a 3D view so
                // that a plain one is built below. With no path element, the current view is kept
                // whatever its type. file stays non-null even when the path does not exist and is
                // passed on to show.
                if (obj.size > 5) {
                    val filepath = obj[5].toString()
                    file = File(filepath)
                    if (file!!.exists()) {
                        if (naviLockView !is NaviLockView3D) {
                            naviLockView?.hide()
                            naviLockView = NaviLockView3D(context, view_top!!)
                        }
                    } else {
                        if (naviLockView is NaviLockView3D) {
                            naviLockView?.hide()
                            naviLockView = null
                        }
                    }
                }
                if (naviLockView == null) {
                    naviLockView = NaviLockView(context, view_top!!)
                }
                val s = obj[1].toString()
                val d = obj[2].toString().toDouble()
                val distance0 = obj[3].toString()
                // An empty distance string becomes 0.0 instead of failing to parse.
                val distance = if (distance0.isNotEmpty())distance0.toDouble() else 0.0
                naviLockView?.show(s, d, distance, file,context.contentLayout, bridgename)
                bridgeInfoView?.hide()
                channelInfoView?.hide()
                endInfoView?.hide()
            }
            "103" -> {//桥梁
                val bridgename = obj[4].toString()
                var file: File? = null
                // Same choice as the lock case: an existing file gives the 3D bridge view, and a
                // missing one falls back to the plain view.
                if (obj.size > 5) {
                    val filepath = obj[5].toString()
                    file = File(filepath)
                    if (file!!.exists()) {
                        if (bridgeInfoView !is BridgeInfoView3D) {
                            bridgeInfoView?.hide()
                            bridgeInfoView = BridgeInfoView3D(context, view_top!!)
                        }
                    } else {
                        if (bridgeInfoView is BridgeInfoView3D) {
                            bridgeInfoView?.hide()
                            bridgeInfoView = null
                        }
                    }
                }
                if (bridgeInfoView == null) {
                    bridgeInfoView = BridgeInfoView(context, view_top!!)
                }
                val s = obj[1].toString()
                val d = obj[2].toString().toDouble()
                bridgeInfoView?.show(s, d, file, bridgename)
                channelInfoView?.hide()
                endInfoView?.hide()
                naviLockView?.hide()
            }
            "route" -> {
                try {
                    val s = obj[1].toString()
                    val d = obj[2].toString().toDouble()
                    // obj[4] is skipped; the direction, level and accuracy are parsed as Int from
                    // obj[3], obj[5] and obj[6].
                    nextRouteInfo(obj[3].toString().toInt(), d, s, obj[5].toString().toInt(), obj[6].toString().toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }

    }

    private var routelInfoView: TopInfoView? = null
    /**
     * The work is handed to LibManager as a packet. It reads the BottomTools array from the config
     * and looks for the first entry whose "value" equals type, then posts that entry's "name" to
     * the text view through BaseApplication.post. The loop stops at the first entry that does not
     * parse as JSON. Any exception ends the lookup silently, leaving the old text.
     */
    private fun getRoadType(type: String, tv_road_type: TextView) {
        LibManager.getInstance().addPacket {
            val array = ConfigLoad.instance().load("assets://cf/config.json").getJSONArray("BottomTools")
            if (array == null || array.length() == 0) {
                return@addPacket
            }
            try {
                for (i in 0 until array.length()) {
                    val data = array.getJSONObject(i).toString()
                    val obj = JSONUtils.parse(data)
                    if (!obj.isJson) {
                        break
                    }
                    val str = obj.getString("value")
                    if (type == str) {
                        BaseApplication.getBaseApplication().post {
                            tv_road_type.text = obj.getString("name")
                        }
                        break
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Remembers the last type so that the config lookup runs only when the type changes.
     */
    private var lastType = ""
    /**
     * A distance below 1 hides the road strip and changes nothing else. The first extra argument,
     * when present, is cast to Int as the bank direction: 2 shows "右岸" and 3 shows "左岸".
     */
    fun updateRoad(name: String, d: Double, type: String, vararg obj: Any) {
        if (d < 1) {
            roadView?.setVisibility(View.GONE)
            return
        }
        val direction = if (obj.isNotEmpty()) obj[0] as Int else 0
        // "103" gets the bridge label directly without a lookup, but lastType is still updated
        // below.
        if (type == "103") {
            roadType?.text = "桥梁"
        } else if (type != lastType) {
            getRoadType(type, roadType!!)
        }
        when (direction) {
            2 -> {
                iv_direction?.text = "右岸"
            }
            3 -> {
                iv_direction?.text = "左岸"
            }
            else -> {
                iv_direction?.text = ""
            }
        }

        lastType = type
        // With d = 2500 this shows "2" KM; exactly 1000 shows "1000" M.
        if (d > 1000) {
            roadValue?.setText((d / 1000).toInt().toString())
            roadUnit?.setText("KM")
        } else {
            roadValue?.setText(d.toInt().toString())
            roadUnit?.setText("M")
        }
        if (roadName?.text.toString() != name) {
            roadName?.setText(name)
        }
        if (roadView?.getVisibility() == View.GONE) {
            roadView?.setVisibility(View.VISIBLE)
        }
    }

    fun initProgressBar(progress: String) {
        progressBar?.load(progress)
    }

    fun updateProgressBar(progress: Double) {
        progressBar?.updateProgress(progress)
    }

    fun updateGPS(type: Int) {
        // The updates are posted through BaseApplication, and only banners that already exist
        // receive them.
        BaseApplication.getBaseApplication().post {
            channelInfoView?.updaateGPS(type)
            bridgeInfoView?.updaateGPS(type)
            endInfoView?.updaateGPS(type)
            naviLockView?.updaateGPS(type)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateSpeed(speed: String) {
        speedText?.text = speed
    }

    fun exitNavigation(r: Runnable) {
        exitrunnable = r
    }

    //继续导航
    @SuppressLint("ResourceType")
    private fun gocontinue() {
        continueText?.setText("继续导航")
        continueText?.setTextColor(Color.parseColor("#408CFF"))
    }

    /**
     * The prompt and its auto-action appear only while the overlay is active, but r is stored
     * either way.
     */
    fun continueNavigation(r: Runnable) {
        if (isExitNavigation) {
            continueText?.visibility = View.VISIBLE
            isContinue = true
            gocontinue()
            exitTips()
        }
        continuerun = r
    }

    private fun exitTips() {
        // The delay comes from the "naivtips" config, 8000 ms by default, and must be an Int.
        // Removing code 349 first leaves at most one pending auto-action. When it fires during the
        // exit prompt, btnExit still reads "取消", so the click cancels the exit and hides the
        // prompt. During the continue prompt it presses continue, which runs continuerun.
        val time = (AndroidUtils.getConfig("naivtips", 8000) as Int).toLong()
        BaseApplication.getBaseApplication().removeMessages(349)
        BaseApplication.getBaseApplication().postDelayed(349, {
            if (continueText?.text == "退出导航") {
                btnExit?.performClick()
            } else {
                continueText?.performClick()
            }
        }, time)
    }

    fun showPassTips(name: String, d: Double) {
    }

    fun showBridgeTips(name: String, d: Double) {
        // The previous tips view is removed first so that only one stays attached. A width of 0
        // with start and end tied to the parent spans the full width, and the height comes from
        // tips_view_height at the top.
        passInfoView?.let { mainLayout.removeView(it) }
        passInfoView = LayoutInflater.from(context).inflate(
            R.layout.chuangzha_info,
            mainLayout, false
        )
        val layoutParams = ConstraintLayout.LayoutParams(0, context.getResources().getDimensionPixelOffset(R.dimen.tips_view_height))
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mainLayout.addView(passInfoView, layoutParams)

    }

    fun showWarnInfo() {
    }

    private fun addBottomSheet(simulate: Boolean) {
        // The sheet is built once with its listener. "dtlx" is forwarded with action "dtlx" and
        // "dhsj" with action "1", each carrying the chosen index; "bbms" does nothing. addView and
        // setSimulate run on every open.
        if (bottomSetSheetControl == null) {
            bottomSetSheetControl = BottomSettingSheetControl(context, mainLayout)
            bottomSetSheetControl?.setCheckListen { id, index ->
                when (id) {
                    "dtlx" -> {
                        packet?.action = "dtlx"
                        packet?.setObject(index)
                        packet?.run()
                    }
                    "dhsj" -> {
                        packet?.action = "1"
                        packet?.setObject(index)
                        packet?.run()
                    }
                    "bbms" -> {
                    }
                }
            }

        }
        bottomSetSheetControl?.addView()
        bottomSetSheetControl?.setSimulate(simulate)
    }

    @SuppressLint("WrongConstant")
    fun addSetting(packet: Packet?) {
    }

    fun missTurnAroundDialog(){
        // Nulling the dialog lets the next showTurnAroundDialog create a new one. Because the
        // dismiss listener calls this again, the second call finds null and does nothing.
        customDialog?.dismiss()
        customDialog = null
    }
    /**
     * Nothing happens while a dialog exists, or when the stored "runningid" equals runningid. That
     * stored value is written by the "不再提示" button, so the dialog stays silenced for that id. If
     * the activity is finishing, the dialog is built but not shown.
     */
    fun showTurnAroundDialog(tips:String,runningid:String = "",onYes: Runnable? = null) {
        if (customDialog != null) {
            return
        }
        if (SharedPreferencesUtils.getString("runningid","0") == runningid) {
            return
        }
        customDialog = CustomDialog(context,"提示",tips,"重新规划","不再提示",true)
        customDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            missTurnAroundDialog()
        })
        customDialog?.setYesOnclickListener(object : CustomDialog.onYesOnclickListener{
            override fun onYesClick(){
                missTurnAroundDialog()
                onYes?.run()
            }

        }
        )
        customDialog?.setNoOnclickListener(object : CustomDialog.onNoOnclickListener{
            override fun onNoClick() {
                SharedPreferencesUtils.saveString("runningid",runningid)
                missTurnAroundDialog()
            }
        }
        )
        customDialog?.setCanceledOnTouchOutside(false)
        if (context.isFinishing) {
            return
        }
        customDialog?.show()
    }
    fun removeView() {
        // Clearing this flag first makes later continueNavigation and onBackPressed calls do
        // nothing.
        isExitNavigation = false
        testlayout?.let { navigationView.removeView(it) }
        mainLayout.removeView(navigationView)
    }

    private fun isNavigation():Boolean {
        return isExitNavigation

    }

    /**
     * If the bottom sheet is open, back only closes it. Otherwise the prompt turns red as "退出导航",
     * btnExit becomes "取消", and the auto-action timer starts.
     */
    fun pauseNavigation(){
        if (bottomSetSheetControl?.isshowing() == true) {
            bottomSetSheetControl?.onBackPressed()
            return
        }
        continueText?.visibility = View.VISIBLE
        continueText?.setTextColor(Color.parseColor("#FE4C4D"))
        continueText?.text = "退出导航"
        btnExit?.text = "取消"
        exitTips()
    }

    /**
     * The bridge banner handles back first; the exit prompt opens only while the overlay is
     * active.
     */
    fun onBackPressed(){
        if (bridgeInfoView?.onBackPressed() == true) {
            return
        }
        if (isNavigation()) {
            pauseNavigation()
        }
    }

}
