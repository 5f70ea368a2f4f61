package com.peldeno.navi

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The first view under root, in drawing order, that test accepts. */
internal fun find(root: View, test: (View) -> Boolean): View? {
    if (test(root)) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
    return null
}

/** The text of the shown view with this id, once it has one. */
internal fun MainActivity.shownText(id: Int): String? =
    (find(window.decorView) { it.id == id && it.isShown && (it as TextView).text.isNotEmpty() } as TextView?)?.text?.toString()

/** A tap on a list row, as the user scrolls to it and taps it. */
internal fun RecyclerView.tapRow(position: Int) {
    scrollToPosition(position)
    AppHost.await { findViewHolderForAdapterPosition(position) }!!.itemView.performClick()
}

/** The shown list whose adapter holds rows, among the activity's views. */
internal fun MainActivity.shownList(test: (RecyclerView) -> Boolean = { true }): RecyclerView = AppHost.await {
    find(window.decorView) { it is RecyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 0 && test(it) } as RecyclerView?
}!!
