/*
 * Shows one list row with a title and a required-field marker from an ItemValue, built the same
 * way as TextItem: createViewHolder inflates the layout, and onBindViewHolder fills it and wires
 * the click. A tap reports the item to the listener passed to the two-argument constructor, if
 * there is one.
 */
package com.peldeno.navi.item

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

class TitleItem : ItemValueView {
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)


    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder;
        // The marker uses GONE rather than INVISIBLE, so a row without it leaves no space for it.
        // Both branches set the visibility because a reused holder keeps the last value it was
        // given.
        if (itemValue!!.isIsmust) {
            viewHolder.must.setVisibility(View.VISIBLE)
        } else {
            viewHolder.must.setVisibility(View.GONE)
        }
        viewHolder.title.setText(itemValue!!.name)
        // The listener is set again on each bind, so it reports the item this row currently shows.
        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if (mListener != null) {
                    mListener!!.onTapItem(itemValue!!)
                }
            }


        })

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.title_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var title: TextView
        val must: TextView

        init {
            title = view.findViewById(R.id.tv_text)
            must = view.findViewById(R.id.tv_must)
        }
    }
}
