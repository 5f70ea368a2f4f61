/*
 * Draws a filled bar. The whole view is first painted with bgcolor, then a rectangle in color
 * covers the full height between the left and right insets.
 */
package com.peldeno.navi.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class LineView (context: Context?) : View(context) {
    private val paint = Paint()
    private var h = 0
    private var color = 0
    private var left: Int? = 0
    private var right: Int? = 0
    private var bgcolor = 0

    fun setData(left: Int, right: Int, dpHeight: Int, color: Int, bgcolor: Int) {
        this.h = dpHeight
        this.color = color
        this.left = left
        this.right = right
        this.bgcolor = bgcolor
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = color
        canvas.drawColor(bgcolor)
        // Example: a width of 1080 with left 16 and right 16 fills x from 16 to 1064.
        canvas.drawRect(left!!.toFloat(), 0f, (width - right!!).toFloat(), height.toFloat(), paint)
    }

    /**
     * The width comes from the parent's spec, while the height is forced to exactly h pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }
}
