package com.peldeno.navi

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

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

    /** The 图层 tool button opens the layer drawer; the row named name is tapped (its tile or its switch), then the map beside the drawer. */
    fun layer(activity: MainActivity, name: String) {
        activity.findViewById<View>(R.id.view_layer_group).performClick()
        val row = (AppHost.await { find(layout(activity.window.decorView), name) } ?: throw AssertionError("no layer $name")).parent as View
        (row.findViewById<View>(R.id.view_group) ?: row.findViewById(R.id.aiv_map_switch)).performClick()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, 960f, 0))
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
