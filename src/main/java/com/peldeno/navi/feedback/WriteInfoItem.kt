/*
 * Shows an editable text field whose text is stored back into the item's name. On bind it detaches
 * any watcher still attached to the recycled holder, then loads the name, the optional numeric
 * input type and the hint. It creates this item's watcher once and reuses it. The watcher is
 * attached only while the field has focus, and the holder records which watcher is attached so a
 * later bind can remove it.
 */
package com.peldeno.navi.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

class WriteInfoItem : ItemValueView {
    /**
     * Created on the first bind and reused for every later bind of this item.
     */
    private var textWatcher: TextWatcher? = null

    constructor(itemValue: ItemValue?) : super(itemValue)

    override fun getViewType(): Int {
        // All instances share one view type, so a holder can be rebound to a different
        // WriteInfoItem.
        return javaClass.hashCode()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as ViewHolder
        // This must run before setText, or the previous item's watcher would fire and copy this
        // item's name into that other item.
        viewHolder.textWatcher?.let { viewHolder.editText.removeTextChangedListener(it) }
        viewHolder.textWatcher = null
        viewHolder.editText.setText(itemValue?.getName())
        if (null== this!!.textWatcher)
            this!!.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    itemValue!!.setName(s.toString())
                }
            }
        // A non-empty input type string is parsed with toInt, so a non-numeric value throws
        // NumberFormatException.
        val inputtype: Boolean =
            itemValue != null && itemValue!!.getInputType() != null && itemValue!!.getInputType().length > 0

        if (inputtype) {
            viewHolder.editText.setInputType(itemValue!!.getInputType().toInt())
        }
        viewHolder.editText.setHint(itemValue?.getHint())

        // A field that already has focus gets no focus-change event, so the watcher is attached
        // here instead.
        if (viewHolder.editText.hasFocus()) {
            viewHolder.editText.addTextChangedListener(this!!.textWatcher)
            viewHolder.textWatcher = this!!.textWatcher
        }
        // The text watcher is only attached while the field has focus; on focus loss the text is stored directly
        viewHolder.editText.setOnFocusChangeListener(OnFocusChangeListener { v, hasFocus ->
            if (null== this!!.textWatcher) return@OnFocusChangeListener
            if (!hasFocus){
                viewHolder.editText.removeTextChangedListener( this!!.textWatcher)
                viewHolder.textWatcher = null
                // The watcher is now detached, so the final text is saved directly.
                itemValue!!.setName(viewHolder.editText.getText().toString())
            }else {
                viewHolder.editText.addTextChangedListener(this!!.textWatcher)
                viewHolder.textWatcher = this!!.textWatcher
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(BaseApplication.getBaseApplication()).inflate(R.layout.write_info_item, parent, false))
    }

    /**
     * Rows are built only through createViewHolder, and this method builds no standalone view.
     */
    override fun createView(parent: ViewGroup): View? {
        return null
    }

    private class ViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        var editText: EditText
        /**
         * Holds the watcher currently attached to editText, so the next bind can remove it.
         */
        var textWatcher: TextWatcher? = null

        init {
            editText = itemView.findViewById(R.id.chats_view) as EditText
        }
    }
}
