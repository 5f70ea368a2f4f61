/*
 * Renders one entry of an information list as a RecyclerView row with a title and an icon.
 * createViewHolder inflates the layout into a holder, and onBindViewHolder fills that holder from
 * the wrapped item value and routes a tap on the row to an optional listener.
 */
package com.peldeno.navi.mine

import android.content.Context
import android.text.TextUtils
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
import com.peldeno.navi.item.ClickItemListener

class InformationItem : ItemValueView {
    /**
     * Stays null unless the listener constructor is used, so taps are ignored in that case.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // Only whether iconurl is non-empty matters, because a fixed drawable is set rather than
        // anything loaded from the URL. A null item value also skips this step, but the !! on the
        // next line then throws.
        if (!TextUtils.isEmpty(itemValue?.iconurl)) {
            holder.img.setBackgroundResource(R.mipmap.favorites)
        }
        holder.title.text = getItemValue()!!.name

        with(holder) {
            itemView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View) {
                    // The listener receives the item value as it is at tap time.
                    mListener?.onTapItem(getItemValue()!!)
                }

            })
        }
    }

    override fun createViewHolder(parent: ViewGroup): com.peldeno.listview.RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated unattached, and RecyclerView adds it to the parent itself.
        val v = inflater.inflate(R.layout.information_item, parent, false)
        return ViewHolder(v)
    }

    private class ViewHolder(view: View) : com.peldeno.listview.RecyclerViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_text)
        val img: ImageView = view.findViewById(R.id.iv_img)

    }
}
