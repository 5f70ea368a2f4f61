/*
 * Renders a list row showing an add-ship image and reports taps on the whole row to an optional
 * ClickItemListener. createViewHolder inflates ship_add_item, and onBindViewHolder wires the row
 * click. Before notifying the listener, the click handler stores the bound adapter position into
 * the shared ItemValue's index, so the listener can tell which row was tapped.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ShipAddItem : ItemValueView {
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    private var mListener: ClickItemListener? = null


    override fun getViewType(): Int {
        // Returning the instance hash gives each item object its own view type, so holders are
        // never shared between different item instances.
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // position is captured when the row is bound, so index gets the position the row
                // had at its last bind, not at the moment of the tap.
                itemValue!!.index = position
                if (mListener != null) mListener!!.onTapItem(itemValue!!)
            }
        })
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var iv = view.findViewById<View>(R.id.iv_add_ship) as ImageView
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ship_add_item, parent, false)
        return ViewHolder(view)
    }

}
