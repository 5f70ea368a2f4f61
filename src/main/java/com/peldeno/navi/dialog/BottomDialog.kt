/*
 * Shows a list of view items in a dialog, laid out by a horizontal WrapLayoutManager. The list
 * sits either inside a supplied layout that has a recyclerview id or in a RecyclerView built in
 * code. Each constructor fills the list through showList first, then initViews makes the window
 * full width and centred, and lets a touch outside cancel it. With a supplied layout,
 * setContentView must run before showList so that findViewById can find the recyclerview and
 * cancle views. Without one, showList falls back to initView, which sets its own content.
 */
package com.peldeno.navi.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R

class BottomDialog : Dialog {
    private var recyclerview: RecyclerView? = null
    var recyclerViewAdapter: RecyclerViewAdapter? = null

    /**
     * A height of 0 lets the code-built list wrap its content.
     */
    constructor(activity: Activity?, list: ArrayList<BaseViewItem>) : super(activity!!, R.style.public_sortDialog) {
        showList(list, 0)
        initViews()
    }

    constructor(activity: Activity?, list: ArrayList<BaseViewItem>, height: Int) : super(activity!!, R.style.public_sortDialog) {
        showList(list, height)
        initViews()
    }

    constructor(activity: Activity?, list: ArrayList<BaseViewItem>, layoutResID: Int, height: Int) : super(activity!!, R.style.public_sortDialog) {
        setContentView(layoutResID)
        showList(list, height)
        initViews()
    }


    fun initViews() {
        setCanceledOnTouchOutside(true)
        if (window != null) {
            val lp = window!!.attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Replaces the theme's window background with a new ARGB bitmap, whose pixels start
            // out transparent.
            val bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val drawable = BitmapDrawable(BaseApplication.getBaseApplication().resources, bmp)
            window!!.setBackgroundDrawable(drawable)
            window!!.setAttributes(lp)
        }
        setCancelable(true)
    }

    /**
     * This only has an effect when the content layout contains a title TextView. The layout built
     * in code has none, so the call does nothing there.
     */
    fun setTitle(title: String) {
        val titletv = findViewById<View>(R.id.title) as TextView?
        if (titletv != null) {
            titletv.text = title
        }
    }

    private fun initView(height: Int) {
        recyclerview = RecyclerView(context)
        recyclerview!!.setBackgroundColor(Color.WHITE)
        recyclerview!!.overScrollMode = View.OVER_SCROLL_NEVER
        val lv = LinearLayout(context)
        // A positive height fixes the list height in pixels, and 0 or less wraps the content.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, if (height > 0) height else LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.BOTTOM
        lv.addView(recyclerview, lp)
        setContentView(lv)
        // Clicks on the container around the list dismiss the dialog.
        lv.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                this@BottomDialog.dismiss()
            }

        })
    }

    private fun showList(list: ArrayList<BaseViewItem>, height: Int) {
        this.recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        val cancle = findViewById<View>(R.id.cancle) as TextView?
        if (this.recyclerview == null) {
            initView(height)
        }
        if (recyclerview != null) {
            // The adapter and layout manager are only created on the first call, and later calls
            // only swap the items.
            if (recyclerViewAdapter == null) {
                recyclerViewAdapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
                val manager = WrapLayoutManager(BaseApplication.getBaseApplication(), RecyclerView.HORIZONTAL)
                recyclerview!!.setLayoutManager(manager)
                recyclerview!!.adapter = recyclerViewAdapter
            }
            // Clearing before adding makes the adapter show exactly the list that was passed, with
            // no leftover items.
            recyclerViewAdapter!!.itemdata.clear()
            recyclerViewAdapter!!.itemdata.addAll(list)
            recyclerViewAdapter!!.notifyDataSetChanged()
        }
        if (cancle != null) {
            // This calls cancel() rather than dismiss(), so any cancel listener set on the dialog
            // also runs.
            cancle.setOnClickListener { cancel() }
        }
    }


}
