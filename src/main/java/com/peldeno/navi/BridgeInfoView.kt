/*
 * Shows an info panel inside the given ConstraintLayout with a name, a distance message and a GPS
 * strength indicator. The panel is inflated lazily on the first show call. show compares the
 * distance against a configured threshold and picks either a close-range message or a kilometre or
 * metre distance. hide only sets the panel to gone. Until show has run, every view field is null,
 * so hide and updaateGPS do nothing.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.peldeno.config.ConfigLoad
import com.peldeno.view.TopInfoView

class BridgeInfoView(var context: Context, var mainLayout: ConstraintLayout):TopInfoView {

    private var aiv_gps_icon: AppCompatImageView? = null
    private var tv_gps_info: TextView? = null
    private var nameText: TextView? = null
    private var tv_info: TextView? = null
    private var tv_msg: TextView? = null


    private var passBridgeView: View? = null

    private fun initView(){
        // This guard keeps the layout from being inflated and added more than once. addView
        // without params reuses the params that inflate generated from mainLayout.
        if(passBridgeView == null){
            passBridgeView = LayoutInflater.from(context).inflate(R.layout.passing_info, mainLayout, false)
            aiv_gps_icon = passBridgeView?.findViewById(R.id.aiv_gps_icon)
            tv_gps_info = passBridgeView?.findViewById(R.id.tv_gps_info)
            nameText = passBridgeView!!.findViewById(R.id.tv_cz_name)
            tv_info = passBridgeView!!.findViewById(R.id.tv_info)
            tv_msg = passBridgeView!!.findViewById(R.id.tv_msg)
            mainLayout.addView(passBridgeView)
        }
    }

    override fun show(name: String, d: Double, vararg obj: Any?) {
        if(passBridgeView == null){
            initView()
        }
        passBridgeView?.visibility = View.VISIBLE
        nameText?.text = name

        // The config is loaded again on every show call, not once per instance.
        val config = ConfigLoad.instance().load("assets://cf/config.json", "config.json")


        // "npass" is the pass distance threshold; 35 when it is not configured
        var isCanPass: Boolean = d <= if (config.getInt("npass") != 0)
            config.getInt("npass")
        else
            35
        // With npass unset, d = 20 gives 20 <= 35, so the close-range texts are shown and the
        // method returns early; d = 36 falls through to the distance branch.
        if(isCanPass){
            tv_info?.text="注意船高"
            tv_msg?.text="即将通过"
            return
        }
        tv_info?.text = "注意桥墩和通航高度"
        // When d = 1500, d / 1000 is 1.5, which toInt truncates to 1 km. When d = 1000 the test
        // fails, so it shows 1000 m, and 999.9 shows 999 m.
        if (d > 1000) {
            tv_msg?.text = "前方${(d / 1000).toInt()}公里"
        } else {
            tv_msg?.text = "前方${d.toInt()}米"
        }
    }

    override fun hide() {
        passBridgeView?.visibility = View.GONE
    }

    /**
     * Only level 1 counts as strong; any other value, including 0 or 2, shows the weak text,
     * colour and icon.
     */
    override fun updaateGPS(level:Int) {
        if(level == 1){
            tv_gps_info?.text="强"
            tv_gps_info?.setTextColor(Color.parseColor("#00CD62"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_icon)
        }else{
            tv_gps_info?.text="弱"
            tv_gps_info?.setTextColor(Color.parseColor("#E9888888"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_bad)
        }
    }

    /**
     * Returns false unconditionally; the panel has no back-press handling of its own.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
