/*
 * Renders one tab as a TextView that shows the item's name. The item's isFocusable flag picks the
 * active style or the normal style. A tap on the tab passes the ItemValue to an optional
 * ClickItemListener. Selection state lives on the ItemValue, so the tab's look changes only when
 * the row is bound again after that flag changes.
 */
package com.peldeno.navi.favorites

import android.content.Context
import android.graphics.Color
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
 * 收藏页面选项卡 按钮
 */
class FavoritesTabItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // Uses the instance hashCode as the view type, as FavoritesItem does.
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.name.text = itemValue!!.name

        // isFocusable works as the selected flag here. Both branches set the background and the
        // text colour, so a recycled holder never keeps the other state's style.
        if (itemValue!!.isFocusable) {
            viewHolder.name.setBackgroundResource(R.drawable.msg_tab_active_bg)
            viewHolder.name.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            viewHolder.name.setBackgroundResource(R.drawable.msg_tab_normal_bg)
            viewHolder.name.setTextColor(Color.parseColor("#44494C"))
        }

        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.favorites_tab_item, parent, false);
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        /**
         * Looked up once when the holder is built, not on every bind.
         */
        var name: TextView = view.findViewById(R.id.tv_tab_text)
    }
}
