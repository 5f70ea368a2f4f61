/*
 * Outlines text by first drawing the same string with a black stroke paint, then letting the text
 * view draw its normal glyphs over it. The stroke paint is created on the first draw and copies
 * the text size only at that moment.
 */
package com.peldeno.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 描边文字
 */
class StrokeTextView : AppCompatTextView {

    private var borderText: Paint? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        if (borderText == null) {
            borderText = Paint()
            borderText?.textSize = getPaint().textSize
            borderText?.textAlign = Paint.Align.LEFT
            borderText?.alpha = 200
            borderText?.style = Paint.Style.STROKE
            borderText?.color = Color.BLACK
            borderText?.setStrokeWidth(5F)
        }
        //获取文字boundary
        val bounds = Rect()
        // These bounds position the outline. An x of -bounds.left puts the glyph edge at 0, and
        // the baseline centers the glyph box: top -30, height 40 and view height 60 give 30 + 10 +
        // 1 = 41.
        paint?.getTextBounds(getText().toString(), 0, getText().toString().length, bounds)

        //起始点坐标为左边缘的中点(去除文字的左侧空白)
        canvas?.drawText(
            getText().toString(), -bounds.left.toFloat(),
            (-bounds.top + (this.getMeasuredHeight() - bounds.height()) / 2 + 1).toFloat(), borderText!!
        )
        // This runs after the outline, so the regular text covers the stroke's inner half.
        super.onDraw(canvas)
    }
}
