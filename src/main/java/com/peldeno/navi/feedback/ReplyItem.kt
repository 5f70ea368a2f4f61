/*
 * Shows the item's value as plain text in a RecyclerView row. createViewHolder inflates the text
 * layout, and onBindViewHolder writes the value into its text view on each bind.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ReplyItem : ItemValueView {
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * The view type is this instance's hash code, so holders are not pooled across different
     * ReplyItem instances.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // The bind fails with a null-pointer exception if itemValue is null.
        viewHolder.value.setText(itemValue!!.getValue())
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.reple_text_item, parent, false)
        )
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var value: TextView = itemView.findViewById(R.id.tv_value) as TextView
    }
}
