/*
 * Adapts one ItemValue into a RecyclerView row from the way_info_type_item layout, showing its
 * name in tv_tab_text. Binding styles the row as selected or not from isFocusable. Taps go to the
 * optional ClickItemListener with the bound ItemValue; without a listener, taps do nothing.
 */
package com.peldeno.navi.wayinfo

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

class WayInfoTypeItem : ItemValueView {

    private  var mListener : ClickItemListener? = null

    constructor(itemValue: ItemValue):super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context):super(context,itemValue)

    override fun getViewType(): Int {
        // The view type is this object's hashCode, so items with different hashes never share view
        // holders.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders built by createViewHolder work here; any other holder type throws
        // ClassCastException.
        val holder = holder as ViewHolder
        holder.name.text = itemValue!!.name

        // Both branches set background, color and bold together, so rebinding after isFocusable
        // changes leaves no old style behind.
        if (itemValue!!.isFocusable) {
            holder.name.setBackgroundResource(R.drawable.login_btn_radius_bg)
            holder.name.setTextColor(Color.parseColor("#3988FE"))
            holder.name.paint.isFakeBoldText = true
            // Changing the paint directly does not redraw the view, hence the explicit invalidate.
            holder.name.invalidate()
        } else {
            holder.name.setBackgroundResource(R.drawable.way_info_type_bg)
            holder.name.setTextColor(Color.parseColor("#000000"))
            holder.name.paint.isFakeBoldText = false
            holder.name.invalidate()
        }

        holder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (null != mListener) {
                    mListener!!.onTapItem(itemValue!!)
                }
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.way_info_type_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_tab_text)
    }

}
