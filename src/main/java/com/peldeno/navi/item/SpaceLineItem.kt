/*
 * Renders a spacer bar whose height and background come from the bound ItemValue, drawn by a
 * LineView with no insets.
 */
package com.peldeno.navi.item

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.LibManager
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder

class SpaceLineItem : ItemValueView {
    private var dpHeight = 1
    private var color = 0
    private var left = 0
    private var right = 0
    private var bgcolor = 0
    constructor(context: Context?,value: ItemValue?) : super(context,value){
    }

    override fun getViewType(): Int {
        return hashCode()
    }

    /**
     * color, left and right are never changed, so the bar is always drawn in color 0 across the
     * full width.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderAlter = holder as ViewHolder
        // A missing itemValue or length falls back to a height of 1.
        dpHeight = itemValue?.length?:1
        val valuecolor = itemValue?.valuecolor
        // Only strings starting with '#' are parsed. Otherwise bgcolor keeps the value from an
        // earlier bind, which starts at 0. A malformed '#' string makes Color.parseColor throw
        // IllegalArgumentException.
        if (valuecolor != null && valuecolor.startsWith("#")){
            bgcolor = Color.parseColor(valuecolor)
        }
        // The height is multiplied by the density factor and rounded to whole pixels. Example: length 2
        // with a factor of 2.75 gives 5.5, rounded to 6 pixels.
        holderAlter.view.setData(left,right,(dpHeight * LibManager.getInstance().getDensityDPI(context) + 0.5f).toInt(),color,bgcolor)
    }


    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val lineView = LineView(parent.context)
        return ViewHolder(lineView)
    }

    private class ViewHolder(val view: LineView) : RecyclerViewHolder(view){

    }
}
