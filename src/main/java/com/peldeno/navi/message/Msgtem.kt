/*
 * Renders one message entry as a RecyclerView row. createViewHolder inflates the row layout and
 * caches its views in a private holder, and onBindViewHolder fills those views from the wrapped
 * item value. The item type picks a colored label, the status flag toggles a marker dot, and a tap
 * on the row is passed to the listener, if one was given at construction.
 */
package com.peldeno.navi.message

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

class Msgtem : ItemValueView {
    /**
     * Set only by the constructor that takes a listener; the other two leave it null, so taps on
     * those rows do nothing.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * Each instance reports its own hash code as its view type, so two rows share a type only when
     * their hash codes are equal.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // itemtype values 1 to 5 each choose a background drawable, text color and fixed label;
        // any other value leaves the label exactly as it was. Every getItemValue()!! here throws
        // if no item value is set.
        if (getItemValue()!!.itemtype == 1) {
            holder.text.setBackgroundResource(R.drawable.msg_blue_bg)
            holder.text.setTextColor(Color.parseColor("#3988FE"))
            holder.text.text = "通知通告"
        } else if (getItemValue()!!.itemtype == 2) {
            holder.text.setBackgroundResource(R.drawable.msg_orange_bg)
            holder.text.setTextColor(Color.parseColor("#FE8733"))
            holder.text.text = "交通管制"
        } else if (getItemValue()!!.itemtype == 3) {
            holder.text.setBackgroundResource(R.drawable.msg_yellow_bg)
            holder.text.setTextColor(Color.parseColor("#FFB800"))
            holder.text.text = "天气情况"
        } else if (getItemValue()!!.itemtype == 4) {
            holder.text.setBackgroundResource(R.drawable.msg_red_bg)
            holder.text.setTextColor(Color.parseColor("#FF7777"))
            holder.text.text = "突发事件"
        } else if (getItemValue()!!.itemtype == 5) {
            holder.text.setBackgroundResource(R.drawable.msg_green_bg)
            holder.text.setTextColor(Color.parseColor("#01D170"))
            holder.text.text = "消息通知"
        }
        // The hint field supplies the time text shown on the row.
        holder.name.text = getItemValue()!!.name
        holder.content.text = getItemValue()!!.value
        holder.time.text = getItemValue()!!.hint

        // Unread messages show the marker dot
        if (getItemValue()!!.isStatus) {
            holder.point.visibility = View.GONE
        } else {
            holder.point.visibility = View.VISIBLE
        }

        with(holder) {
            itemView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View) {
                    // The item value is read when the tap happens, not captured at bind time.
                    mListener?.onTapItem(getItemValue()!!)
                }

            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): com.peldeno.listview.RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // adds the view itself.
        val v = inflater.inflate(R.layout.message_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Looks up every child view once at creation, so binding never has to search the layout again.
     */
    private class ViewHolder(view: View) : com.peldeno.listview.RecyclerViewHolder(view) {
        var text = view.findViewById<TextView>(R.id.tv_msg_text)
        var name = view.findViewById<TextView>(R.id.tv_msg_name)
        var content = view.findViewById<TextView>(R.id.tv_msg_content)
        var time = view.findViewById<TextView>(R.id.tv_msg_time)
        var depart = view.findViewById<TextView>(R.id.tv_msg_content)
        var point = view.findViewById<View>(R.id.view_point)
    }
}
