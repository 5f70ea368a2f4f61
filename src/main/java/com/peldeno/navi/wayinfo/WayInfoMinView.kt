/*
 * Builds one selectable text entry from the way_info_top_item layout, marking selection with text
 * color and a line view. MinItemView must run first: it fills the fields that getView and
 * updateState use.
 */
package com.peldeno.navi.wayinfo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.navi.R

 class WayInfoMinView(var name: String,var id :String,var choose : Boolean) {
    var mView: View? = null
    var tv_time : TextView ?= null
    var view_line : View  ?= null
     fun MinItemView(context: Context, packet: Packet,  pathresultlist: ViewGroup): View{
         // With attachToRoot false, the view takes layout params from pathresultlist but is not
         // added to it.
         mView = LayoutInflater.from(context).inflate(R.layout.way_info_top_item, pathresultlist, false)
         tv_time= mView?.findViewById(R.id.tv_way_info_min)
         view_line = mView?.findViewById(R.id.view_way_info_line)
         tv_time?.text=name
         mView?.setOnClickListener(object: OnPreventClick() {
             override fun onClickEvent(v: View) {
               packet.setObject(id)
               // Only fire when this entry is not already selected
               if (!choose)
                 packet.run()
             }
         })
         updateState(choose)
         return mView!!
     }



     fun getView(): View {
         // Throws NullPointerException if MinItemView has not run yet.
         return mView!!
     }

     /**
      * Only recolors: the parameter shadows the choose property, so the tap guard keeps reading
      * the property.
      */
     fun updateState(choose : Boolean){

             if (choose) {
                 tv_time?.setTextColor(Color.parseColor("#3988FE"))
                 view_line ?. visibility  = View.VISIBLE
             } else {
                 tv_time?.setTextColor(Color.parseColor("#44494C"))
                 view_line ?. visibility = View.INVISIBLE
             }

     }
}
