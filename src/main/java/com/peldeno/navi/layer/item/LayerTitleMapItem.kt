/*
 * Draws a list row that lets the user pick one of two options, a "normal" view or a "statellite"
 * view, and shows that choice by toggling two pairs of views. The chosen option lives in the
 * item's index (0 for normal, any other value for statellite). Binding paints the stored choice,
 * and each option's click handler repaints the row, writes the new index and then notifies
 * mListener.
 */
package com.peldeno.navi.layer.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class LayerTitleMapItem(context: Context?, value: ItemValue?) : ItemValueView(context, value) {
    /**
     * Optional callback. Its action is set to "0" or "1" before run() is called on each change of
     * choice. When it is null, choices still change but nobody is told.
     */
    var mListener: Packet? = null

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var normal: View
        var icon: View
        var img: View
        var statellite: AppCompatImageView
        var icon1: View
        var img1: View

        init {
            normal = view.findViewById(R.id.iv_img_normal)
            icon = view.findViewById(R.id.iv_img_icon)
            img = view.findViewById(R.id.iv_img)
            statellite = view.findViewById(R.id.iv_img_statellite)
            icon1 = view.findViewById(R.id.iv_img1_icon)
            img1 = view.findViewById(R.id.iv_img1)
        }
    }

    override fun getViewType(): Int {
        // Uses the object's hash, so separate item instances normally report separate view types.
        // onBindViewHolder casts to the private ViewHolder that createViewHolder builds.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val value = itemValue!!
        // Only index 0 shows the first pair. Every other index, including values above 1, shows
        // the second pair.
        if (value.index == 0) {
            viewHolder.icon.visibility = View.VISIBLE
            viewHolder.img.visibility = View.VISIBLE
            viewHolder.icon1.visibility = View.GONE
            viewHolder.img1.visibility = View.GONE
        } else {
            viewHolder.icon.visibility = View.GONE
            viewHolder.img.visibility = View.GONE
            viewHolder.icon1.visibility = View.VISIBLE
            viewHolder.img1.visibility = View.VISIBLE
        }

        // Listeners are set again on every bind, replacing those of a recycled row. They read
        // itemValue at click time rather than the bound value.
        viewHolder.normal.setOnClickListener(View.OnClickListener {
            val value = itemValue!!
            // Tapping the option that is already chosen returns early, so the listener is not
            // fired twice for the same choice.
            if (value.index == 0) return@OnClickListener
            viewHolder.icon.visibility = View.VISIBLE
            viewHolder.img.visibility = View.VISIBLE
            viewHolder.icon1.visibility = View.GONE
            viewHolder.img1.visibility = View.GONE
            // The index is saved before the callback runs, so a later rebind shows the same choice
            // that was reported.
            value.index = 0
            mListener?.action = "0"
            mListener?.run()
        })

        viewHolder.statellite.setOnClickListener(View.OnClickListener {
            val value = itemValue!!
            if (value.index == 1) return@OnClickListener
            viewHolder.icon.visibility = View.GONE
            viewHolder.img.visibility = View.GONE
            viewHolder.icon1.visibility = View.VISIBLE
            viewHolder.img1.visibility = View.VISIBLE
            value.index = 1
            mListener?.action = "1"
            mListener?.run()
        })

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_title_map_item, parent, false)
        return ViewHolder(view)
    }
}
