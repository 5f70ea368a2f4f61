/*
 * Shows one image thumbnail with an optional delete control and reports taps through a Packet.
 * Each click sets the Packet's action code, and for the image and delete controls also passes the
 * item as its object, before calling run(). createViewHolder inflates text_image_item and applies
 * a left margin taken from itemtype. onBindViewHolder loads the bitmap from the file path in name
 * and wires the listeners.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class ImageItem : ItemValueView {
    /**
     * Null unless the Packet constructor was used; every handler checks it and does nothing
     * without it.
     */
    private var mListener: Packet? = null

    constructor(itemValue: ItemValue) : super(itemValue) {}
    constructor(itemValue: ItemValue, listener: Packet) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue) {}

    override fun getViewType(): Int {
        return hashCode()
    }

    // Listener actions: "0" item tapped, "1" image tapped, "2" delete tapped
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as ViewHolder
        // When isFocusable is false, the delete control's visibility is not changed here.
        if (itemValue!!.isFocusable) {
            vh.delete.visibility = View.GONE
        }
        vh.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if (mListener != null) {
                    // The row tap sets only the action, so the Packet's object is whatever was
                    // last assigned to it.
                    mListener!!.action = "0"
                }
                if (mListener != null) {
                    mListener!!.run()
                }
            }

        })

        if (!TextUtils.isEmpty(itemValue!!.name)) {
            // name is treated as a file path; decodeFile returns null when the file cannot be
            // decoded, which leaves the image view blank. When name is empty, no bitmap is loaded
            // and neither the image nor the delete listener is set.
            val bm = BitmapFactory.decodeFile(itemValue!!.name)
            vh.img.setImageBitmap(bm)
            vh.img.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    if (mListener != null) {
                        mListener!!.setObject(itemValue)
                    }
                    if (mListener != null) {
                        mListener!!.action = "1"
                    }
                    if (mListener != null) {
                        mListener!!.run()
                    }
                }

            })
            vh.delete.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    if (itemValue != null) {
                        // The adapter position captured at this bind is written into the item
                        // before the item is passed to the Packet.
                        itemValue!!.setIndex(position)
                    }
                    if (mListener != null) {
                        mListener!!.setObject(itemValue)
                    }
                    if (mListener != null) {
                        mListener!!.action = "2"
                    }
                    if (mListener != null) {
                        mListener!!.run()
                    }
                }

            })
        }
    }

    override fun createViewHolder(viewGroup: ViewGroup): RecyclerViewHolder {
        val textImgLL = LayoutInflater.from(viewGroup.context).inflate(R.layout.text_image_item, viewGroup, false)
        // Width and height come from the params the parent generated during inflate; they are
        // copied into LinearLayout params so that a margin can be set.
        val width = textImgLL.layoutParams.width
        val height = textImgLL.layoutParams.height
        val llp = LinearLayout.LayoutParams(width, height)
        // itemtype holds the left margin of the image
        llp.setMargins(itemValue!!.itemtype, 0, 0, 0)
        // setMargins takes pixels, so an itemtype of 20 places the view 20 px from the left;
        // itemValue is asserted non-null here as well.
        textImgLL.layoutParams = llp
        return ViewHolder(textImgLL)
    }

    private class ViewHolder(layout: View) : RecyclerViewHolder(layout) {
        var img: ImageView = layout.findViewById(R.id.img)
        var delete: TextView = layout.findViewById(R.id.delete)
    }
}
