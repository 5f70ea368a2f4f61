/*
 * Paints two vertical bands, each lineWidth wide, on the left and right edges. Each band has a
 * horizontal linear gradient that runs from the start color at the outer edge to the end color
 * toward the middle. onDraw builds new shaders and rectangles from the current size and fields on
 * every draw. setColor and setWidth only store values, and these are read at the next draw.
 */
package com.peldeno.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * 绘制渐变
 */
class LinearGradientView(context: Context,
                         attrs: AttributeSet?,
                         defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    private val mPaint = Paint()
    private val mPaintR = Paint()
    private var mStartColor: Int? = Color.parseColor("#80ff0000")
    private var mEndColor: Int? = Color.parseColor("#00000000")
    private var lineWidth: Float? = 100f


    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE

        mPaintR.isAntiAlias = true
        mPaintR.style = Paint.Style.STROKE
    }

    /**
     * JvmOverloads produces the one- and two-argument constructors, and both pass defStyleAttr 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas?) {
        if (mStartColor == null || mEndColor == null) {
            return
        }

        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // CLAMP keeps the end color beyond the gradient span. For example, with lineWidth 100 and
        // width 500, the left band fades over x 0..100 and the right band over x 500..400.
        val gradient = LinearGradient(0f, height, lineWidth!!, height, mStartColor!!, mEndColor!!, Shader.TileMode.CLAMP)
        val gradientR = LinearGradient(width, height, width - lineWidth!!, height, mStartColor!!, mEndColor!!, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, lineWidth!!, height)
        val rectR = RectF(width, 0f, width - lineWidth!!, height)
        mPaint.setShader(gradient)
        // The rectangles are stroked, not filled, with a line as wide as the band, so the stroke
        // centered on each rect edge reaches half a band past it.
        mPaint.strokeWidth = lineWidth!!
        mPaintR.setShader(gradientR)
        mPaintR.strokeWidth = lineWidth!!

        canvas?.drawRect(rect, mPaint)  // 画左半边
        canvas?.drawRect(rectR, mPaintR)  // 画右半边

    }

    /**
     * 设置渐变颜色
     * @param startColor 由.eg "#80ff0000"来指定
     * @param endColor 由.eg "#00000000"来指定
     */
    fun setColor(startColor: Int, endColor: Int) {
        mStartColor = startColor
        mEndColor = endColor
    }

    /**
     * @param w 单位是px
     */
    fun setWidth(w: Float) {
        lineWidth = w
    }
}
