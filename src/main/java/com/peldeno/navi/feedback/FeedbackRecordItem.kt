/*
 * Renders one row of a feedback record list. name, value and tips go to the title, value and date
 * texts, value1 is mapped to a status label and color, iconres selects a drawable by name, and a
 * tap forwards the item to the ClickItemListener when one was given. The holder comes from
 * feedback_record_item via createViewHolder, and onBindViewHolder assumes that holder type.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class FeedbackRecordItem : ItemValueView {
    /**
     * Stays null with the one-argument and Context constructors, in which case taps do nothing.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * hashCode() serves as the view type, which ties each holder to this class's createViewHolder.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        // itemValue is asserted non-null here, so binding an item without a value throws a
        // NullPointerException.
        holder.tv_title.text = itemValue!!.name
        holder.tv_value.text = itemValue!!.value
        holder.tv_date.text = itemValue!!.tips
        // Status code in value1: 03 passed, 04 published, 01 pending, 02 rejected
        if (itemValue!!.value1 == "03"){
            holder.tv_msg!!.text = "已通过"
            holder.tv_msg!!.setTextColor(Color.parseColor("#01D170"))
        }else if (itemValue!!.value1 == "04"){
            holder.tv_msg!!.text = "已发布"
            holder.tv_msg!!.setTextColor(Color.parseColor("#01D170"))
        } else if (itemValue!!.value1 == "01"){
            holder.tv_msg!!.text = "待处理"
            holder.tv_msg!!.setTextColor(Color.parseColor("#FE4C4D"))
        } else if (itemValue!!.value1 == "02"){
            holder.tv_msg!!.text = "已驳回"
            holder.tv_msg!!.setTextColor(Color.parseColor("#FE4C4D"))
        }else{
            holder.tv_msg!!.text = "待处理"
            holder.tv_msg!!.setTextColor(Color.parseColor("#FE4C4D"))
        }
        if (itemValue!!.iconres != null && !TextUtils.isEmpty(itemValue!!.iconres)) {
            // Looks up a drawable by the name in iconres within the app package; getIdentifier
            // returns 0 when no such drawable exists, and the image view is then left unchanged.
            val identifier = BaseApplication.getBaseApplication().getResources().getIdentifier(itemValue!!.iconres, "drawable", BaseApplication.getBaseApplication().packageName)
            if (identifier != 0) {
                holder.iv_img.setImageResource(identifier)
            }
        }
        // A new listener replaces the previous one on every bind, and it reads mListener and
        // itemValue at tap time rather than at bind time.
        viewHolder.itemView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View) {
                if (mListener != null) mListener!!.onTapItem(itemValue!!)
            }

        })
    }

    override fun createViewHolder(viewGroup: ViewGroup): RecyclerViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.feedback_record_item, viewGroup, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(layout: View) : RecyclerViewHolder(layout) {
        var tv_title: TextView
        var tv_date: TextView
        var tv_msg: TextView
        var tv_value: TextView
        var iv_img: ImageView

        init {
            tv_title = layout.findViewById(R.id.tv_title)
            tv_date = layout.findViewById(R.id.tv_date)
            tv_msg = layout.findViewById(R.id.tv_msg)
            tv_value = layout.findViewById(R.id.tv_value)
            iv_img = layout.findViewById(R.id.iv_img)
        }
    }
}
