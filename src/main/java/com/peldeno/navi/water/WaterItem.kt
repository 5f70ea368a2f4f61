/*
 * Renders one list row from an ItemValue into the water_item layout and, when a Packet was
 * supplied, hands the row's object to that Packet on click. The adapter calls createViewHolder to
 * inflate the row and look up its TextViews once, then onBindViewHolder on each bind to copy name,
 * value1 and value into them and attach the click handler.
 */
package com.peldeno.navi.water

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

class WaterItem : ItemValueView {

    private var mListener: Packet? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: Packet) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * The view type is this instance's hash code, so it varies per item object rather than per
     * class.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vH = holder as ViewHolder
        vH.name.text = itemValue?.name
        vH.tv_tm.text = itemValue?.value1
        vH.tv_msg.text = itemValue?.value

        vH.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // The object is set before run is called so the Packet already holds it when it
                // runs. With no listener the safe call skips the whole line, including
                // itemValue!!. With a listener, a null itemValue throws here.
                mListener?.setObject(itemValue!!.getO())
                mListener?.run()
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.water_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView
        var tv_tm: TextView
        var tv_msg: TextView
        var tv_msg1: TextView

        init {
            name = view.findViewById(R.id.tv_name)
            tv_msg = view.findViewById(R.id.tv_msg)
            tv_msg1 = view.findViewById(R.id.tv_msg1)
            tv_tm = view.findViewById(R.id.tv_tm)
        }
    }
}
