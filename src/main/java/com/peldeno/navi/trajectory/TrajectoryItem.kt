/*
 * Shows one ItemValue as a trajectory row inflated from R.layout.trajectory_item. It puts value1,
 * value2, valuecolor and value into four text views, and reports taps on the row or its delete
 * area to an optional ClickItemListener. Before reporting, each tap writes an action tag onto the
 * shared ItemValue, and a delete tap also writes the row position, so the listener reads what
 * happened from that object. createViewHolder must return the private ViewHolder, because
 * onBindViewHolder casts to it.
 */
package com.peldeno.navi.trajectory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class TrajectoryItem : ItemValueView{
    /**
     * Null when built without a listener; taps still set action and index on the item, but nobody
     * is notified.
     */
    private val mListener: ClickItemListener?

    constructor(itemValue: ItemValue) : super(itemValue) {
        mListener = null
    }
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context,itemValue) {
        mListener = null
    }


    /**
     * The view type is this item's hashCode, so rows share recycled views only when their hash
     * codes match.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.startText.text = itemValue?.value1
        viewHolder.tv_end_text.text = itemValue?.value2
        viewHolder.tv_date_text.text = itemValue?.valuecolor
        viewHolder.tv_distance_tips.text = itemValue?.value
        // Listeners are replaced on every bind, so each closure captures the position from its
        // latest bind.
        holder.itemView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View) {
                itemValue?.action = "itemView"
                mListener?.onTapItem(itemValue!!)
            }
        })

        viewHolder.delete.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View) {
                itemValue?.action = "delete"
                // Holds the position from bind time, not a live adapter position, until the row is
                // bound again.
                itemValue?.index = position
                mListener?.onTapItem(itemValue!!)
            }
        })

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.trajectory_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up the views once for each inflated row instead of on every bind.
     */
    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var startText: TextView = view.findViewById(R.id.tv_start_text)
        var tv_end_text: TextView = view.findViewById(R.id.tv_end_text)
        var tv_date_text: TextView = view.findViewById(R.id.tv_date_text)
        var tv_distance_tips: TextView = view.findViewById(R.id.tv_distance_tips)
        var delete: LinearLayout = view.findViewById(R.id.ll_delete)
    }

}
