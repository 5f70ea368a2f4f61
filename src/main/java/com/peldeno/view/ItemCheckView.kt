/*
 * Lays out a titled group of selectable options: child 0 is a title TextView and every later child
 * is an option TextView, with exactly one option highlighted at a time. onMeasure packs the
 * options into rows and stores each row as a Layout, and onLayout then places the title and,
 * through createLayout, every option from those rows. createLayout also records the selected
 * option's highlight rectangle and attaches click handlers. dispatchDraw paints a stretched
 * background behind each row and the highlight before drawing the children. A click moves the
 * highlight, sliding it within a row or jumping to another row, and reports the title text with
 * the zero-based option index.
 */
package com.peldeno.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.utils.LibManager
import com.peldeno.navi.R

import kotlin.math.abs

class ItemCheckView : ViewGroup {
    /**
     * Drawable resource ids for the highlight and the row background; either is drawn only when it
     * resolves to a GradientDrawable.
     */
    var checkres: Int? = null
    var bgres: Int? = null
    /**
     * Must be set before any option is clicked in non-simulated mode, since the click handler
     * invokes it unconditionally.
     */
    private lateinit var checkListen: (String, Int) -> Unit
    /**
     * Holds one rectangle per row, rebuilt in onLayout, into which dispatchDraw stretches the
     * background bitmap.
     */
    private val RectFs = ArrayList<RectF>()
    /**
     * Holds the rows computed by onMeasure; onLayout reads them in order, so measurement must
     * happen before layout.
     */
    private val listlayout = ArrayList<Layout>()
    /**
     * Child index of the selected option, so the default of 1 is the first option because child 0
     * is the title; listeners receive checkindex - 1.
     */
    var checkindex = 1
    private var simulate: Boolean = false//是否是模拟按钮，不操作
    /**
     * Height of an option cell: the tallest option text seen so far plus toppadding on both sides;
     * it also sizes the background bitmap.
     */
    private var itemHeight = 0
    private var minpadding: Float = LibManager.getInstance().getDensityDPI(context)
        .times(40).toFloat()//最小边距
    private var toppadding =
        LibManager.getInstance().getDensityDPI(context).times(10).toInt()//上下边距
    private var titlepadding = LibManager.getInstance().getDensityDPI(context).times(10).toInt()//标题左右边距
    private var boundding = LibManager.getInstance().getDensityDPI(context).times(3).toInt()//背景边距
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    fun setSimulate(f: Boolean) {
        simulate = f
    }

    fun setCheckListen(checkListen: (String, Int) -> Unit) {
        this.checkListen = checkListen
    }

    /**
     * Highlight rectangle at the moment the current slide started, cleared when that slide ends or
     * is cancelled.
     */
    var oldcheckdst: RectF? = null
    /**
     * Current highlight bounds: the selected child's bounds inset by boundding on every side,
     * rewritten on each animation frame.
     */
    private var checkdst: RectF? = null
    private var bgbitmap: Bitmap? = null
    private var checkbitmap: Bitmap? = null
    private var checkdraw: Drawable? = null
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The background bitmap is rendered once at width by itemHeight and then reused for later
        // draws.
        if (bgbitmap == null && width > 0 && bgres != null && itemHeight > 0) {//画背景

            val d = ContextCompat.getDrawable(context, bgres!!)
            if (d is GradientDrawable) {
                bgbitmap = Bitmap.createBitmap(
                    width,
                    itemHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bgbitmap!!)
                d.setBounds(0, 0, bgbitmap!!.width, bgbitmap!!.height)
                d.draw(canvas)
            }
        }
        if (bgbitmap != null) {
            val rect =
                Rect(
                    0,
                    0,
                    bgbitmap!!.width,
                    bgbitmap!!.height
                )
            // Each row rectangle receives the same bitmap, scaled to that row's size.
            for (rectf in RectFs) {
                canvas?.drawBitmap(
                    bgbitmap!!, rect, rectf, null
                )
            }
        }
        // The highlight bitmap is recreated on every pass because checkdst can change size and
        // position while animating.
        if (checkdst != null && checkdst!!.width() > 0 && checkres != null) {
            if (checkdraw == null) {
                checkdraw = ContextCompat.getDrawable(context, checkres!!)
            }
            if (checkdraw is GradientDrawable) {
                checkbitmap = Bitmap.createBitmap(
                    checkdst!!.width().toInt(),
                    checkdst!!.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val bitmapCanvas = Canvas(checkbitmap!!)

                checkdraw?.setBounds(
                    0, 0, checkbitmap!!.width,
                    checkbitmap!!.height
                )
                checkdraw?.draw(bitmapCanvas)
                val rect = Rect(
                    0,
                    0,
                    checkbitmap!!.width,
                    checkbitmap!!.height
                )
                canvas?.drawBitmap(
                    checkbitmap!!, rect, checkdst!!, null
                )
            }
        }
        // Children are drawn last so that option and title text appear on top of the background
        // and highlight.
        super.dispatchDraw(canvas)
    }

    /**
     * Places the title at the top left, then lays out every option row and rebuilds the background
     * rectangles.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val child = getChildAt(0)
        child as TextView
        val tc = child.paint.measureText(
            child.text.toString()
        )
        val wc =
            paddingLeft + tc + titlepadding * 2
        val hc = getStringHeight(
            child.paint
        ) + toppadding * 2
        child.layout(
            paddingLeft, 0,
            wc.toInt(), hc
        )
        RectFs.clear()
        for (layout in listlayout) {
            createLayout(
                layout.start,
                layout.end,
                layout.left,
                layout.top,
                layout.padding,
                toppadding,
                boundding
            )
            val rectF =
                RectF(
                    layout.left.toFloat(),
                    layout.top.toFloat(),
                    layout.itemright,
                    layout.itembottom
                )
            RectFs.add(rectF)
        }
    }

    private var objectAnimator: ValueAnimator? = null
    /**
     * Lays out children start until end in a single row from startleft, advancing left by each
     * child's width, and wires the click handling for each of them.
     */
    private fun createLayout(
        start: Int,
        end: Int,
        startleft: Int,
        starttop: Int,
        padding: Float,
        toppadding: Int,
        boundding: Int
    ) {
        val t = starttop
        var l = startleft
        for (i in start until end) {
            val child = getChildAt(i)
            child as TextView
            val tc = child.paint.measureText(
                child.text.toString()
            )
            // Each cell spans its text plus padding on both sides; for example, text 300 with
            // padding 100 gives width 500.
            val wc =
                l + padding + tc + padding
            val hc = getStringHeight(child.paint)
            child.measure(
                MeasureSpec.makeMeasureSpec(
                    wc.toInt() - l,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    t + hc + toppadding * 2 - t,
                    MeasureSpec.EXACTLY
                )
            )
            child.layout(l, t, wc.toInt(), t + hc + toppadding * 2)
            l = wc.toInt()
            // Only the first layout pass sets the initial highlight, because checkdst is non-null
            // afterwards; the original text color is saved in the tag so it can be restored later.
            if (checkdst == null && checkindex == i) {
                child.setTag(R.id.buttontabview, child.currentTextColor)
                child.setTextColor(Color.WHITE)
                checkdst = RectF(
                    child.left + boundding.toFloat(),
                    child.top + boundding.toFloat(),
                    child.right - boundding.toFloat(),
                    child.bottom - boundding.toFloat()
                )
            }
            val innerI = i
            // A new listener replaces the old one on every layout pass, and innerI captures this
            // child's index.
            child.setOnClickListener {
                if (simulate) return@setOnClickListener//如果是模拟按钮直接return
                if (checkindex == innerI) {//重复点击不重复执行
                    return@setOnClickListener
                }
                // Saves the clicked option's color before it turns white, then restores the
                // previously selected option from its own saved tag.
                child.setTag(R.id.buttontabview, child.currentTextColor)
                (getChildAt(checkindex) as TextView).setTextColor(
                    getChildAt(
                        checkindex
                    ).getTag(R.id.buttontabview) as Int
                )
                checkindex = innerI
                // Tops within 10 px count as the same row, so the highlight slides there;
                // otherwise it jumps.
                if (abs((checkdst!!.top - child.top)) < 10) {//同一行
                    var moveR = true//是否是往右移动
                    val left = checkdst!!.left
                    // For example, with checkdst.left 103 and child.left 400, bl is -297, so the
                    // highlight moves right by 297.
                    val bl = left - child.left//移动的距离
                    //判断最后点击的位置是不是当前的按钮，如果是则取消动画把
                    if (checkdst!!.left > child.left) {//在左边
                        moveR = false
                    } else {//在右边
                        // When moving right while a slide that started at this option is still
                        // running, stop that slide before the new one starts.
                        if (oldcheckdst != null) {
                            if (abs((oldcheckdst!!.left - child.left)) < 10) {
                                objectAnimator?.cancel()
                            }
                        }
                    }
                    // Only one slide runs at a time, and oldcheckdst records where this new slide
                    // starts.
                    objectAnimator?.cancel()
                    oldcheckdst = checkdst!!
                    // With a single value the animator runs from 0 to |bl| over 150 ms.
                    objectAnimator = ValueAnimator.ofFloat(abs(bl))
                    objectAnimator?.duration = 150
                    objectAnimator?.addUpdateListener {
                        // Offsets the captured start left by the animated distance; at the end wl
                        // equals child.left, so the highlight rests at child.left + boundding.
                        var wl = left + it.animatedValue as Float
                        if (!moveR) {
                            wl = left - it.animatedValue as Float
                        }
                        checkdst = RectF(
                            wl + boundding,
                            child.top.toFloat() + boundding,
                            wl + child.width - boundding,
                            child.bottom.toFloat() - boundding
                        )
                        invalidate()
                    }
                    objectAnimator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            oldcheckdst = null
                            // The text turns white only when the slide finishes and this option is
                            // still the selection.
                            if (checkindex == innerI) child.setTextColor(Color.WHITE)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            oldcheckdst = null
                        }

                        override fun onAnimationStart(animation: Animator) {

                        }
                    })
                    objectAnimator?.start()
                } else {
                    // Across rows there is no animation: the text turns white at once and the
                    // highlight jumps to the child.
                    child.setTextColor(Color.WHITE)
                    objectAnimator?.cancel()
                    checkdst = RectF(
                        child.left + boundding.toFloat(),
                        child.top + boundding.toFloat(),
                        child.right - boundding.toFloat(),
                        child.bottom - boundding.toFloat()
                    )
                    invalidate()
                }
                // Reports the title text together with the zero-based option index.
                checkListen.invoke(
                    (getChildAt(0) as TextView)
                        .text.toString(),
                    checkindex - 1


                )
            }
        }
    }

    /**
     * Returns the full line height from the font metrics as bottom minus top, used for the title
     * and every option.
     */
    private fun getStringHeight(paint: Paint): Int {
        val fontMetricsInt = paint.fontMetricsInt
        return fontMetricsInt.bottom - fontMetricsInt.top
    }

    /**
     * Splits the options into rows that each fill the content width, or keeps them on the title's
     * line when they fit, and sets the height to the total accumulated in t.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        listlayout.clear()
        var t = 0
        // Runs first so that measuredWidth is available for the row-width calculations below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            val child = getChildAt(0)
            child as TextView
            val tc = child.paint.measureText(
                child.text.toString()
            )
            val wc =
                paddingLeft + tc + titlepadding * 2
            val hc = getStringHeight(child.paint)
            child.measure(
                MeasureSpec.makeMeasureSpec(
                    (tc + titlepadding * 2).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    hc + toppadding * 2,
                    MeasureSpec.EXACTLY
                )
            )
            t = 0
            var endindex = 1//结束的位置
            var startindex = 1//开始的位置
            // Width available to a full row, excluding left and right padding.
            val maxlayout = measuredWidth - paddingLeft - paddingRight
            var itemwidth = 0f//全部的宽度哦
            var newline = true//是否换行启动
            t += toppadding * 2 + hc
            // Space to the right of the title, used only when every option fits on the title's
            // line.
            var remainwidth = measuredWidth - wc.toInt() - paddingRight//剩余的宽度
            var maxlineheight = 0//一行中的最大高度
            for (i in 1 until childCount) {
                val child = getChildAt(i)
                child as TextView
                val textw = child.paint.measureText(child.text.toString())
                itemwidth += textw
                val h = getStringHeight(
                    child.paint
                )
                // maxlineheight is never reset between rows, so each row's height reflects the
                // tallest option seen up to that point.
                if (h > maxlineheight) {
                    maxlineheight = h

                }
                itemHeight = maxlineheight + toppadding * 2
                // Row width at minimum spacing: the text widths plus 2 * minpadding per option in
                // the current row.
                val lr =
                    itemwidth + minpadding * 2 * (i - startindex + 1)//一行的宽度
                if (lr >= maxlayout) {//大于或者等于全屏的宽度
                    // If this option opens the row, or the overflow is larger than textw minus
                    // minpadding, the row ends after this option. Otherwise this option starts the
                    // next row.
                    if (i == startindex || minpadding > (textw - (lr - maxlayout))) {//4种可能性哦，如果超过的宽度少于左或者右边距小于最小的边距，则缩小左右边距
                        endindex = i + 1
                    } else {
                        endindex = i
                        itemwidth -= textw
                    }
                    // For example, with maxlayout 1000, minpadding 40 and three options of 300,
                    // option 3 overflows by 140 and is moved to the next row, so options 1 and 2
                    // get (1000 - 600) / 4 = 100 on each side.
                    val ww =
                        (maxlayout - itemwidth) / ((endindex - startindex) * 2)//一个按钮的左右边距
                    t += toppadding
                    listlayout.add(
                        Layout(
                            startindex, endindex,
                            paddingLeft,
                            t,
                            ww,
                            (paddingLeft + maxlayout).toFloat(),
                            t + itemHeight.toFloat()
                        )
                    )
                    t += maxlineheight + toppadding
                    startindex = endindex
                    newline = false
                    // A moved option carries its width into the next row's running total.
                    itemwidth = if (endindex > i) 0f else textw
                    t += toppadding
                }
            }
            // No row overflowed, so all options share the title's line, starting at wc and
            // spreading the leftover width evenly.
            if (newline && childCount > 1) {//一排显示哦
                var timeswidth = ((remainwidth - itemwidth) /
                        (childCount - 1) / 2)//单个按钮左右间距加大
                // Offsets the option row vertically by half the difference between the option and
                // title text heights.
                val centery = abs(maxlineheight - hc) / 2//居中单个按钮高度距离
                listlayout.add(
                    Layout(
                        1, childCount, wc.toInt(), centery,
                        timeswidth,
                        (paddingLeft + maxlayout).toFloat(),
                        centery + itemHeight.toFloat()
                    )
                )
            } else if (startindex < childCount) {//最后一列

                // Remaining options form the last row, padded to fill the width; in the example
                // above, option 3 gets (1000 - 300) / 2 = 350 on each side.
                val ww =
                    (maxlayout - itemwidth) / ((childCount - startindex) * 2)//一个按钮的左右边距
                listlayout.add(
                    Layout(
                        startindex, childCount,
                        paddingLeft,
                        t + toppadding,
                        ww,
                        (paddingLeft + maxlayout).toFloat(),
                        t + toppadding + itemHeight.toFloat()
                    )
                )
                t += toppadding
                t += itemHeight
            }
        }
        // The height is the accumulated t: the title plus every row with its spacing, or 0 when
        // the view has no children.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                widthMeasureSpec,
                MeasureSpec.getMode(Integer.MIN_VALUE)
            ),
            MeasureSpec.makeMeasureSpec(
                t,
                MeasureSpec.getMode(MeasureSpec.EXACTLY)
            )
        )
    }
}
