/*
 * Decides at the start of every touch gesture whether the attached bottom sheet may be dragged. A
 * press landing farther down than length pixels from this layout's top turns dragging off until
 * the gesture ends. setBehavior must be called first; with no behavior set, the touch checks
 * change nothing.
 */
package com.peldeno.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldeno.navi.R

class MyConstraintLayout : ConstraintLayout {
    private var mBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    //按下位置低于此高度时禁止拖动
    private var length: Int = resources.getDimensionPixelOffset(R.dimen.bottom_106)

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    fun setBehavior(mBehavior: BottomSheetBehavior<ConstraintLayout>?) {
        this.mBehavior = mBehavior
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Example: with length 300, a press at y 450 turns dragging off, while a press at y
            // 200 leaves it unchanged.
            if (length < event.y.toInt()) {
                mBehavior?.isDraggable = false
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Dragging is switched back on at every release or cancel, so the next press starts from the
            // draggable state.
            mBehavior?.isDraggable = true
        }
        // Every event is passed on here, so children still receive the whole gesture.
        return super.dispatchTouchEvent(event)
    }
}
