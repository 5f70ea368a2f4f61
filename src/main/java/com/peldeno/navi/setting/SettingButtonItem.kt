/*
 * A row for the settings RecyclerView that shows an ItemValue's name in the setting_btn_item
 * layout and forwards taps on the whole row to an optional ClickItemListener. Only the
 * two-argument constructor taking a listener sets one, so rows built through the other
 * constructors ignore taps.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class SettingButtonItem : ItemValueView{
    /**
     * Stays null unless the listener constructor is used, which turns the tap handler into a
     * no-op.
     */
    private var mListener : ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue){

    }

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue){
        mListener = listener
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recyclerViewHolder = holder as ViewHolder
        recyclerViewHolder.name.text = itemValue?.name

        // The click handler is set again on every bind, replacing any handler left over from a
        // recycled view.
        recyclerViewHolder.itemView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // Returning hashCode gives each instance its own view type, so RecyclerView asks this item
        // for its own holder through createViewHolder.
        return hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.setting_btn_item, parent, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var name: TextView

        init {
            // The layout must contain a TextView with id tv_name, or binding fails when name is
            // used.
            name = itemView.findViewById(R.id.tv_name)
        }
    }
}
