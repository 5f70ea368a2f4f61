/*
 * Plain holder wrapping a view; its onViewRecycled hook has an empty body.
 */
package com.peldeno.listview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class RecyclerViewHolder(view: View):RecyclerView.ViewHolder(view) {
    fun onViewRecycled(){

    }
}
