package com.peldeno.listview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager without reversed layout; it measures to its rows when the list wraps its
 * content.
 */
class WrapLayoutManager(context: Context?, orientation: Int) : LinearLayoutManager(context, orientation, false)
