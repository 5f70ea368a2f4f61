/*
 * Shows one settings row: a name, plus either a value text or a head image, and an arrow. It binds
 * these from its ItemValue and passes taps to an optional ClickItemListener. SettingItem creates
 * its own ViewHolder from the setting_item layout and fills it in onBindViewHolder.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class SettingItem : ItemValueView {

    /**
     * Only the constructor that takes a listener sets this field. Rows built with the other
     * constructors do nothing when tapped.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_name)
        var value: TextView = itemView.findViewById(R.id.tv_value)
        var head: AppCompatImageView = itemView.findViewById(R.id.aiv_head_img)
        var aiv_arrow: AppCompatImageView = itemView.findViewById(R.id.aiv_arrow)
    }

    /**
     * The view type comes from this object's hashCode, so the RecyclerView treats items with
     * different hash codes as separate view types.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder= holder as ViewHolder
        // An empty iconurl shows the value text and hides the head image. A non-empty one does the
        // reverse, so only one of them is visible.
        if(TextUtils.isEmpty(itemValue?.iconurl)){
            viewHolder.head.visibility = View.GONE
            viewHolder.value.visibility = View.VISIBLE
        }else{
            viewHolder.head.visibility = View.VISIBLE
            viewHolder.value.visibility = View.GONE
        }
        if(TextUtils.isEmpty(itemValue?.action)){
            // INVISIBLE keeps the arrow's space in the layout, so rows without an action keep the
            // same alignment.
            viewHolder.aiv_arrow.visibility = View.INVISIBLE
        }else{
            viewHolder.aiv_arrow.visibility = View.VISIBLE
        }
        // Name and value are only assigned when non-empty. Otherwise the TextView keeps whatever
        // text it already had.
        if(!TextUtils.isEmpty(itemValue?.name)){
            viewHolder.name.text = itemValue?.name
        }
        if(!TextUtils.isEmpty(itemValue?.value)){
            viewHolder.value.text = itemValue?.value
        }
        viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // The tap passes this row's ItemValue to the listener. With no listener, the click
                // is ignored.
                if (mListener != null) {
                    mListener!!.onTapItem(itemValue!!)
                }
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.setting_item, parent, false)
        return ViewHolder(view)
    }
}
