/*
 * Shows a single section heading: createViewHolder inflates feedback_title_item and keeps its
 * tv_title TextView, and onBindViewHolder writes itemValue.name into it.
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

class FeedbackTitleItem : ItemValueView {
    constructor(itemValue: ItemValue):super(itemValue){}
    constructor(itemValue: ItemValue, context: Context):super(context, itemValue){}

    /**
     * The view type is hashCode(), so the holder cast in onBindViewHolder is the one this class
     * created.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        // itemValue must be non-null here, because the !! assertion throws otherwise.
        holder.title.text = itemValue!!.name
    }

    override fun createViewHolder(viewGroup: ViewGroup): RecyclerViewHolder {
        val feedbackTitle_layout = LayoutInflater.from(viewGroup.context).inflate(R.layout.feedback_title_item, viewGroup, false)
        return ViewHolder(feedbackTitle_layout)
    }

    private class ViewHolder(layout: View) : RecyclerViewHolder(layout) {
        var title: TextView

        init {
            title = layout.findViewById(R.id.tv_title)
        }
    }
}
