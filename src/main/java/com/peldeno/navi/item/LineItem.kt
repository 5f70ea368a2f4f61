/*
 * Describes a horizontal bar row and passes its stored insets, height and colors into a LineView
 * each time the row is bound. Fields that a constructor does not set stay 0.
 */
package com.peldeno.navi.item

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewHolder

class LineItem : BaseViewItem {
    private var dpHeight = 0
    private var color = 0
    private var left = 0
    private var right = 0
    private var bgcolor = 0
    var tag = 0

    constructor(dpHeight: Int, color: Int) {
        this.dpHeight = dpHeight
        this.color = color
    }

    constructor(left: Int, right: Int, dpHeight: Int, color: Int) {
        this.dpHeight = dpHeight
        this.color = color
        this.left = left
        this.right = right
    }

    constructor(left: Int, right: Int, dpHeight: Int, color: Int, bgcolor: Int) {
        this.dpHeight = dpHeight
        this.color = color
        this.left = left
        this.right = right
        this.bgcolor = bgcolor
    }

    /**
     * Uses the class's hashCode, so every LineItem shares one view type and their LineView holders
     * can be reused across LineItem rows.
     */
    override fun getViewType(): Int {
        return javaClass.hashCode()
    }

    /**
     * dpHeight is passed on unchanged, and LineView applies it as an exact height in pixels.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as ViewHolder
        holder.view.setData(left, right, dpHeight, color, bgcolor)
    }

    override fun createViewHolder(viewGroup: ViewGroup): RecyclerViewHolder {
        val lineView = LineView(viewGroup.context)
        return ViewHolder(lineView)
    }

    /**
     * The row view comes from createViewHolder, which builds a LineView directly.
     */
    override fun createView(parent: ViewGroup): View? {
        return null
    }

    private class ViewHolder(val view: LineView) : RecyclerViewHolder(view)
}
