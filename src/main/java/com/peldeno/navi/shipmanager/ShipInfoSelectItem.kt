/*
 * Renders one selectable list row: it shows the item's name, and when the item's isFocusable flag
 * is set it shows an arrow and a highlight background. Taps on the row go to the listener.
 * createViewHolder inflates the row and its holder caches the three views, then onBindViewHolder
 * fills them from itemValue on each bind.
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
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ShipInfoSelectItem: ItemValueView {
    private var mListener : ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    /**
     * This is the only constructor that stores a listener; with the others, taps do nothing.
     */
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // The view type is this object's hash code, so it usually differs for each instance rather
        // than for each class.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if the holder did not come from this class's createViewHolder.
        holder as ShipInfoSelectItem.ViewHolder
        holder.textView.text = itemValue?.name
        if (!itemValue!!.isFocusable) {
            // INVISIBLE keeps the arrow's space, so text does not shift when the selection
            // changes.
            holder.imageView.visibility = View.INVISIBLE
            holder.view.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.imageView.visibility = View.VISIBLE
            holder.view.setBackgroundResource(R.drawable.ship_add_bg)
        }
        // The click listener is replaced on every bind, so a recycled row reports the item it is
        // currently bound to.
        holder.view.setOnClickListener(object: OnPreventClick(){
            override fun onClickEvent(view: View?) {
                if (mListener != null) {
                    mListener?.onTapItem(itemValue!!)
                }
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_select_item, parent, false)
        return ShipInfoSelectItem.ViewHolder(itemView)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var view : View = itemView.findViewById(R.id.ship_edit_view)
        var textView : TextView = itemView.findViewById(R.id.tv_ship_info)
        var imageView :ImageView = itemView.findViewById(R.id.aiv_arrow)
    }
}
