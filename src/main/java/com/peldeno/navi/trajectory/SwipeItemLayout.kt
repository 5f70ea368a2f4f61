/*
 * Slides a list row's content left to reveal a menu placed past its right edge, and drives that
 * slide from a RecyclerView touch listener. The menu is the direct LinearLayout children, sized by
 * menuWidth and placed by onLayout. The row is moved only by changing scrollX: dragBy follows the
 * finger, while open and close animate through the OverScroller that computeScroll steps each
 * frame. The listener picks a row on ACTION_DOWN, claims the gesture once it turns horizontal, and
 * on release settles the row by how far it has moved.
 */
package com.peldeno.navi.trajectory

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.OverScroller

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * A list row whose content slides left under the finger to show its menu (the delete button).
 * The menu is every direct LinearLayout child; it is laid out just past the right edge and shown
 * by scrolling the row by its width.
 */
class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val scroller = OverScroller(context)

    /**
     * Uses measured widths, so it is 0 before the first measure pass.
     */
    val menuWidth: Int
        get() {
            var width = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is LinearLayout) width += child.measuredWidth
            }
            return width
        }

    val isOpen get() = scrollX > 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout places every child first; the loop below then moves each LinearLayout just
        // outside the right edge, side by side.
        super.onLayout(changed, left, top, right, bottom)
        var x = width
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is LinearLayout) {
                child.layout(x, 0, x + child.measuredWidth, height)
                x += child.measuredWidth
            }
        }
    }

    fun open() = smoothTo(menuWidth)

    fun close() = smoothTo(0)

    fun dragBy(dx: Int) {
        // Clamped so the row never scrolls right of its rest position or past the whole menu.
        scrollTo((scrollX + dx).coerceIn(0, menuWidth), 0)
    }

    private fun smoothTo(x: Int) {
        // Starts from the current scrollX, so a close during a drag animates back from wherever
        // the row is.
        scroller.startScroll(scrollX, 0, x - scrollX, 0)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    /**
     * Added to a RecyclerView: a horizontal drag on a SwipeItemLayout row slides it, a release
     * past half the menu leaves it open, and a touch on another row closes the open one.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var item: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val view = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    val open = item
                    dragging = false
                    // A touch on any other row while one is open only closes it: returning true
                    // claims the gesture, and item is nulled so onTouchEvent ignores the rest.
                    if (open != null && open != view && open.isOpen) {
                        open.close()
                        item = null
                        return true
                    }
                    item = view
                    downX = e.x
                    downY = e.y
                    lastX = e.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(e.x - downX)
                    // A drag counts only once it passes the touch slop and is more horizontal than
                    // vertical; until then vertical list scrolling is left alone.
                    if (!dragging && item != null && dx > touchSlop && dx > abs(e.y - downY)) {
                        dragging = true
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    return dragging
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val row = item ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Moving left gives a positive step: lastX 300 and x 280 scroll the row 20 px
                    // further open.
                    row.dragBy((lastX - e.x).toInt())
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // With a 200 px menu, a release at scrollX 120 is past 100 and opens it; at 80
                    // it closes.
                    if (row.scrollX > row.menuWidth / 2) row.open() else row.close()
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
