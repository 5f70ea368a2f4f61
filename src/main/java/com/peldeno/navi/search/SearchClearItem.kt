/*
 * A list row that shows only its item's name in the searcch_more_item layout and has no click
 * handling.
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

class SearchClearItem : ItemValueView {
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // The view type is this row's hashCode(), so the adapter shares holders only between rows
        // whose hash codes match.
        return hashCode()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // itemValue must be non-null by the time the row is bound.
        holder.name.text = itemValue!!.name
   }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.searcch_more_item,parent,false)
        return ViewHolder(view)
    }
    private class ViewHolder(view: View) : RecyclerViewHolder(view){
        var name:TextView = view.findViewById(R.id.tv_search_more)
    }
}
