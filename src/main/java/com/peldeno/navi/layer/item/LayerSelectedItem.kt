/*
 * Shows an ItemValue's name as a plain list row and reports a tap anywhere on the row to an
 * optional ClickItemListener.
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
import com.peldeno.navi.item.ClickItemListener

class LayerSelectedItem(context: Context?, value: ItemValue?) :
    ItemValueView(context, value) {
    /**
     * Set after construction; while it is null, taps on the row do nothing.
     */
    var mListener: ClickItemListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.title.setText(itemValue!!.name)
        // The listener is read when the tap happens, not when the row is bound, so assigning it
        // after binding still takes effect.
        holder.itemView.setOnClickListener {
            if (mListener != null) {
                mListener!!.onTapItem(itemValue!!)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layer_selected_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View?) : RecyclerViewHolder(view!!) {
        var title: TextView = view!!.findViewById(R.id.tv_map_name)
    }
}
