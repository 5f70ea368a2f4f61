/*
 * Swallows touches that land on certain children while a showing flag is set, and otherwise
 * dispatches touches as a normal ConstraintLayout does. setShowing turns the check on or off.
 * dispatchTouchEvent compares the touch point with each child's visible rectangle, after
 * converting that rectangle into this layout's own coordinates.
 */
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class DispathConstraintLayout : ConstraintLayout {
    /**
     * Starts false, so touches pass through normally until setShowing(true) is called.
     */
    private var showing = false

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // While showing, touches on clickable children (except those tagged "showselect") are consumed here.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (showing) {
            // origin receives this layout's global offset. Each child rectangle is shifted back by
            // it so it matches ev.x/ev.y, which are relative to this view. Example: if the layout
            // sits at global y=200 and a child starts at global y=250, the child's local top is
            // 50.
            val origin = Point()
            getGlobalVisibleRect(Rect(), origin)
            val count = childCount
            for (z in 0 until count) {
                val child = getChildAt(z)
                val rect = Rect()
                child.getGlobalVisibleRect(rect)
                rect.offset(-origin.x, -origin.y)
                if (rect.contains(
                        ev.x.toInt(),
                        ev.y.toInt()
                    ) && child.id != View.NO_ID && child.isClickable && (child.tag == null || child.tag != "showselect")
                ) {
                    // Children are checked in index order, and the first match consumes the event,
                    // so no child receives it.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
