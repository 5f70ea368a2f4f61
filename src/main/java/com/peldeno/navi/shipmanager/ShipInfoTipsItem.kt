/*
 * Renders a tip text row whose visibility depends on the item's isFocusable flag and sends taps on
 * that text to an optional listener. createViewHolder inflates the row and caches the text view,
 * then onBindViewHolder uses that view on each bind.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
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

class ShipInfoTipsItem: ItemValueView {
    private var mListener : ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * This returns the object's hash code, so the view type generally differs for each instance.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ShipInfoTipsItem.ViewHolder
        // Only the visible case is set here. When the flag is false, the text view keeps whatever
        // visibility it already has.
        if (itemValue!!.isFocusable) {
            holder.textView.visibility = View.VISIBLE
        }
        // Only taps on the text itself reach the listener. If the listener was not given through
        // the two-argument constructor, nothing happens.
        holder.textView.setOnClickListener(object: OnPreventClick(){
            override fun onClickEvent(view: View?) {
                if (mListener != null) {
                    mListener?.onTapItem(itemValue!!)
                }
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_tips_text, parent, false)
        return ShipInfoTipsItem.ViewHolder(itemView)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var textView : TextView = itemView.findViewById(R.id.tv_tips_text)
    }
}
