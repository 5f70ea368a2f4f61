/*
 * Binds one search result row. createViewHolder inflates the row layout and caches its views in
 * the private holder. onBindViewHolder fills three texts from the ItemValue, picks an icon by
 * input type and, when a listener was given, forwards taps to it. Only the second constructor
 * stores a listener, so rows built with the other two never get a click handler.
 */
package com.peldeno.navi.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class SearchDataItem: ItemValueView {

    /**
     * Set only by the listener constructor; while it is null, onBindViewHolder attaches no click
     * handler.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(
        itemValue: ItemValue,
        context: Context,
    ) : super(context,itemValue) {

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemROWView = inflater.inflate(R.layout.searcch_data_item, parent, false)
        return ViewHolder(itemROWView)
    }

    /**
     * The view type is this object's hashCode rather than a shared constant, even though every
     * instance inflates the same layout.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // itemValue must be non-null here; name, value1 and value2 fill the title, address and
        // distance fields respectively.
        viewHolder.name.text = itemValue!!.name
        viewHolder.tv_address_text.text = itemValue!!.value1
        viewHolder.tv_dis_text.text = itemValue!!.value2
        // inputType "1" and any unmatched value, null included, show the map data icon; "2" shows
        // the route info icon and "3" the device data icon.
        if (itemValue?.inputType == "1") {
            viewHolder.aiv_search_loc.setImageResource(R.drawable.mapdata_icon)
        } else if (itemValue?.inputType == "2") {
            viewHolder.aiv_search_loc.setImageResource(R.drawable.routeinfo_icon)
        } else if (itemValue?.inputType == "3") {
            viewHolder.aiv_search_loc.setImageResource(R.drawable.devicedata_icon)
        } else {
            viewHolder.aiv_search_loc.setImageResource(R.drawable.mapdata_icon)
        }

        if (mListener != null) {
            // itemValue is read when the tap happens, not at bind time, so the listener gets
            // whatever value the item holds then.
            viewHolder.itemView.setOnClickListener(object :OnPreventClick(){
                override fun onClickEvent(v: View?) {
                    mListener?.onTapItem(itemValue!!)
                }

            })

        }
    }


    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        var name: TextView = itemView.findViewById(R.id.tv_search_text)
        var tv_address_text: TextView = itemView.findViewById(R.id.tv_address_text)
        var tv_dis_text: TextView = itemView.findViewById(R.id.tv_dis_text)
        var aiv_search_loc: AppCompatImageView = itemView.findViewById(R.id.aiv_search_loc)

    }
}
