/*
 * Draws a named on/off switch row with an optional hint, using the ItemValue's isFocusable flag as
 * the switch state and its value as the hint text. Events go out through one Packet. The code sets
 * its action, and for a toggle also its object, then calls run(), so whatever runs reads those
 * fields at that moment.
 */
package com.peldeno.navi.layer.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class LayerSwitchItem(context: Context?, value: ItemValue?) :
    ItemValueView(context, value) {
    /**
     * One Packet is reused for every event, so its fields keep the last event's data until the
     * next event overwrites them.
     */
    var mListener: Packet? = null

    override fun getViewType(): Int
        = hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.title.setText(itemValue!!.name)
        if (itemValue!!.isFocusable) {
            holder.switch_.setImageResource(R.drawable.map_ic_switch_on)
        } else {
            holder.switch_.setImageResource(R.drawable.map_ic_switch_off)
        }
        // A null or empty value hides the hint; any other string is shown as is.
        if (itemValue!!.value.isNullOrEmpty()) {
            holder.tvHint.visibility = View.GONE
        } else {
            holder.tvHint.visibility = View.VISIBLE
            holder.tvHint.setText(itemValue!!.value)
        }
        // action "0": long press on the title
        holder.title.setOnLongClickListener {
            if (null != mListener) {
                // Only action is set here; object keeps whatever the last toggle stored.
                mListener!!.action = "0"
            }
            if (null != mListener) {
                mListener!!.run()
            }
            // Returning false leaves the long press unconsumed.
            false
        }
        // action "1": switch toggled, the item value is passed along
        holder.switch_.setOnClickListener {
            // Flips isFocusable and redraws the icon at once, so the row matches the new state
            // before run() is called.
            if (!itemValue!!.isFocusable) {
                itemValue!!.isFocusable = true
                holder.switch_.setImageResource(R.drawable.map_ic_switch_on)
            } else {
                itemValue!!.isFocusable = false
                holder.switch_.setImageResource(R.drawable.map_ic_switch_off)
            }
            if (null != mListener) {
                mListener!!.action = "1"
            }
            if (null != mListener) {
                mListener!!.`object` = itemValue
            }
            if (null != mListener) {
                mListener!!.run()
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.map_switch_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View?) : RecyclerViewHolder(view!!) {
        var title: TextView = view!!.findViewById(R.id.tv_map_name)
        var switch_: AppCompatImageView = view!!.findViewById(R.id.aiv_map_switch)
        var tvHint: TextView = view!!.findViewById(R.id.tv_hint)
    }
}
