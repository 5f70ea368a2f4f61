/*
 * Shows the channel navigation tips panel: a turn arrow, the distance, the name with its level,
 * and a GPS strength indicator. show() inflates and attaches the panel on first use, then updates
 * it on each call. hide() only sets it GONE, so later show() calls reuse the same views.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.peldeno.view.TopInfoView

class ChannelInfoView(var context: Context, var mainLayout: ConstraintLayout) : TopInfoView {

    private var navigationView: View? = null
    private var roadText: TextView? = null
    private var tv_tips_distance: TextView? = null
    private var tv_tips_info: TextView? = null

    private var tv_gps_info: TextView? = null
    private var aiv_gps_icon: AppCompatImageView? = null

    private var turnImg: AppCompatImageView? = null
    /**
     * Last level passed to updaateGPS; 1 means strong, and any other value means weak.
     */
    private var status = 1
    private fun initView() {
        // Called only from show() when navigationView is null, and hide() never nulls it, so the
        // panel is added to mainLayout once.
        navigationView = LayoutInflater.from(context).inflate(R.layout.navi_tips_0, this.mainLayout, false) as ConstraintLayout
        mainLayout.addView(navigationView)

        aiv_gps_icon = navigationView?.findViewById(R.id.aiv_gps_icon)
        tv_gps_info = navigationView?.findViewById(R.id.tv_gps_info)
        roadText = navigationView?.findViewById(R.id.tv_tips_road)
        tv_tips_distance = navigationView?.findViewById(R.id.tv_tips_distance)
        tv_tips_info = navigationView?.findViewById(R.id.tv_tips_info)
        turnImg = navigationView?.findViewById(R.id.aiv_left)


    }


    /**
     * Codes 0 to 8 pick one of nine arrow drawables; any other code hides the arrow until a later
     * valid code makes it visible again.
     */
    private fun directionTips(direction: Int) {
        if (turnImg?.visibility == View.GONE) {
            turnImg?.visibility = View.VISIBLE
        }
        when (direction) {
            0 -> turnImg?.setImageResource(R.drawable.ic_ahead)
            1 -> turnImg?.setImageResource(R.drawable.ic_right_front)
            2 -> turnImg?.setImageResource(R.drawable.ic_turn_right)
            3 -> turnImg?.setImageResource(R.drawable.ic_right_rear)
            4 -> turnImg?.setImageResource(R.drawable.ic_right_around)
            5 -> turnImg?.setImageResource(R.drawable.ic_left_front)
            6 -> turnImg?.setImageResource(R.drawable.ic_turn_left)
            7 -> turnImg?.setImageResource(R.drawable.ic_left_rear)
            8 -> turnImg?.setImageResource(R.drawable.ic_left_around)
            else -> turnImg?.visibility = View.GONE
        }
    }

    override fun show(name: String, distance: Double, vararg obj: Any?) {
        // obj must hold three Ints in the order level, road flag, direction; a missing or non-Int
        // entry throws.
        val Level: Int = obj[0] as Int
        val IsRoad: Int = obj[1] as Int
        val Dir: Int = obj[2] as Int
        if (navigationView == null) {
            initView()
        }
        directionTips(Dir)
        navigationView?.apply {
            visibility = View.VISIBLE
        }

        //此处处理距离远中远距离提示
        if (distance > 1000) {
            val km: Double = distance / 1000
            tv_tips_distance?.setText("${km.toInt()}公里")
        } else {
            tv_tips_distance?.setText("${distance.toInt()}米")
        }
        roadText?.text = "${name}"
        tv_tips_info?.text = "等级:${Level}"

        // A road flag of 1 colours the name green; any other value resets it to white.
        if (IsRoad == 1) {
            roadText?.setTextColor(Color.GREEN)
        } else {
            roadText?.setTextColor(Color.WHITE)
        }
    }

    override fun hide() {
        navigationView?.apply {
            visibility = View.GONE
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Before the first show() the views are null and the safe calls change nothing, so only status
     * is updated.
     */
    override fun updaateGPS(level: Int) {
        status = level
        if (status == 1) {
            tv_gps_info?.text = "强"
            tv_gps_info?.setTextColor(Color.parseColor("#00CD62"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_icon)
        } else {
            tv_gps_info?.text = "弱"
            tv_gps_info?.setTextColor(Color.parseColor("#E9888888"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_bad)
        }
    }
}
