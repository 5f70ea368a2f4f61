/*
 * Builds a row of choices for one ItemValue setting: a title followed by one text cell per option
 * inside an ItemCheckView, wrapped in a padded LinearLayout. All the work happens in
 * createViewHolder, which also marks the option whose value equals the item's current value;
 * onBindViewHolder changes nothing. When the user picks a cell, the chosen option's value and the
 * item key are written into packet and the packet is run. packet must therefore be assigned before
 * the row is used, or the choice goes nowhere.
 */
package com.peldeno.navi.layer.item

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.LibManager
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.view.ItemCheckView

class LayerCheckItem(context: Context?, value: ItemValue?) : ItemValueView(context, value) {
    var packet: Packet? = null

    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
    }

    /**
     * Makes one small, grey, centred option cell. The default label is used only when the argument
     * is left out.
     */
    fun getTextView(name: String? = "静音"): TextView {
        val textview = TextView(context)
        textview.text = name
        textview.textSize = 14f
        textview.gravity = Gravity.CENTER
        textview.setTextColor(Color.GRAY)
        return textview
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder? {
        val linear = LinearLayout(context)
        // Side padding is the LibManager density value times 20, truncated to whole pixels; a
        // value of 1.5 gives 30 pixels on each side.
        val x = (LibManager.getInstance().getDensityDPI(getContext()) * 20).toInt()
        val y = (LibManager.getInstance().getDensityDPI(getContext()) * 20).toInt()
        linear.setPadding(x, 0, y, 0)
        val view = ItemCheckView(context!!)
        view.setSimulate(getItemValue()!!.isFocusable())
        view.setPadding(0, 0, 0, 0)
        view.bgres = R.drawable.btn_grey_radius_40
        view.checkres = R.drawable.btn_green_radius_40
        val title = TextView(context!!)
        title.setTextColor(Color.BLACK)
        title.text = getItemValue()!!.name
        title.textSize = 18f
        title.setBackgroundColor(Color.WHITE)
        view.addView(title)
        if (getItemValue() != null) {
            for (i in 0 until getItemValue()!!.options!!.size) {
                val value = getItemValue()!!.options!!.get(i)
                val name = value.name
                // the title view takes the first slot, so options start at index 1
                if (value.value == getItemValue()?.value) {
                    view.checkindex = i + 1
                }
                view.addView(getTextView(name))
            }
        }
        // The callback's index is used directly as the position in options, and an index at or
        // past the options count is ignored.
        view.setCheckListen { v: String, index: Int ->
            if (getItemValue() != null && index < getItemValue()!!.options!!.size) {
                val value = getItemValue()!!.options!!.get(index)
                packet?.setObject(value.value)
                packet?.value = getItemValue()!!.key
                packet?.run()
            }
        }
        linear.addView(view)
        return ViewHolder(linear)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var linearLayout: LinearLayout

        init {
            linearLayout = view as LinearLayout
        }
    }
}
