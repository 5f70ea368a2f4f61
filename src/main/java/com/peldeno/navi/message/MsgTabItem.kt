/*
 * Binds one message tab in a RecyclerView list. It inflates message_tab_item, styles the label by
 * its ItemValue's focus state and forwards taps to an optional ClickItemListener. Only the
 * constructor that takes a listener makes taps do anything.
 */
package com.peldeno.navi.message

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

class MsgTabItem : ItemValueView {

    /**
     * Set only by the listener constructor; with the other constructors a tap does nothing.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        // Uses this instance's hashCode, so the view type follows the object rather than being
        // shared by every tab.
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder as ViewHolder
        holder.name.text = itemValue!!.name
        // isFocusable marks the selected tab, which gets the active background and white text; any
        // other tab gets the normal background and colour.
        if (itemValue!!.isFocusable) {
            holder.name.setBackgroundResource(R.drawable.msg_tab_active_bg)
            holder.name.setTextColor(Color.WHITE)
        } else {
            holder.name.setBackgroundResource(R.drawable.msg_tab_normal_bg)
            holder.name.setTextColor(Color.parseColor("#44494C"))
        }
        // The count view is hidden on every bind, whatever the item holds.
        holder.num.visibility = View.GONE

        holder.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // Passes the bound ItemValue rather than the adapter position.
                mListener?.onTapItem(itemValue!!)
            }

        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.message_tab_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tv_tab_text)
        var num: TextView = view.findViewById(R.id.tv_tab_num)
    }

}
