/*
 * Renders one warning message row in a RecyclerView list. createViewHolder inflates
 * warn_message_item, and the private holder caches its views. onBindViewHolder then styles the tag
 * view by the level in value1, labels it by itemtype, copies name, value and hint into the other
 * views, and wires a tap to the listener. Only the constructor that takes a listener sets it. The
 * other constructors leave it null, so taps on their rows do nothing.
 */
package com.peldeno.navi.prewarn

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

class WarnMsgItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue): super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener): super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context): super(context, itemValue)

    override fun getViewType(): Int = hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        when {
            itemValue!!.value1 == "IV" -> {
                holder.text.setBackgroundResource(R.drawable.msg_blue_bg)
                holder.text.setTextColor(Color.parseColor("#3988FE"))
            }
            itemValue!!.value1 == "III" -> {
                holder.text.setBackgroundResource(R.drawable.msg_yellow_bg)
                holder.text.setTextColor(Color.parseColor("#FFB800"))
            }
            itemValue!!.value1 == "II" -> {
                holder.text.setBackgroundResource(R.drawable.msg_orange_bg)
                holder.text.setTextColor(Color.parseColor("#FE8733"))
            }
            itemValue!!.value1 == "I" -> {
                holder.text.setBackgroundResource(R.drawable.msg_red_bg)
                holder.text.setTextColor(Color.parseColor("#FF7777"))
            }
            else -> {
                holder.text.setBackgroundResource(R.drawable.msg_errer_bg)
                holder.text.setTextColor(Color.parseColor("#979595"))
            }

        }

        // Only itemtype values 1 to 6 put a fixed category label on the tag view; any other value
        // sets no text here.
        if(itemValue!!.itemtype == 1) {
            holder.text.text = "水文预警"
        } else if(itemValue!!.itemtype == 2) {
            holder.text.text = "气象预警"
        } else if(itemValue!!.itemtype == 3) {
            holder.text.text = "流量预警"
        } else if(itemValue!!.itemtype == 4) {
            holder.text.text = "船闸预警"
        } else if(itemValue!!.itemtype == 5) {
            holder.text.text = "船舶预警"
        } else if(itemValue!!.itemtype == 6) {
            holder.text.text = "设备故障"
        }

        holder.name.text = itemValue!!.name
        holder.content.text = itemValue!!.value
        // The item value's hint field is shown as the message time.
        holder.time.text = itemValue!!.hint

        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a recycled view reports the item it now shows.
        holder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                mListener?.let { it.onTapItem(itemValue!!) }
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.warn_message_item, parent, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(view: View): RecyclerViewHolder(view) {
        var text = view.findViewById<TextView>(R.id.tv_msg_text)
        var name = view.findViewById<TextView>(R.id.tv_msg_name)
        var content = view.findViewById<TextView>(R.id.tv_msg_content)
        var time = view.findViewById<TextView>(R.id.tv_msg_time)
        var depart = view.findViewById<TextView>(R.id.tv_msg_content)
        var point = view.findViewById<View>(R.id.view_point)

    }

}
