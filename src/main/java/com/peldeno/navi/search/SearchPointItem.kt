/*
 * A list row that shows its item's name in the searcch_result_item layout. It reports taps only
 * when built with the ClickItemListener constructor. The other two constructors leave the listener
 * null, so their rows get no click handler.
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

class SearchPointItem : ItemValueView {
    private var mListener: ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue,listener: ClickItemListener) : super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // The view type is this row's hashCode(), so holders are shared only between rows whose
        // hash codes match.
        return hashCode()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.name.text = itemValue!!.name
        // The click handler is attached only when a listener exists. A tap passes this row's
        // itemValue, which must be non-null, to onTapItem.
        if (mListener != null){
            holder.itemView.setOnClickListener(object :OnPreventClick(){
                override fun onClickEvent(v: View?) {
                    if (mListener != null){
                        mListener!!.onTapItem(itemValue!!)
                    }
                }
            })
        }
   }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.searcch_result_item,parent,false)
        return ViewHolder(view)
    }
    private class ViewHolder(view: View) : RecyclerViewHolder(view){
        var name:TextView = view.findViewById(R.id.tv_search_text)
    }
}
