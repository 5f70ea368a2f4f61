/*
 * Supplies a list row that only inflates the way_info_empty_item layout and binds no data. Its
 * rows show whatever that layout defines, and each instance reports its own view type.
 */
package com.peldeno.navi.wayinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class WayInfoEmptyItem : ItemValueView {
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
        // The cast throws ClassCastException if the adapter passes a holder not created by this
        // item's createViewHolder.
        var vH = holder as ViewHolder
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.way_info_empty_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View): RecyclerViewHolder(view) {

    }
}
