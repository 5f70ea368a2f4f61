/*
 * Renders a single button-styled text row whose label comes from the ItemValue's value, and
 * forwards taps to an optional ClickItemListener. createViewHolder inflates ship_info_save_item,
 * and onBindViewHolder sets the text, the save background, white text and the click handler. In
 * this row the ItemValue's isFocusable flag acts as a switch that hides the button.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ShipInfoControlItem : ItemValueView {
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    private var mListener: ClickItemListener? = null


    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        viewHolder.textView.text = itemValue!!.value
        // When the item is marked focusable, the button is removed from the layout with GONE
        // rather than just made invisible.
        if (itemValue!!.isFocusable) {
            viewHolder.textView.visibility = View.GONE
        }
        viewHolder.textView.setBackgroundResource(R.drawable.ship_manager_save_bg)
        viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"))
        // Taps arrive through OnPreventClick's onClickEvent, and the listener receives the same
        // ItemValue that the row displays.
        viewHolder.textView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (mListener != null) mListener!!.onTapItem(itemValue!!)
            }
        })
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var textView = view.findViewById<View>(R.id.tv_ship_control) as TextView
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_save_item, parent, false)
        return ViewHolder(view)
    }

}
