/*
 * Shows a single "more" row in a RecyclerView list: it inflates a layout with one text view, fills
 * it with the item value's name, and runs a stored Runnable when the row is tapped.
 */
package com.peldeno.navi.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class SearchMoreItem : ItemValueView{

    /**
     * Null when built with the Context constructor, and then taps do nothing.
     */
    private var mListener: Runnable? = null

    constructor(itemValue: ItemValue, mListener: Runnable) : super(itemValue) {
        this.mListener = mListener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * View type is this instance's hashCode, not a constant shared by the class.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ViewHolder
        // getItemValue() must be non-null at bind time, or the !! throws.
        mHolder.name.text = getItemValue()!!.name
        mHolder.itemView.setOnClickListener {
            mListener?.run()
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.searcch_more_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_search_more)
    }

}
