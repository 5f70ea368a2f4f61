/*
 * Renders one row of the tonnage popup built in ShipInfoSelectControl: it shows the tonnage name
 * with a unit suffix and a check mark when isFocusable is set. Taps call the listener, whose
 * handler in ShipInfoSelectControl moves the flag to this row and rebinds the list.
 * createViewHolder inflates the row and caches its three views for onBindViewHolder.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

//船只吨级控制
class ShipInfoTonnageItem: ItemValueView {

    /**
     * This stays null unless the listener constructor is used, and then row taps are ignored.
     */
    private var mListener : ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // The view type is this object's hash code, so it usually differs for each instance.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // For example, the name "300" shows as "300吨级". If itemValue or its name is null, Kotlin's
        // string concatenation gives "null吨级".
        holder.textView.text = itemValue?.name + "吨级"
        // Comparing with == true treats a null itemValue as unselected, unlike the !! used in the
        // click handler.
        if (itemValue?.isFocusable == true) {
            holder.imageView.visibility = View.VISIBLE
        } else {
            holder.imageView.visibility = View.INVISIBLE
        }
        // The listener is set again on each bind so a recycled row passes its current itemValue to
        // onTapItem.
        holder.view.setOnClickListener(object: OnPreventClick(){
            override fun onClickEvent(view: View?) {
                if (mListener != null) {
                    mListener?.onTapItem(itemValue!!)
                }
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_tonnage_item, parent, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var view : View = itemView.findViewById(R.id.ship_text_view)
        var textView : TextView = itemView.findViewById(R.id.tv_ship_tonnage)
        var imageView : ImageView = itemView.findViewById(R.id.iv_check)
    }
}
