package com.peldeno.navi.reply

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

/**
 * Row that shows an ItemValue's value text in the tv_post view; a tap goes to the listener.
 */
class ReplyButtonItem : ItemValueView {
    private var mListener: ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must come from createViewHolder below. Any other holder type throws
        // ClassCastException.
        val viewHolder = holder as ViewHolder
        // Binding requires itemValue to be set, and throws here if it is null.
        viewHolder.value.text = itemValue!!.value
        // A tap reports this row's item to the listener given at creation; without one it does nothing.
        viewHolder.itemView.setOnClickListener(object: OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    public override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val context = parent.context

        val view = LayoutInflater.from(context).inflate(R.layout.reply_button_item, parent, false)


        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var value: TextView = view.findViewById(R.id.tv_post)
    }
}
