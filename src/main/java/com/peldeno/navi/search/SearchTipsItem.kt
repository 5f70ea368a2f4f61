/*
 * Shows one search tip row: it inflates a layout holding a single text view, puts the item value's
 * name in it, and, when built with a ClickItemListener, hands the item value to that listener on
 * tap.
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

class SearchTipsItem: ItemValueView{

    /**
     * Set only by the (itemValue, listener) constructor, so with the other two the row gets no
     * click handler here.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * One view type per instance, taken from its hashCode.
     */
    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ViewHolder
        // Throws if no item value is set when the row is bound.
        mHolder.name.text = getItemValue()!!.name
        if (mListener != null){
            mHolder.itemView.setOnClickListener(object : OnPreventClick(){
                override fun onClickEvent(view: View?) {
                    mListener?.onTapItem(getItemValue()!!)
                }

            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.searcch_tips_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_search_text)
    }

}
