/*
 * Shows a list row with an icon and a title taken from its ItemValue, and reports taps on the row
 * to an optional ClickItemListener. createViewHolder inflates the card_item layout and keeps its
 * text and image views. onBindViewHolder then fills those views and installs the click handler.
 */
package com.peldeno.navi.item

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class CardItem : ItemValueView {
    private var mListener : ClickItemListener? = null
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue){
        mListener = listener
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)
    /**
     * Returns this instance's hashCode, so whether rows share a view type depends on how hashCode
     * behaves for these objects.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderAlter = holder as ViewHolder
        // The icon is a drawable looked up by its resource name in the application's package.
        // getIdentifier returns 0 when no drawable has that name, and then the image view is left
        // as it was.
        if(itemValue!!.iconres != null && !TextUtils.isEmpty(itemValue!!.iconres)){
            val resources: Resources = BaseApplication.getBaseApplication().getResources()
            val iconres: Int = resources.getIdentifier(itemValue!!.iconres, "drawable", BaseApplication.getBaseApplication().getPackageName())
            if(iconres!=0){
                holderAlter.img.setImageResource(iconres)
            }
        }
        holderAlter.title.setText(itemValue!!.name)
        // If the item was built with a constructor that takes no listener, mListener is null and a
        // tap does nothing.
        holderAlter.itemView.setOnClickListener(object: OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view){
        var title: TextView = view.findViewById(R.id.tv_text)
        val img: AppCompatImageView = view.findViewById(R.id.aiv_icon)
    }

}
