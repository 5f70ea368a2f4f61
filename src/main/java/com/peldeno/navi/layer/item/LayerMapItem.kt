/*
 * Renders a two-option map style picker row, normal (index 0) or satellite (index 1), and keeps
 * the bound ItemValue's index in step with which option's icon and image are visible.
 * onBindViewHolder first shows the pair for the current index, then wires taps on the two option
 * views. A tap on the inactive option swaps visibility, writes the new index and then reports the
 * item through the optional ClickItemListener. The index on the ItemValue is the only state, so a
 * rebind restores whatever the last tap chose.
 */
package com.peldeno.navi.layer.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

/**
 * 切换地图样式
 */
class LayerMapItem : ItemValueView {
    /**
     * Null when built by a constructor without a listener; taps then still switch the selection
     * but notify no one.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int
        = hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LayerMapItem.ViewHolder).run {
            // index 0: normal map, 1: satellite map
            if (itemValue!!.index == 0) {
                icon.visibility = View.VISIBLE
                img.visibility = View.VISIBLE
                icon1.visibility = View.GONE
                img1.visibility = View.GONE
            } else {
                icon.visibility = View.GONE
                img.visibility = View.GONE
                icon1.visibility = View.VISIBLE
                img1.visibility = View.VISIBLE
            }
        }
        holder.normal.setOnClickListener {
            // Tapping the option that is already selected returns early, so repeated taps send no
            // duplicate notification.
            if (itemValue!!.index == 0) return@setOnClickListener
            holder.icon.visibility = View.VISIBLE
            holder.img.visibility = View.VISIBLE
            holder.icon1.visibility = View.GONE
            holder.img1.visibility = View.GONE
            // The index is written before notifying, so the listener reads the new choice; for
            // example, with index 1, a tap on normal makes the listener see 0.
            itemValue!!.index = 0
            if (null != mListener) {
                mListener!!.onTapItem(itemValue!!)
            }
        }
        holder.statellite.setOnClickListener {
            if (itemValue!!.index == 1) return@setOnClickListener
            holder.icon.visibility = View.GONE
            holder.img.visibility = View.GONE
            holder.icon1.visibility = View.VISIBLE
            holder.img1.visibility = View.VISIBLE
            itemValue!!.index = 1
            if (null != mListener) {
                mListener!!.onTapItem(itemValue!!)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layer_map_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View?) : RecyclerViewHolder(view!!) {
        /**
         * Every id must exist in layer_map_item; otherwise assigning null to these non-null
         * properties fails when the holder is built.
         */
        var normal: View = view!!.findViewById(R.id.iv_img_normal)
        var icon: View = view!!.findViewById(R.id.iv_img_icon)
        var img: View = view!!.findViewById(R.id.iv_img)
        var statellite: AppCompatImageView = view!!.findViewById(R.id.iv_img_statellite)
        var icon1: View = view!!.findViewById(R.id.iv_img1_icon)
        var img1: View = view!!.findViewById(R.id.iv_img1)
    }

}
