/*
 * Draws its text as a center-aligned StaticLayout in place of the normal TextView rendering.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView

class CenterTextView(context: Context?, attrs: AttributeSet?) :
    TextView(context, attrs) {

    private var myStaticLayout: StaticLayout? = null
    private var tp: TextPaint? = null

    /**
     * Rebuilds the layout on each size change from the current text, size, color and width, so the
     * drawn text is the text as of the last size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initView()
    }

    private fun initView() {
        tp = TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp!!.textSize = textSize;
        tp!!.color = currentTextColor;
        myStaticLayout = StaticLayout(text, tp, width, Layout.Alignment.ALIGN_CENTER, 1F, 0F, false);
    }

    override fun onDraw(canvas: Canvas) {
        myStaticLayout!!.draw(canvas)
    }
}
