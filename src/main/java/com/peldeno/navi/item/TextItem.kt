/*
 * Shows one list row with an icon and a title taken from an ItemValue, for a RecyclerView adapter
 * that works through ItemValueView. createViewHolder inflates the row layout and onBindViewHolder
 * fills it, so the holder passed in for binding must be one that this class created. Taps go to
 * the ClickItemListener given to the two-argument constructor; the other constructors leave it
 * null, and taps then do nothing.
 */
package com.peldeno.navi.item

import android.content.Context
import android.graphics.drawable.Drawable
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

class TextItem : ItemValueView {
    private var mListener: ClickItemListener? = null


    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)


    /**
     * The view type is this object's hashCode, so items whose hash codes differ never share a
     * recycled holder.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // The item's o field must hold a Drawable, or this cast throws.
        viewHolder.icon.setImageDrawable(itemValue!!.o as Drawable)
        viewHolder.title.text = itemValue!!.name
        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if (mListener != null) {
                    mListener!!.onTapItem(itemValue!!)
                }
            }


        })

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.text_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var title: TextView
        val icon: ImageView = view.findViewById(R.id.icon)

        init {
            title = view.findViewById(R.id.tv_text)
        }
    }
}
