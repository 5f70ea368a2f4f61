/*
 * Shows a toggle tile for one ItemValue whose on/off state is its focusable flag. onBindViewHolder
 * sets the title, icon and background from the item. A tap flips the flag, swaps the background to
 * match and then reports the item to listener, so the listener sees the new state.
 */
package com.peldeno.navi.layer.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class LayerControlItem(context: Context?, value: ItemValue?) : ItemValueView(context, value) {
    var listener: ClickItemListener? = null

    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.title.setText(itemValue!!.name)

        if (itemValue!!.isFocusable()) {
            viewHolder.view.setBackgroundResource(R.drawable.layer_control_selected_bg)
        } else {
            viewHolder.view.setBackgroundResource(R.drawable.layer_control_bg)
        }
        // iconres names a drawable resource, which is looked up by name in the application
        // package. getIdentifier returns 0 when no such drawable exists, and the image view then
        // keeps whatever it already showed.
        if (itemValue!!.iconres != null && !TextUtils.isEmpty(itemValue!!.iconres)) {
            val resId = BaseApplication.getBaseApplication().resources.getIdentifier(itemValue!!.iconres,"drawable",BaseApplication.getBaseApplication().packageName)
            if(resId != 0) {
                viewHolder.img.setImageResource(resId)
            }
        }
        viewHolder.view.setOnClickListener {
            // The flag is changed on the ItemValue itself, so the new state survives rebinding and
            // is what the next bind reads.
            if (!itemValue!!.isFocusable()) {
                itemValue!!.isFocusable = true
                viewHolder.view.setBackgroundResource(R.drawable.layer_control_selected_bg)
            } else {
                itemValue!!.isFocusable = false
                viewHolder.view.setBackgroundResource(R.drawable.layer_control_bg)
            }
            if (listener != null) {
                listener!!.onTapItem(itemValue!!);
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layer_control_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var title: TextView
        val img: AppCompatImageView
        val view: View
        init {
            title = view.findViewById(R.id.tv_hb_text)
            img = view.findViewById(R.id.aiv_hb_icon)
            this.view = view.findViewById(R.id.view_group)
        }
    }
}
