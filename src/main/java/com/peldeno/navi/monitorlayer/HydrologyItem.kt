/*
 * Shows one hydrology station as a row of a RecyclerView list and reports taps on it.
 * createViewHolder inflates the row layout, and onBindViewHolder fills it. It takes the
 * HydrologyData held in the ItemValue's o field and the display strings in value and value1. A tap
 * passes that station to the optional Packet listener and then runs it.
 */
package com.peldeno.navi.monitorlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class HydrologyItem : ItemValueView {

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_name)
        var tv_msg: TextView = view.findViewById(R.id.tv_msg)
        var tv_msg1: TextView = view.findViewById(R.id.tv_msg1)
        var tv_tm: TextView = view.findViewById(R.id.tv_tm)

    }

    /**
     * Only the two-argument constructor sets this, so rows built otherwise ignore taps.
     */
    private var mListener: Packet? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: Packet) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * The hash code normally differs per instance, so rows of this class are not grouped under one
     * shared view type.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        //监测站信息
        val hydrologyData = itemValue!!.o as HydrologyData

        viewHolder.name.text = hydrologyData.deviceCode
        viewHolder.tv_tm.text = this.itemValue?.value1
        viewHolder.tv_msg.text = this.itemValue?.value

        // A new listener is set on every bind, so a recycled row always reports the station it
        // currently shows.
        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                // The station is attached before run is called, so the listener has this row's
                // data when it runs.
                mListener?.setObject(hydrologyData)
                mListener?.run()
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.water_item, parent, false)

        return ViewHolder(view)
    }
}
