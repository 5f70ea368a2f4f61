/*
 * Draws a ring with a filled dot at its centre, both in one colour that setDrawColor changes and
 * repaints. onDraw creates its two paints lazily on the first draw and reapplies the colour on
 * each draw. The ring's diameter is the canvas's smaller side minus 12 dp, inset by half the 2 dp
 * stroke so the stroke stays inside. The dot's radius is 5 dp less than the ring's.
 */
package com.peldeno.navi.web

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class WebCloseView : View {
    private var paint: Paint? = null
    private var centerpaint: Paint? = null
    private var color = Color.BLACK

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, style: Int) : super(
        context,
        attributeSet,
        style
    )

    constructor(context: Context, attributeSet: AttributeSet, style: Int, defStyleRes: Int) : super(
        context,
        attributeSet,
        style,
        defStyleRes
    )

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint == null) {
            paint = Paint()
            paint!!.isAntiAlias = true
            paint!!.strokeWidth = dp2px(2).toFloat()
            paint!!.style = Paint.Style.STROKE
        }
        paint!!.color = color
        if (centerpaint == null) {
            centerpaint = Paint()
            centerpaint!!.isAntiAlias = true
            centerpaint!!.strokeWidth = dp2px(1).toFloat()
            centerpaint!!.style = Paint.Style.FILL
        }
        centerpaint!!.color = color
        val width = canvas.width
        val height = canvas.height
        // For example, a 96 px square canvas at density 2 gives min 72, a ring radius of 36 - 2 =
        // 34 and a dot radius of 34 - 10 = 24.
        val min = min(width, height) - dp2px(12)
        canvas.drawCircle(
            (canvas.width shr 1).toFloat(),
            (canvas.height shr 1).toFloat(),
            min / 2 - paint!!.strokeWidth / 2,
            paint!!
        )
        var innerRadius = (min / 2 - paint!!.strokeWidth / 2 - dp2px(5)).toInt()
        // Small views would produce a zero or negative radius, so the dot is clamped to 1 px.
        if (innerRadius <= 0) {
            innerRadius = 1
        }
        canvas.drawCircle(
            (canvas.width shr 1).toFloat(),
            (canvas.height shr 1).toFloat(),
            innerRadius.toFloat(),
            centerpaint!!
        )
    }

    fun setDrawColor(color: Int) {
        this.color = color
        invalidate()
    }

    private fun dp2px(dp: Int): Int {
        // Truncates the result, so 1 dp at density 1.5 gives 1 px.
        return (dp.toFloat() * resources.displayMetrics.density).toInt()
    }
}
