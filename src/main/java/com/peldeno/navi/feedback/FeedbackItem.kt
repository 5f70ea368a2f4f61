/*
 * Displays one feedback entry in a RecyclerView: createViewHolder inflates feedback_text_item and
 * caches its four TextViews in the nested ViewHolder, and onBindViewHolder then copies fields of
 * itemValue into them. Binding depends on RecyclerView having created the holder through this same
 * class, because onBindViewHolder casts to the private ViewHolder.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.text.TextUtils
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

class FeedbackItem : ItemValueView {
    private var mListener: ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(
        itemValue: ItemValue,
        listener: ClickItemListener
    ) : super(itemValue) {
        mListener = listener
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue) {}

    /**
     * Returns hashCode() as the view type, so the holder passed to onBindViewHolder is expected to
     * come from this class's createViewHolder; a type shared with another item class would make
     * the cast below fail.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        // Safe calls mean a null itemValue gives these three views null text instead of throwing;
        // value goes to the feedback location, value1 and value2 to the question fields.
        holder.feedbackLocationValue.text = itemValue?.value
        holder.questionLocationValue.text = itemValue?.value1
        holder.questionLocation.text = itemValue?.value2
        // TextUtils.isEmpty treats an empty string like null, so a hint of "" also shows the
        // placeholder.
        if (itemValue?.hint != null && !TextUtils.isEmpty(itemValue?.hint)) {
            holder.contact.text = itemValue?.hint
        } else {
            // Placeholder shown when no contact was given
            holder.contact.text = "暂未填写"
        }
    }

    override fun createViewHolder(viewGroup: ViewGroup): RecyclerViewHolder {
        val feedbackText_layout =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.feedback_text_item, viewGroup, false)
        return ViewHolder(
            feedbackText_layout
        )
    }

    private class ViewHolder(layout: View) : RecyclerViewHolder(layout) {
        var feedbackLocationValue: TextView
        var questionLocationValue: TextView
        var questionLocation: TextView
        var contact: TextView

        init {
            feedbackLocationValue = layout.findViewById(R.id.tv_feedback_location_value)
            questionLocationValue = layout.findViewById(R.id.tv_question_location_value)
            questionLocation = layout.findViewById(R.id.tv_question_value)
            contact = layout.findViewById(R.id.tv_feedback_contact_value)
        }
    }
}
