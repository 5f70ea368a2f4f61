/*
 * Binds a row with two tappable text views that both report the same item value to a
 * ClickItemListener, first tagging it with which view was tapped through its index field. Unlike
 * the other search rows, it sets no text when binding, and the name view is looked up but left as
 * inflated.
 */
package com.peldeno.navi.search

import android.content.Context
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

class SearchStarItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ViewHolder
        // Handlers are attached even without a listener, so a tap still writes index but then
        // reaches no one.
        mHolder.point.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                // index 4 marks a tap on the point view and 3 a tap on the collection view, so the
                // listener tells them apart by index.
                getItemValue()!!.index = 4
                mListener?.onTapItem(getItemValue()!!)
            }

        })

        mHolder.collection.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                getItemValue()!!.index = 3
                mListener?.onTapItem(getItemValue()!!)
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.colllections_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_start)
        var point: TextView = view.findViewById(R.id.tv_point)
        var collection: TextView = view.findViewById(R.id.tv_collection)
    }

}
