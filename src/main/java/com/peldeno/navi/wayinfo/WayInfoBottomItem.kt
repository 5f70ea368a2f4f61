/*
 * Shows one numbered list row in the way_info_bottom_item layout, with a background that marks
 * focusable entries. createViewHolder inflates the row and finds its five views once.
 * onBindViewHolder fills them from index, value, value2 and value1 on each bind, and on tap passes
 * the bound ItemValue to the ClickItemListener if one was given.
 */
package com.peldeno.navi.wayinfo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class WayInfoBottomItem : ItemValueView {
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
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
        var vH = holder as ViewHolder
        // index is converted to text. value, value2 and value1 go to the name, minute and distance
        // views in that order. Each !! throws if itemValue is null.
        vH.order.text = itemValue!!.index.toString()
        vH.infoName.text = itemValue!!.value
        vH.minute.text = itemValue?.value2
        vH.distance.text = itemValue!!.value1

        // A fresh listener is attached on every bind, replacing the one from the holder's previous
        // row, so a tap always reports the item bound last.
        vH.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                mListener?.onTapItem(itemValue!!)
            }
        })

        // Both branches set a color because holders are reused. Without the else, a row bound into
        // a holder that last showed a focusable item would keep the highlight.
        if (itemValue!!.isFocusable){
            vH.bg.setBackgroundColor(Color.parseColor("#FF4ED4F4"))
        }else{
            vH.bg.setBackgroundColor(Color.WHITE)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.way_info_bottom_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View): RecyclerViewHolder(view) {
        var order: TextView
        var infoName: TextView
        var minute: TextView
        var distance: TextView
        var bg: ConstraintLayout

        init {
            order = view.findViewById(R.id.tv_order)
            infoName = view.findViewById(R.id.tv_info_name)
            minute = view.findViewById(R.id.tv_minute)
            distance = view.findViewById(R.id.tv_distance)
            bg = view.findViewById(R.id.bg)
        }
    }
}
