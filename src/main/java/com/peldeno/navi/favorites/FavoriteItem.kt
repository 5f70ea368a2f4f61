/*
 * A list row for a saved place: it binds the FavoriteData held in the item's o field along with
 * the item's value text, and reports taps to a shared Packet. Each tap first writes an action code
 * and the FavoriteData onto the packet and then runs it, so the receiver learns from the packet
 * itself which row and which control fired. Rows built without the Packet constructor show their
 * data but drop taps.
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

class FavoriteItem:ItemValueView {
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
        // The item's o must hold a FavoriteData, and anything else makes this cast fail.
        val favoriteData = itemValue!!.o as FavoriteData
        viewHolder.name.setText(favoriteData.name)
        viewHolder.tv_msg.setText(itemValue?.value)
        // A missing flag counts as false, which shows the more button.
        val isMust=itemValue?.isIsmust ?: false
        if (isMust){
            // Required items get no more button, so the only thing left to tap is the row as a
            // whole.
            viewHolder.more.visibility = View.GONE
        }else{
            viewHolder.more.visibility = View.VISIBLE
            // action "0": more button tapped
            viewHolder.more.setOnClickListener(object : OnPreventClick(){
                override fun onClickEvent(v: View?) {
                    mListener?.action = "0"
                    mListener?.setObject(favoriteData)
                    mListener?.run()
                }
            })
        }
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
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder internal constructor(view: View) : RecyclerViewHolder(view) {

         var name: TextView
         var tv_msg: TextView
         var more: ImageView
        /**
         * Views are looked up once here and reused on every bind of this holder.
         */
        init {
            name = view.findViewById(R.id.tv_name)
            tv_msg = view.findViewById(R.id.tv_msg)
            more = view.findViewById(R.id.iv_more)
        }
    }
}
