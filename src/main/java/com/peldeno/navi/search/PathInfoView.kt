/*
 * Builds one selectable row for a route choice. pathItemView inflates the layout, keeps references
 * to its text and icon views, and fills them with the route's time, distance, lock count and type
 * text. It also wires a click to the supplied packet. updateState recolours those same views from
 * a route's choose flag, so it has no effect until pathItemView has set them.
 */
package com.peldeno.navi.search

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.navi.R
import com.peldeno.navi.router.ResultPath

class PathInfoView(var result:ResultPath) {
    var tv_time: TextView? = null
    var tv_dis: TextView? = null
    var tv_lock: TextView? = null
    var tv_tips: TextView? = null
    var aiv_icon:AppCompatImageView? = null

    fun pathItemView(context: Context, packet:Packet,pathresultlist: ViewGroup): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.path_choose_layout, pathresultlist, false)
        tv_time = inflate.findViewById(R.id.tv_time)
        tv_dis = inflate.findViewById(R.id.tv_dis)
        tv_lock = inflate.findViewById(R.id.tv_lock)
        tv_tips = inflate.findViewById(R.id.tv_tips)
        aiv_icon = inflate.findViewById(R.id.aiv_icon)
        val time = result.time
        val locks = result.locks
        val distance = result.distance
        // Times under 60 round to the nearest minute, e.g. 59.6 becomes 60.1, which truncates to
        // 60 minutes. Negative values also take this branch.
        if (time == 0.0){
            tv_time?.text = "0分钟"
        }else if (time < 60) {
            tv_time?.text = (time + 0.5).toInt().toString() + "分钟"
        } else {
            // Splits into hours and rounded minutes. For 125, x is 2 and y is about 5, and adding
            // 0.5 truncates to 5, giving 2 hours 5 minutes. For 119.7, y is 59.7 and then 60.2, so
            // it carries to x 2, y 0.2, shown as 2 hours 0 minutes.
            var a = time / 60.0
            var x = a.toInt()
            var y = (a - x) * 60
            if (y > 0.0) {
                y += 0.5
            }
            if (y >= 60) {
                x += 1
                y -= 60
            }
            tv_time?.text = x.toString() + "小时" + y.toInt().toString() + "分钟"
        }

        // Kilometres are truncated, so 1999 shows as 1 km. Exactly 1000 stays in metres.
        if (distance > 1000){
            tv_dis?.text = (distance / 1000).toInt().toString() + "公里"
        }else{
            tv_dis?.text = distance.toInt().toString() + "米"
        }
        tv_lock?.text = locks.toString()
        tv_tips?.text = result.typedes

        inflate.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View) {
                // The packet runs only while this row's route is not chosen, so clicking the
                // already chosen row does nothing.
                if(!result.choose){
                     packet.run()
                }
            }

        })
        updateState(result)
        return inflate
    }

    /**
     * Uses the given route's choose flag, not the result property. It recolours only the views
     * captured by the latest pathItemView call.
     */
    fun updateState(result: ResultPath){
        if(result.choose){
            tv_tips?.setTextColor(Color.parseColor("#3988FE"))
            tv_tips?.setBackgroundResource(R.drawable.blue_msg_bg)
            tv_lock?.setTextColor(Color.parseColor("#3988FE"))
            aiv_icon?.setImageResource(R.drawable.ic_locks_active)
            tv_dis?.setTextColor(Color.parseColor("#3988FE"))
            tv_time?.setTextColor(Color.parseColor("#3988FE"))
            tv_time?.setTextColor(Color.parseColor("#3988FE"))
        }else {
            tv_tips?.setTextColor(Color.parseColor("#757A7F"))
            tv_tips?.setBackgroundResource(R.drawable.gray_msg_bg)
            tv_lock?.setTextColor(Color.parseColor("#44494C"))
            aiv_icon?.setImageResource(R.drawable.ic_locks)
            tv_dis?.setTextColor(Color.parseColor("#44494C"))
            tv_time?.setTextColor(Color.parseColor("#141719"))
        }
    }

}
