/*
 * A list row with an EditText that writes what the user types back into its ItemValue's name. On
 * bind, the field is filled from name. A single TextWatcher, created on the first bind, is
 * attached while the field has focus. When focus is lost, the watcher is removed and the final
 * text is copied into name, so the edit survives recycling.
 */
package com.peldeno.navi.reply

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

class ReplyWriteItem(itemValue: ItemValue?) : ItemValueView(itemValue) {
    private var textWatcher: TextWatcher? = null
    /**
     * The class hash code is used as the view type, so every ReplyWriteItem shares one type and
     * its holders can be reused among them.
     */
    override fun getViewType(): Int {
        return this.javaClass.hashCode()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    val value = s.toString()
                    val item = itemValue!!
                    item.name = value
                }
            }
        }
        val item = this
        // The stored name is shown again each time the row is bound.
        viewHolder.editText.setText(item.itemValue?.name)
        viewHolder.editText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus: Boolean ->
                if (textWatcher == null) {
                    return@OnFocusChangeListener
                }
                // Losing focus detaches the watcher and saves the current text. Gaining focus
                // attaches the watcher again, so typing updates name as it happens.
                if (!hasFocus) {
                    viewHolder.editText.removeTextChangedListener(textWatcher)
                    item.itemValue!!.name = viewHolder.editText.text.toString()
                } else {
                    viewHolder.editText.addTextChangedListener(textWatcher)
                }
            }
    }

    public override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val context = BaseApplication.getBaseApplication()
        // The row is inflated with the application context rather than the parent's context.
        val view = LayoutInflater.from(context).inflate(R.layout.reply_write_item, parent, false)
        return ReplyWriteItem.ViewHolder(view)
    }

    override fun createView(parent: ViewGroup): View? {
        return null
    }
    private class ViewHolder(view: View) : RecyclerViewHolder(view) {
        var editText: EditText = view.findViewById(R.id.chats_view)
    }
}
