/*
 * One list entry that reports its view type, builds a holder or a bare view, and binds itself to a
 * holder.
 */
package com.peldeno.listview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface BaseViewItem {
    fun getViewType():Int;
    fun createView(parent:ViewGroup):View?
    fun createViewHolder(parent:ViewGroup):RecyclerViewHolder?
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
