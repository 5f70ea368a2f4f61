/*
 * Binds one detail row for a search result. The holder caches six views, and onBindViewHolder
 * copies name, value, tips and hint into the text fields. When the item's attached object is
 * DeviceData, it styles an online badge for cameras. Taps go to the listener given to the second
 * constructor; the other constructors leave the row without a click handler.
 */
package com.peldeno.navi.search

import android.content.Context
import android.graphics.Color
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
import com.peldeno.navi.monitorlayer.DeviceData

class SearchDetailItem: ItemValueView {

    /**
     * Set only by the listener constructor; while it is null, no click handler is attached on
     * bind.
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
        val itemROWView = inflater.inflate(R.layout.search_detail_item, parent, false)
        return ViewHolder(itemROWView)
    }

    /**
     * Reports this object's hashCode as the view type instead of a fixed constant.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.name.text = itemValue!!.name
        // value goes into the distance field, tips into the description and hint into the address;
        // itemValue must not be null.
        viewHolder.distance.text = itemValue!!.value
        viewHolder.describe.text = itemValue!!.tips
        viewHolder.address.text = itemValue!!.hint

        // Only a DeviceData payload touches the badge and image; for any other object, or null,
        // both keep what the layout or an earlier bind set.
        val device = itemValue!!.o
        if (device is DeviceData) {
            // Cameras show the badge: deviceStatus "1" gives the online text, icon, colour and
            // background; any other status, null included, gives the offline set.
            if (device.type == "camera") {
                viewHolder.tvOnline.visibility = View.VISIBLE
                if  (device.deviceStatus ==  "1") {
                    viewHolder.tipImg.setImageResource(R.drawable.ic_online_location)
                    viewHolder.tvOnline.text = "在线"
                    viewHolder.tvOnline.setTextColor(Color.parseColor("#01D170"))
                    viewHolder.tvOnline.setBackgroundResource(R.drawable.button_solid_green_bg)
                } else {
                    viewHolder.tvOnline.text = "离线"
                    viewHolder.tipImg.setImageResource(R.drawable.ic_offline_location)
                    viewHolder.tvOnline.setTextColor(Color.parseColor("#757A7F"))
                    viewHolder.tvOnline.setBackgroundResource(R.drawable.button_solid_grey_bg)
                }
            }else {
                // Non-camera devices hide the badge and leave tipImg unchanged.
                viewHolder.tvOnline.visibility = View.GONE
            }
        }

        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(object :OnPreventClick(){
                override fun onClickEvent(v: View?) {
                    mListener?.onTapItem(itemValue!!)
                }

            })

        }
    }


    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        var name: TextView = itemView.findViewById(R.id.tv_text_name)
        var distance: TextView = itemView.findViewById(R.id.tv_distance_text)
        var describe: TextView = itemView.findViewById(R.id.tv_describe)
        var address: TextView = itemView.findViewById(R.id.tv_address)
        var tvOnline: TextView = itemView.findViewById(R.id.tv_online)
        var tipImg: AppCompatImageView = itemView.findViewById(R.id.aiv_search_to)

    }
}
