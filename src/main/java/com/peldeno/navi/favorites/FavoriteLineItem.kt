/*
 * A list row for a saved route: it shows the start and end names, a title built from them, and a
 * summary of distance and travel time, all taken from the FavoriteData in the item's o field. Taps
 * on the more button and on the row go to a shared Packet as actions "0" and "1". Each tap sets
 * the action and the FavoriteData before running the packet, as in the single-place row. Unlike
 * that row, this one always shows the more button.
 */
package com.peldeno.navi.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class FavoriteLineItem:ItemValueView {
    private var mListener: Packet?=null
    constructor(itemValue: ItemValue): super(itemValue){

    }
    constructor(itemValue: ItemValue,listener: Packet): super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue,context: Context): super(context,itemValue){

    }

    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val favoriteData = itemValue!!.o as FavoriteData
        // The title reads "from <name> to <ename>".
        viewHolder.name.setText("从 ${favoriteData.name +" 到 "+favoriteData.ename}")
        viewHolder.tv_start.setText(favoriteData.name )
        viewHolder.tv_end.setText(favoriteData.ename )
        var time = ""
        // usrtime is treated as minutes and truncated: 45.7 gives " 45分钟", while 135 gives h = 2
        // and m = 15, shown as " 2小时15分".
        if(favoriteData.usrtime < 60){
            time = " ${favoriteData.usrtime.toInt()}分钟"
        }else {
            val hours = favoriteData.usrtime / 60
            val h = hours.toInt()
            val m = (favoriteData.usrtime - h * 60).toInt()
            time =  " ${h}小时${m}分"
        }
        var str:String = ""
        // Only strictly above 1000 metres is the distance shown in whole kilometres, truncated:
        // 2500 becomes "2公里", while exactly 1000 stays "1000米". Because the time text starts with
        // a space, 2500 and 135 together give "2公里 2小时15分".
        if (favoriteData.distance > 1000) {
            str =  "${(favoriteData.distance/1000).toInt()}公里$time"
        }else{
            str = "${favoriteData.distance.toInt()}米$time"
        }
        viewHolder.tv_msg.setText(str)
        // action "0": more button tapped
        viewHolder.more.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                mListener?.action = "0"
                mListener?.setObject(favoriteData)
                mListener?.run()
            }
        })

        // action "1": item tapped
        viewHolder.itemView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                mListener?.action = "1"
                mListener?.setObject(favoriteData)
                mListener?.run()
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favoriteline_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder internal constructor(view: View) : RecyclerViewHolder(view) {

         var name: TextView
         var tv_msg: TextView
         var tv_start: TextView
         var tv_end: TextView
         var more: ImageView
        /**
         * Each view is looked up once, when the holder is created.
         */
        init {
            name = view.findViewById(R.id.tv_name)
            tv_msg = view.findViewById(R.id.tv_msg)
            tv_end = view.findViewById(R.id.tv_end)
            tv_start = view.findViewById(R.id.tv_start)
            more = view.findViewById(R.id.iv_more)
        }
    }
}
