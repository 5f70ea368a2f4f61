/*
 * Renders one periphery entry as a grid card with an icon and a title, and passes taps to an
 * optional listener. createViewHolder inflates periphery_card_item. onBindViewHolder then fills
 * that holder. The icon comes either from a web address or from a drawable looked up by name, and
 * the title always comes from the item's name.
 */
package com.peldeno.navi.periphery

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import android.widget.TextView

class PeripheryCardItem : ItemValueView {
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
        val view = holder as ViewHolder
        // The do-while(false) lets break skip the icon step when iconres is null or empty. The
        // image view is then left as it is, while the title and the click handler below are still
        // set.
        do{
            if (itemValue!!.iconres == null) {
                break
            }
            else if (TextUtils.isEmpty(itemValue!!.iconres)) {
                break
            }
            if (itemValue!!.iconres?.startsWith("http://") == true || itemValue!!.iconres?.startsWith("https://") == true) {
                HttpUtils.showImageHttp(view.img, itemValue!!.iconres!!)
            } else {
                // local drawable referenced by resource name
                val resources = BaseApplication.getBaseApplication().resources
                // getIdentifier returns 0 when no drawable has that name. For example, iconres
                // "ic_ship" resolves only if the drawables include ic_ship, so an unknown name
                // leaves the image unchanged.
                val id = resources.getIdentifier(
                    itemValue!!.iconres,
                    "drawable",
                    BaseApplication.getBaseApplication().packageName
                )
                if (id != 0) {
                    view.img.setImageResource(id)
                }
            }
        }while (false)

        view.title.text = itemValue!!.name

        view.itemView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // Cards built with the constructors that take no listener ignore taps.
                if (mListener != null) {
                    mListener!!.onTapItem(itemValue!!)
                }
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.periphery_card_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.tv_text)
        val img: AppCompatImageView = itemView.findViewById(R.id.aiv_icon)
    }
}
