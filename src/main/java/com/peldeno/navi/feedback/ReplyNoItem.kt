/*
 * Adds a fixed RecyclerView row whose content comes only from its inflated layout. Binding sets no
 * data on it.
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

class ReplyNoItem : ItemValueView {
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue) {}

    /**
     * The view type is this instance's hash code, so each instance gets its own holder pool.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast needs a holder made by this class's createViewHolder, and it throws for any
        // other kind.
        val viewHolder = holder as ViewHolder
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.reple_no_text_item, parent, false)
        )
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_name) as TextView
    }
}
