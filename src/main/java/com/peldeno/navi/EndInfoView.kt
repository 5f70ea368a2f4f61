/*
 * Overlays a destination-approach tip on a ConstraintLayout. On the first show() it inflates
 * navi_tips_1 into that layout, and later calls reuse the same view. hide() only sets it to GONE,
 * so it stays attached. updaateGPS changes the signal text, colour and icon; before the first
 * show() its views are still null, so it has no effect.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

class EndInfoView(var context: Context, var mainLayout: ConstraintLayout) {
    private var navigationView: View? = null
    private var tv_tips_distance: TextView? = null
    private var tv_gps_info: TextView? = null
    private var aiv_gps_icon: AppCompatImageView? = null
    /**
     * Adds the view to mainLayout. show() calls it only while navigationView is null, so the view
     * is added once.
     */
    private fun initView() {
        navigationView =
            LayoutInflater.from(context).inflate(R.layout.navi_tips_1, mainLayout, false) as ConstraintLayout
        mainLayout.addView(navigationView)
        aiv_gps_icon = navigationView?.findViewById<AppCompatImageView>(R.id.aiv_gps_icon)
        tv_gps_info = navigationView?.findViewById<TextView>(R.id.tv_gps_info)
        tv_tips_distance = navigationView?.findViewById<TextView>(R.id.tv_tips_distance)
    }

    fun show(name: String, d: Double, level: Int = 0) {
        if (navigationView == null) {
            initView()
        }
        navigationView?.visibility = View.VISIBLE
        // Above 1000 the distance is shown in whole kilometres, truncated, so 2500 gives 2 km.
        // Otherwise it is shown in whole metres, so 1000 gives 1000 m and 350.7 gives 350 m.
        if (d > 1000) {
            tv_tips_distance?.text = "即将到达终点" + (d / 1000).toInt() + "公里"
        } else {
            tv_tips_distance?.text = "即将到达终点" + d.toInt() + "米"
        }
    }

    /**
     * GONE removes the tip from layout but keeps it attached, so the next show() makes it visible
     * again without inflating.
     */
    fun hide() {
        navigationView?.visibility = View.GONE
    }

    fun updaateGPS(level: Int) {
        // Only level 1 counts as a strong signal; every other value, including 0 and negative
        // numbers, shows the weak text, grey colour and bad-GPS icon.
        if (level == 1) {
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
