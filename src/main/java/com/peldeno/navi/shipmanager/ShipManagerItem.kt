/*
 * Binds one RecyclerView row for a ship entry, showing the item's name and value and switching
 * between a highlighted look and a plain look based on the item's isFocusable flag. A tap on the
 * edit icon or on the row hands the bound item to the optional Packet listener, sets a different
 * action string for each, and then runs the listener. The nested holder looks up the row's child
 * views once, when the row is inflated, so that each binding only reassigns their content.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class ShipManagerItem: ItemValueView {

    /**
     * Stays null when the one-argument or Context constructor is used, and then every click
     * handler below does nothing.
     */
    private var mListener: Packet? = null

    constructor(itemValue: ItemValue): super(itemValue)

    constructor(itemValue: ItemValue,
        listener: Packet): super(itemValue) {
        this.mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context): super(context, itemValue)

    override fun getViewType(): Int {
        // Returns this object's hash code, so items whose hash codes differ get separate view
        // types.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because this item's createViewHolder builds the holder for its view type.
        val viewHolder = holder as ViewHolder

        viewHolder.textValue.text = this.itemValue?.value1
        viewHolder.textName.text = this.itemValue?.name

        // isStatus only chooses the edit icon's drawable; whether that icon is shown at all
        // depends on isFocusable below.
        if (itemValue!!.isStatus) {
            viewHolder.editImage.setImageResource(R.drawable.ic_lookup)
        } else {
            viewHolder.editImage.setImageResource(R.drawable.ic_edit)
        }

        if (itemValue!!.isFocusable) {
            viewHolder.background.setBackgroundResource(R.drawable.ship_manager_active)
            viewHolder.shipImage.setImageResource(R.drawable.ic_ship_active)
            viewHolder.selectIcon.visibility = View.VISIBLE
            viewHolder.selectText.visibility = View.VISIBLE
            viewHolder.textName.setTextColor(Color.parseColor("#3988FE"))
            viewHolder.textValue.setTextColor(Color.parseColor("#3988FE"))
            viewHolder.editImage.visibility = View.VISIBLE
            // Holders are recycled, so the row listener set by a plain binding must be cleared
            // here; otherwise a highlighted row would still send action 1 when tapped.
            viewHolder.itemView.setOnClickListener(null)
            viewHolder.editImage.setOnClickListener(object: OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    mListener?.setObject(itemValue)
                    // Action 0 marks a tap on the edit icon of the highlighted row.
                    mListener?.action = "0"
                    mListener?.run()
                }
            })
        } else {
            viewHolder.background.setBackgroundResource(R.drawable.ship_manager_solid)
            viewHolder.shipImage.setImageResource(R.drawable.ic_ship_normal)
            viewHolder.selectIcon.visibility = View.GONE
            viewHolder.selectText.visibility = View.GONE
            viewHolder.textName.setTextColor(Color.parseColor("#757A7F"))
            viewHolder.textValue.setTextColor(Color.parseColor("#757A7F"))
            // The hidden edit icon may keep a listener from an earlier highlighted binding, but a
            // GONE view cannot be tapped.
            viewHolder.editImage.visibility = View.GONE

            viewHolder.itemView.setOnClickListener(object: OnPreventClick() {
                override fun onClickEvent(view: View?) {

                    mListener?.setObject(itemValue)
                    // Action 1 marks a tap anywhere on a plain row.
                    mListener?.action = "1"
                    mListener?.run()
                }
            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.ship_manager_item,
                                parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View): RecyclerViewHolder(view) {
        var background: View = view.findViewById(R.id.view_bg)
        var shipImage: ImageView = view.findViewById(R.id.aiv_ship)
        var selectIcon: ImageView = view.findViewById(R.id.aiv_select_icon)
        var selectText: TextView = view.findViewById(R.id.tv_select_text)
        var textName: TextView = view.findViewById(R.id.tv_text_name)
        var textValue: TextView = view.findViewById(R.id.tv_text_value)
        var editImage: ImageView = view.findViewById(R.id.aiv_edit)
    }
}
