/*
 * Shows a lock status banner in the given ConstraintLayout. On first use, show inflates the banner
 * once and adds it to the layout. show then makes it visible and fills in the name, an estimated
 * wait, and either the distance ahead or an about-to-pass message. hide only sets the banner GONE,
 * so its views are reused. updaateGPS does nothing until show has inflated the views.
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

class NaviLockView(var context: Context, var mainLayout:ConstraintLayout) : TopInfoView {
    private var passBridgeView: View?=null
    private var tv_info: TextView? = null
    private var nameText: TextView? = null
    private var tv_msg: TextView? = null
    private var tv_gps_info: TextView? = null
    private var aiv_gps_icon: AppCompatImageView? = null
    /**
     * The null check stops repeated calls from adding a second copy to mainLayout.
     */
    private fun initView() {
        if (passBridgeView == null) {
            passBridgeView = LayoutInflater.from(context).inflate(R.layout.navi_tips_2, mainLayout,false)
            aiv_gps_icon = passBridgeView?.findViewById(R.id.aiv_gps_icon)
            tv_gps_info = passBridgeView?.findViewById(R.id.tv_gps_info)
            nameText = passBridgeView!!.findViewById(R.id.tv_cz_name)
            tv_info = passBridgeView!!.findViewById(R.id.tv_info)
            tv_msg = passBridgeView!!.findViewById(R.id.tv_msg)
            mainLayout.addView(passBridgeView)
        }
    }

    override fun show(name: String, currentMeter: Double, vararg obj:Any?) {
        // obj[0] must be a Double wait in minutes, or this cast throws.
        val wait_mins=obj[0] as Double
        if (passBridgeView==null) initView()
        passBridgeView?.visibility= View.VISIBLE
        nameText?.text=name
        val array = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
        // A zero npass in the config falls back to 35 meters.
        var npass = if (array.getInt("npass") != 0) array.getInt("npass") else 35
        // Returning here leaves tv_info showing its last wait estimate.
        if (currentMeter<=npass){
            tv_msg?.text="即将通过"
            return
        }
        if (wait_mins<60){
             tv_info?.text="预估待闸"+wait_mins.toInt()+"分钟"
        }else{
            // For example, 90 minutes shows as 1.5 hours.
            val startConvertResult = String.format("%.1f",wait_mins/60)
            tv_info?.text="预估待闸"+startConvertResult+"小时"
        }
        // Kilometers are truncated, so 2500 m shows as 2.
        if (currentMeter>1000){
            var distance: Double =currentMeter/1000
            tv_msg?.text="前方"+ distance.toInt()+"公里"
        }else{
            tv_msg?.text="前方"+ currentMeter.toInt()+"米"
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
    override fun hide() {
        passBridgeView?.visibility=View.GONE
    }
    override fun updaateGPS(level:Int) {
        // Any level other than 1 shows the weak state.
        if (level==1){
            tv_gps_info?.setText("强")
            tv_gps_info?.setTextColor(Color.parseColor("#00CD62"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_icon)
        }else{
            tv_gps_info?.setText("弱")
            tv_gps_info?.setTextColor(Color.parseColor("#E9888888"))
            aiv_gps_icon?.setImageResource(R.drawable.ic_gps_bad)
        }
    }
}
