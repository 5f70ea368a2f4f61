/*
 * A list row that acts as a "create favorite" entry: it inflates the create_favorite_item layout
 * and, when tapped, hands its ItemValue to the ClickItemListener given at construction. Only the
 * listener constructor wires a callback; rows built with the other constructors inflate and bind
 * but ignore taps.
 */
package com.peldeno.navi.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class CreateFavoriteItem:ItemValueView {
    private var mListener: ClickItemListener?=null
    constructor(itemValue: ItemValue): super(itemValue){

    }
    constructor(itemValue: ItemValue,listener: ClickItemListener): super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue,context: Context): super(context,itemValue){

    }

    /**
     * The view type comes from this object's hashCode rather than from a constant shared by every
     * row of this class.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.itemView.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View?) {
                // itemValue must be non-null when the tap fires, because it is force-unwrapped
                // before it reaches the listener.
                mListener?.onTapItem(itemValue!!)
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_favorite_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder internal constructor(view: View) : RecyclerViewHolder(view)
}
