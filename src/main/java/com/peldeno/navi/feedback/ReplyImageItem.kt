/*
 * Shows an image decoded from the file path held in the item's name inside a RecyclerView row. If
 * the name is empty, it shows a fixed placeholder drawable instead. createViewHolder inflates the
 * row and gives it a left margin taken from the item type. onBindViewHolder loads the bitmap and
 * sets a click handler that passes the item to the optional listener.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ReplyImageItem : ItemValueView {
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue) {}

    /**
     * Each instance reports its own hash code as its view type.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        if (itemValue!!.name.length > 0) {
            // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null)
            // leaves the view blank rather than showing the placeholder.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(itemValue!!.name)
            viewHolder.img.setImageBitmap(bitmap)
            viewHolder.itemView.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    // The listener is null when the item was built without one, so the tap does
                    // nothing.
                    mListener?.onTapItem(itemValue!!)
                }
            })
        } else {
            viewHolder.img.setImageResource(R.drawable.damage_pic)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.reple_image_item, parent, false)
        val w = view.layoutParams.width
        val h = view.layoutParams.height
        // Only width and height are copied from the inflated params, so any margins in the layout
        // XML are replaced by the single left margin set below.
        val param = LinearLayout.LayoutParams(w, h)
        // The item type holds the left margin in pixels
        param.setMargins(itemValue!!.getItemtype(), 0, 0, 0)
        view.layoutParams = param
        return ViewHolder(view)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.image) as ImageView
    }
}
