/*
 * Renders one search result row: the name and address (value1) from the item value, an icon picked
 * from its inputType code, and, when a ClickItemListener was supplied, a click handler that passes
 * the item value to it. createViewHolder inflates the row and caches its three views, and
 * onBindViewHolder casts the holder back to that type and fills it.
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

class SearchResultItem: ItemValueView{

    /**
     * Only the (itemValue, listener) constructor sets this, so with the other constructors no
     * click handler is attached.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the holder came from this class's createViewHolder, and any other
        // holder type throws ClassCastException.
        val mHolder = holder as ViewHolder
        mHolder.name.text = getItemValue()!!.name
        mHolder.address.text = getItemValue()!!.value1
        // inputType "1" shows the map-data icon, "2" route-info and "3" device-data; anything
        // else, null included, falls back to the map-data icon.
        if (getItemValue()?.inputType == "1"){
            mHolder.aiv_search_loc.setImageResource(R.drawable.mapdata_icon)
        } else if (getItemValue()?.inputType == "2") {
            mHolder.aiv_search_loc.setImageResource(R.drawable.routeinfo_icon)
        } else if (getItemValue()?.inputType == "3") {
            mHolder.aiv_search_loc.setImageResource(R.drawable.devicedata_icon)
        } else {
            mHolder.aiv_search_loc.setImageResource(R.drawable.mapdata_icon)
        }
        if (mListener != null){
            mHolder.itemView.setOnClickListener(object : OnPreventClick(){
                override fun onClickEvent(view: View?) {
                    mListener?.onTapItem(getItemValue()!!)
                }

            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.searcch_result_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_search_text)
        var address: TextView = view.findViewById(R.id.tv_address_text)
        var aiv_search_loc: AppCompatImageView = view.findViewById(R.id.aiv_search_loc)
    }

}
