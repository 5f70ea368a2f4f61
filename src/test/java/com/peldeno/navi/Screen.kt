package com.peldeno.navi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter

/** The screen as a user meets it: laid out at a phone's size, its views found and tapped by the words they show. */
object Screen {
    /** Lays a window's views out at 1080 wide (lists bind their visible rows only once laid out). */
    fun layout(root: View, height: Int = 1920): View {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, height)
        return root
    }

    /** The shown text view with this text, once root is laid out. */
    fun find(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps where the text shows: the first view from it outwards that takes taps. */
    fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Waits until the window under root shows the text and taps it. */
    fun tap(root: View, text: String) = tap(AppHost.await { find(layout(root), text) } ?: throw AssertionError("not shown: $text"))

    /** The 图层 tool button opens the layer drawer; the row named name is tapped (its tile, its switch or the row), then the map beside the drawer, which closes it. */
    fun layer(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        val list = com.peldeno.navi.find(root) { it is RecyclerView && it.parent is DrawerLayout } as RecyclerView
        val drawer = list.parent as DrawerLayout
        // The window drawn as the device draws each frame: the drawer slides (and reports itself open) only while drawn.
        val screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        fun frame() = layout(root).draw(Canvas(screen))
        activity.findViewById<View>(R.id.view_layer_group).performClick()
        val text = AppHost.await {
            frame()
            // Once open, the user scrolls the list to the row.
            if (drawer.isDrawerOpen(list)) find(list, name) ?: null.also {
                list.scrollToPosition((list.adapter as RecyclerViewAdapter).itemdata.indexOfFirst { (it as? ItemValueView)?.itemValue?.name == name })
            } else null
        } ?: throw AssertionError("no layer $name")
        val row = text.parent as View
        tap(row.findViewById<View>(R.id.view_group) ?: row.findViewById<View>(R.id.aiv_map_switch) ?: text)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, 960f, 0))
        AppHost.await { frame(); drawer.takeUnless { it.isDrawerVisible(list) } } ?: throw AssertionError("the drawer stays open")
        // The tool button takes a second tap only 500 ms after the first.
        AppHost.await(12) { null }
    }

    /** The mine tab's 去登录, then the login form filled in and sent, as a user logs in. */
    fun login(activity: MainActivity, name: String, password: String) {
        if (activity.findViewById<View>(R.id.tv_login) == null) {
            activity.findViewById<View>(R.id.view_mine).performClick()
            tap(activity.window.decorView, "去登录")
        }
        activity.findViewById<EditText>(R.id.et_phone).setText(name)
        activity.findViewById<EditText>(R.id.et_code).setText(password)
        activity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        activity.findViewById<View>(R.id.tv_login).performClick()
    }
}
