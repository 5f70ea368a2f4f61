/*
 * Renders one action button whose look depends on its label, taken from the ItemValue's value.
 * "取消" gets the cancel background with blue text, "删除" gets the delete background and "确定" the
 * save background, both with white text. Each of these labels wires a click that hands the
 * ItemValue to the optional ClickItemListener, so the caller decides the action by inspecting the
 * item. createViewHolder inflates the same ship_info_save_item layout that ShipInfoControlItem
 * uses.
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

class ShipInfoDelItem : ItemValueView {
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
        // The comparison uses the TextView text just set from value, so only these exact label
        // strings are styled. A label outside these three is shown, but this bind sets no click
        // listener for it.
        if (viewHolder.textView.text == "取消") {
            viewHolder.textView.setBackgroundResource(R.drawable.ship_manager_cancel_bg)
            viewHolder.textView.setTextColor(Color.parseColor("#3988FE"))
            viewHolder.textView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    if (mListener != null) mListener!!.onTapItem(itemValue!!)
                }
            })
        } else if (viewHolder.textView.text == "删除") {
            viewHolder.textView.setBackgroundResource(R.drawable.ship_manager_delete_bg)
            viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"))
            viewHolder.textView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    if (mListener != null) mListener!!.onTapItem(itemValue!!)
                }
            })
        } else if (viewHolder.textView.text == "确定") {
            viewHolder.textView.setBackgroundResource(R.drawable.ship_manager_save_bg)
            viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"))
            viewHolder.textView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    if (mListener != null) mListener!!.onTapItem(itemValue!!)
                }
            })
        }
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var textView = view.findViewById<View>(R.id.tv_ship_control) as TextView
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_save_item, parent, false)
        return ViewHolder(view)
    }

}
