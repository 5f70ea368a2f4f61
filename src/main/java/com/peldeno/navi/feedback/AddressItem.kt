/*
 * Binds an ItemValue's name into an EditText and writes each edit back into that item's name.
 * Editing is enabled only when the item's isFocusable is true. A tap on the location icon passes
 * the item to an optional listener. The holder keeps the watcher it currently has attached, so the
 * next bind can remove it before reusing the view for another item.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

/**
 * 道路反馈 输入行政区
 */
class AddressItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue: ItemValue) : super(itemValue)

    constructor(itemValue: ItemValue, listener: ClickItemListener) : super(itemValue) {
        mListener = listener
    }

    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.address_item, parent, false)
        return ViewHolder(view, parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // The old watcher is removed before setText. Otherwise setText would fire it and write the
        // new text into whichever item bound this holder before, and watchers would pile up on
        // each rebind.
        viewHolder.textWatcher?.let { viewHolder.name.removeTextChangedListener(it) }
        // No watcher is attached at this point, so loading the text does not write back into the
        // item.
        viewHolder.name.setText(itemValue!!.name)

        // Editability follows isFocusable. The disabled branch sets no hint colour.
        if (itemValue!!.isFocusable) {
            viewHolder.name.isEnabled = true
            viewHolder.name.setHintTextColor(Color.parseColor("#757A7F"))

        } else {
            viewHolder.name.isEnabled = false
        }

        viewHolder.location.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mListener?.onTapItem(itemValue!!)
            }
        })

        val watcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, so itemValue.name always holds the latest text in the
                // field.
                val address = viewHolder.name.text.toString()
                itemValue?.name = address
            }
        }
        // The watcher is stored before it is added so that the next onBindViewHolder can find it
        // and remove it.
        viewHolder.textWatcher = watcher
        viewHolder.name.addTextChangedListener(watcher)
    }

    override fun getViewType(): Int {
        return hashCode()
    }

    class ViewHolder(view: View, var context: Context) : RecyclerViewHolder(view) {
        var name: EditText = view.findViewById(R.id.tv_name)
        val location: AppCompatImageView = view.findViewById(R.id.aiv_address_loc)
        var textWatcher: TextWatcher? = null
    }
}
