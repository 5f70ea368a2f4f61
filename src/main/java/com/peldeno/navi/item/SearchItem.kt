/*
 * Provides a search row that runs an optional Runnable when tapped. It also has a helper that
 * colors every case-insensitive occurrence of a keyword in a text. The helper does not use the
 * bound view and returns a new SpannableStringBuilder over the given text.
 */
package com.peldeno.navi.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

import java.util.regex.Pattern

class SearchItem : ItemValueView {
    private var mRunnable : Runnable? = null
    constructor(itemValue: ItemValue) : super(itemValue)
    constructor(itemValue: ItemValue, runnable : Runnable) : super(itemValue){
        mRunnable = runnable
    }
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)
    override fun getViewType(): Int {
        return hashCode()
    }

    /**
     * If the item was built with a constructor that takes no Runnable, tapping the row does
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderAlter = holder as ViewHolder
        holderAlter.itemView.setOnClickListener {
            mRunnable?.run()
        }
    }
    /**
     * With isCut true, each character of keyWord is highlighted on its own, so text 'cab' with
     * keyword 'ab' colors both 'a' and 'b'. With isCut false, only the whole keyword is matched,
     * coloring 'ab' in 'cab'.
     */
    fun stringToHighLight(text: String, keyWord: String, isCut : Boolean = false): SpannableStringBuilder {
        val style = SpannableStringBuilder(text)
        try {
            var keywordList: MutableList<String> = mutableListOf<String>()
            // An empty keyWord with isCut true yields no keywords and so no spans.
            if (isCut) {
                for (i in 0 until keyWord.length) {
                    val key = keyWord.substring(i, i + 1)
                    keywordList.add(key)
                }
            } else {
                keywordList = arrayListOf(keyWord)
            }
            val size = keywordList.size
            for (index in 0 until size) {
                val tempStr = keywordList[index]
                var replace = ""
                // Every character that is not a letter or digit gets a backslash before use as a
                // regex. For example "a(b" becomes "a\(b".
                if (tempStr.any { !it.isLetterOrDigit() }) {
                    val chars = tempStr.toCharArray()
                    val count = chars.size
                    for (charIndex in 0 until count) {
                        val c = chars[charIndex]
                        replace = if (!c.isLetterOrDigit()) {
                            replace + "\\" + chars[charIndex]
                        } else {
                            replace + chars[charIndex]
                        }
                    }
                    keywordList[index] = replace
                }
                // The (?i) prefix makes matching case-insensitive, so keyword 'ab' also colors
                // 'AB'.
                val pattern = Pattern.compile("(?i)" + keywordList[index])
                val matcher = pattern.matcher(text)
                // Each match gets its own span in one fixed color, and the matches of every
                // keyword add their own spans.
                while (matcher.find()) {
                    style.setSpan(
                        ForegroundColorSpan(Color.parseColor("#4599F7")),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
        }
        // Any exception during matching is swallowed. The result then keeps whatever spans were
        // set before it, or shows the plain text.
        return style
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false)
        return ViewHolder(view)
    }

    private class ViewHolder(view: View) : RecyclerViewHolder(view){

    }

}
