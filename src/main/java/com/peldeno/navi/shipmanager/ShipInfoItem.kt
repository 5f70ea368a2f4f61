/*
 * Renders one editable ship-detail row: a label from the ItemValue's value, a unit or hint text
 * from hint, and an EditText seeded from the item's name. Typing writes the text back into the
 * ItemValue through setName, so the item holds the entered data for the caller to read.
 * isFocusable decides whether the field can be edited, and releasing the enter key clears focus.
 */
package com.peldeno.navi.shipmanager

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class ShipInfoItem : ItemValueView {
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    private var mListener: ClickItemListener? = null

    override fun getViewType(): Int {
        return this.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        viewHolder.name!!.text = itemValue!!.value
        // Only these two labels switch the field to plain text input; other rows keep the input
        // type set in the layout.
        if (viewHolder.name!!.text == "船舶名称" || viewHolder.name!!.text == "MMSI号") {
            viewHolder.editShipInfo!!.inputType = InputType.TYPE_CLASS_TEXT
        }
        viewHolder.hint!!.text = itemValue!!.hint
        // The previous bind's watcher is removed before setText, so the seeding is not reported as
        // an edit and watchers do not pile up across binds.
        viewHolder.textWatcher?.let { viewHolder.editShipInfo!!.removeTextChangedListener(it) }
        viewHolder.editShipInfo!!.setText(itemValue!!.name)
        // A non-focusable item shows a disabled field on a plain white background, while a
        // focusable one is enabled with the ship_add_bg drawable.
        if (!itemValue!!.isFocusable) {
            viewHolder.editShipInfo!!.isEnabled = false
            viewHolder.editBg!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            viewHolder.editShipInfo!!.isEnabled = true
            viewHolder.editBg!!.setBackgroundResource(R.drawable.ship_add_bg)
        }
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Reads the EditText's full text and stores it as the item's name on every change,
            // including when the field is cleared to an empty string.
            override fun afterTextChanged(s: Editable?) {

                val saveInfo = viewHolder.editShipInfo!!.text.toString()
                this@ShipInfoItem.itemValue?.setName(saveInfo)
            }
        }
        // The watcher is stored on the holder so the next bind can remove it.
        viewHolder.textWatcher = watcher
        viewHolder.editShipInfo!!.addTextChangedListener(watcher)
        viewHolder.editShipInfo!!.setOnKeyListener { v, keyCode, event ->
            // Releasing the enter key ends editing of the field
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    viewHolder.editShipInfo!!.clearFocus()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    internal class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var name: TextView? = view.findViewById<View>(R.id.tv_ship_name) as TextView
        var editShipInfo: EditText? = view.findViewById<View>(R.id.et_ship_info) as EditText
        var editBg: View? = view.findViewById(R.id.ship_edit_view)
        var hint: TextView? = view.findViewById<View>(R.id.tv_ship_unit) as TextView
        var textWatcher: TextWatcher? = null

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ship_info_item, parent, false)
        return ViewHolder(view)
    }

}
