/*
 * Renders a header row that only shows the bound ItemValue's name in a single TextView, with no
 * click handling.
 */
package com.peldeno.navi.layer.item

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

class LayerTitleItem(context: Context?, value: ItemValue) :
    ItemValueView(context, value) {
    /**
     * The view type is this object's hashCode(), so it follows the instance rather than a constant
     * shared by all title rows.
     */
    override fun getViewType(): Int
        = hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.title.text = itemValue!!.name
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layer_title_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View?) : RecyclerViewHolder(view!!) {
        /**
         * The id must exist in layer_title_item, or building the holder fails on the non-null
         * title property.
         */
        val title: TextView = view!!.findViewById(R.id.tv_layer_title)
    }
}
