/*
 * Supplies a list row whose empty_item layout is inflated once per view holder and is never filled
 * with data on bind.
 */
package com.peldeno.navi.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class EmptyItem : ItemValueView {
    private var mListener : ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)
    /**
     * The view type is this object's hashCode, so it can differ from one EmptyItem instance to
     * another.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    /**
     * Only casts the holder. The cast throws ClassCastException if it is given a holder created by
     * another item type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderAlter = holder as ViewHolder

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view)

}
