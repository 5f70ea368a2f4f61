/*
 * Shows a list row that holds only a title, using the periphery_title_item layout.
 * onBindViewHolder copies the bound ItemValue's name into the holder's tv_title view, and it
 * asserts that the item value is non-null.
 */
package com.peldeno.navi.periphery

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

class PeripheryTitleItem : ItemValueView {

    constructor(itemValue: ItemValue): super(itemValue)

    constructor(itemValue: ItemValue, context: Context): super(context, itemValue)

    /**
     * The view type is this object's hashCode, so each item instance, not a shared constant,
     * decides the adapter's type key.
     */
    override fun getViewType(): Int = hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.title.text = itemValue!!.name
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.periphery_title_item, parent, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(view: View): RecyclerViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_title)
    }

}
