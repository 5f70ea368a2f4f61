package com.peldeno.navi.trajectory

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list row whose content slides left under a horizontal swipe, uncovering its menu (a delete
 * button) at the right end; a swipe right, or a swipe on another row, closes it again.
 */
class SwipeItemLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val menuWidth: Int
        get() = width / 4

    fun open(opened: Boolean) {
        scrollTo(if (opened) menuWidth else 0, 0)
    }

    /**
     * Hands the horizontal swipes of a RecyclerView's rows to the SwipeItemLayout under the finger.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var startScroll = 0
        private var item: SwipeItemLayout? = null
        private var opened: SwipeItemLayout? = null

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    item = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    if (opened != null && opened != item) {
                        opened?.open(false)
                        opened = null
                    }
                    startScroll = item?.scrollX ?: 0
                }
                MotionEvent.ACTION_MOVE -> return item != null && abs(e.x - downX) > touchSlop
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val row = item ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    val x = (startScroll + downX - e.x).toInt().coerceIn(0, row.menuWidth)
                    row.scrollTo(x, 0)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val open = row.scrollX > row.menuWidth / 2
                    row.open(open)
                    opened = if (open) row else null
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
