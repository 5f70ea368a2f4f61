/*
 * A favorites list row that inflates a fixed image layout and binds no item data into it. A tap
 * anywhere on the row passes its ItemValue to the optional ClickItemListener. Only the constructor
 * that takes a listener sets mListener, so items built with the other constructors ignore taps.
 */
package com.peldeno.navi.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class FavoritesItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // The view type is this instance's hashCode, so it depends on the item object rather than
        // on the class.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must come from this class's createViewHolder, otherwise the cast throws
        // ClassCastException.
        val viewHolder = holder as ViewHolder
        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // itemValue is read when the tap happens, not when the row is bound, and the !!
                // throws if it is null then.
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.favoritem_img_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view)
}
