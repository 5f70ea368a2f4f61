/*
 * Renders one map-download row: a name, a status line, a progress bar and an action icon, all
 * chosen by the item's itemtype. itemtype 5 shows an empty, zeroed row. 0 and 1 show a running
 * percentage, 3 shows a paused state, and 4 and 7 switch to a green label and the "complete" bar
 * style. Any other itemtype leaves the text, icon and progress from whatever was bound to the
 * recycled holder before. A tap on the icon hands the current item to the ClickItemListener, which
 * decides what to do.
 */
package com.peldeno.navi.layer.item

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
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class MapDownloadItem : ItemValueView {
    /**
     * Stays null for the one-argument constructor, in which case icon taps do nothing.
     */
    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue?) : super(itemValue)
    constructor(itemValue: ItemValue?, listener: ClickItemListener?) : super(itemValue) {
        mListener = listener
    }

    /**
     * Note the argument order. Context comes second here but is passed first to the superclass.
     */
    constructor(itemValue: ItemValue?, context: Context?, mListener: ClickItemListener?) : super(
        context,
        itemValue
    ) {
        this.mListener = mListener
    }


    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        // Overwrites the item's index with its current adapter position on every bind.
        itemValue?.setIndex(position)

        viewHolder.name.text = itemValue?.getName()
        // Both the drawable and the text colour are reset first because branches 4 and 7 replace
        // them. Without the reset, a recycled holder would keep the green text and the
        // complete-style bar.
        viewHolder.progressBar.progressDrawable =
            BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.myprogress_horizontal)
        viewHolder.state.setTextColor(viewHolder.stateColors)
        if (itemValue?.getItemtype() == 5) {
            viewHolder.state.text =" "
            viewHolder.icon.setImageResource(R.drawable.ic_map_download)
            viewHolder.progressBar.progress = 0
            viewHolder.progressBar.secondaryProgress = 0
        } else if (itemValue?.getItemtype() == 0) {
            // Percentage and bar both come from getLeastlength. For example, 42 gives the label
            // suffix "42%" and a progress of 42.
            viewHolder.state.text = "下载中 " + itemValue?.getLeastlength() + "%"
            viewHolder.progressBar.progress = itemValue!!.getLeastlength()
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_pause)
        } else if (itemValue?.getItemtype() == 1) {
            viewHolder.state.text = "解压中 " + itemValue?.getLeastlength() + "%"
            viewHolder.progressBar.progress = itemValue!!.getLeastlength()
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_pause)
        } else if (itemValue?.getItemtype() == 3) {
            viewHolder.state.text = "已暂停"
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_start)
            viewHolder.progressBar.progress = itemValue!!.getLeastlength()
        } else if (itemValue?.getItemtype() == 4) {
            viewHolder.state.text = "已完成"
            // The finished state also fills the secondary progress so that the bar looks fully
            // drawn in the complete style.
            viewHolder.state.setTextColor(Color.parseColor("#01D170"))
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_complete)
            viewHolder.progressBar.progress = itemValue!!.getLeastlength()
            viewHolder.progressBar.secondaryProgress = itemValue!!.getLeastlength()
            viewHolder.progressBar.progressDrawable =
                BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.complete_progress_horizontal)
        } else if (itemValue?.getItemtype() == 7) {
            viewHolder.state.text = "有新版本"
            viewHolder.state.setTextColor(Color.parseColor("#01D170"))
            viewHolder.icon.setImageResource(R.drawable.ic_map_download_update)
            viewHolder.progressBar.progress = itemValue!!.getLeastlength()
            viewHolder.progressBar.secondaryProgress = itemValue!!.getLeastlength()
            viewHolder.progressBar.progressDrawable =
                BaseApplication.getBaseApplication()!!.getDrawable(R.drawable.complete_progress_horizontal)
        }

        // Reassigned on each bind. It uses itemValue with !!, so a tap throws if the item was
        // cleared.
        viewHolder.icon.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                mListener?.onTapItem(itemValue!!)
            }
        })

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.maplayer_title_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView
        var state: TextView
        var icon: AppCompatImageView
        var progressBar: ProgressBar

        init {
            name = view.findViewById(R.id.tv_progress_name)
            state = view.findViewById(R.id.tv_progress_value)
            icon = view.findViewById(R.id.aiv_download_status)
            progressBar = view.findViewById(R.id.load_progressbar)
        }

        /**
         * Property initializers and init blocks run in declaration order, so this must stay below
         * init, where state is assigned. It captures the layout's original colours so that bind
         * can restore them.
         */
        val stateColors = state.textColors
    }
}
