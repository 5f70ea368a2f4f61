/*
 * Shows a point row with a name, an address line taken from the item's hint and a select control,
 * and highlights the row when the item is focusable. The select control and the whole row both
 * hand the ItemValue to the same Packet and differ only in the action string.
 */
package com.peldeno.navi.item

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class SelectPointItem : ItemValueView {
    private var mListener : Packet? = null
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: Packet?) : super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderAlter = holder as ViewHolder
        holderAlter.name.setText(itemValue!!.name)
        holderAlter.address.setText(itemValue!!.hint)

        // The item and action are stored on the Packet before run is called, so run sees this
        // row's values. The select control sets action "0".
        holderAlter.select.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.setObject(itemValue!!)
                mListener?.action = "0"
                mListener?.run()
            }
        })

        // A tap elsewhere on the row sets action "1". A null Packet makes both taps do nothing.
        holderAlter.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.setObject(itemValue!!)
                mListener?.action = "1"
                mListener?.run()
            }
        })

        // Both branches set a color, so a recycled holder never keeps the highlight of a previous
        // item. A null itemValue counts as not focusable.
        if(itemValue?.isFocusable == true){
            holderAlter.bg.setBackgroundColor(Color.parseColor("#336AEDFD"))
        }else{
            holderAlter.bg.setBackgroundColor(Color.WHITE)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_point_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view){
        var name: TextView = view.findViewById(R.id.tv_name_text)
        var address: TextView = view.findViewById(R.id.tv_address_text)
        var select: TextView = view.findViewById(R.id.tv_select_point)
        var bg: ConstraintLayout = view.findViewById(R.id.bg)
    }

}
