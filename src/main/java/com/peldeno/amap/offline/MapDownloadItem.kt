/*
 * Shows one offline-map download entry as a RecyclerView row. createViewHolder inflates the row
 * layout and caches its views in ViewHolder. onBindViewHolder then fills the row: the item's name,
 * plus a state label, icon and progress bar chosen by the ItemValue's itemtype and leastlength.
 * Tapping the icon passes the ItemValue to the optional Packet listener and runs it.
 */
package com.peldeno.amap.offline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.amap.R
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder

class MapDownloadItem : ItemValueView {
    constructor(itemValue: ItemValue, listener: Packet) : super(itemValue) {
        this.mListener = listener
    }

    /**
     * With this constructor mListener stays null, so icon taps do nothing.
     */
    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, context: Context, mListener: Packet) : super(context, itemValue) {
        this.mListener = mListener
    }

    override fun getViewType(): Int {
        // Each object's hashCode becomes its view type, so holders are pooled per hashCode value
        // rather than shared by every row using this layout.
        return hashCode()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // Records the bound adapter position on the item, which then reaches the listener together
        // with the item when the icon is tapped.
        itemValue?.index = position
        viewHolder.name.text = itemValue?.name
        // The default drawable is set again on every bind because two branches below replace it,
        // and a recycled holder would otherwise keep the replacement.
        viewHolder.progressBar.progressDrawable = BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.myprogress_horizontal)
        // Restores the layout's original label colour for the same reason, since two branches
        // override the colour.
        viewHolder.state.setTextColor(viewHolder.stateColors)
        // Reflect the item's download state in the label, icon and progress bar
        if (itemValue?.itemtype == 5) {
            viewHolder.state.text = " "
            viewHolder.icon.setImageResource(R.drawable.ic_map_download)
            // Both progress values are cleared because a recycled bar may still show another
            // item's progress.
            viewHolder.progressBar.progress = 0
            viewHolder.progressBar.secondaryProgress = 0
        } else if (itemValue?.itemtype == 0) {
            // The same leastlength value is both printed before a % sign and used as the bar's
            // progress, so 42 shows "下载中 42%" and sets progress to 42.
            viewHolder.state.text = "下载中 ${itemValue?.leastlength}%"
            viewHolder.progressBar.progress = itemValue!!.leastlength
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_pause)
        } else if (itemValue?.itemtype == 1) {
            viewHolder.state.text = "解压中 ${itemValue?.leastlength}%"
            viewHolder.progressBar.progress = itemValue!!.leastlength
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_pause)
        } else if (itemValue?.itemtype == 3) {
            viewHolder.state.text = "已暂停"
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_start)
            viewHolder.progressBar.progress = itemValue!!.leastlength
        } else if (itemValue?.itemtype == 4) {
            viewHolder.state.text = "已完成"
            viewHolder.state.setTextColor(Color.parseColor("#01D170"))
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_complete)
            viewHolder.progressBar.progress = itemValue!!.leastlength
            viewHolder.progressBar.secondaryProgress = itemValue!!.leastlength
            viewHolder.progressBar.progressDrawable = BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.complete_progress_horizontal)
        } else if (itemValue?.itemtype == 7) {
            viewHolder.state.text = "有新版本"
            viewHolder.state.setTextColor(Color.parseColor("#01D170"))
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_update)
            viewHolder.progressBar.progress = itemValue!!.leastlength
            viewHolder.progressBar.secondaryProgress = itemValue!!.leastlength
            viewHolder.progressBar.progressDrawable = BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.complete_progress_horizontal)
        }
        // A new listener is attached on every bind so that a tap refers to the item currently
        // bound to this holder.
        viewHolder.icon.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                // The item is handed over before run() is called, so run() can read it.
                mListener?.setObject(itemValue)
                mListener?.run()
            }

        })
    }

    private var mListener: Packet? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.map_title_item, parent, false)
        return ViewHolder(itemView)
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_progress_name)
        var state: TextView = itemView.findViewById(R.id.tv_progress_value)
        /**
         * Captured once when the holder is created, before any bind changes the colour, so it
         * keeps the inflated layout's default ColorStateList.
         */
        val stateColors = state.textColors
        var icon: AppCompatImageView = itemView.findViewById(R.id.aiv_download_status)
        var progressBar: ProgressBar = itemView.findViewById(R.id.load_progressbar)
    }
}
