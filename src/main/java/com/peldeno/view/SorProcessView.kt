/*
 * Draws a vertical rounded progress bar with colored interval segments and a square marker icon
 * that moves with the progress. load splits the interval string and updateProgress stores the
 * fraction, and both request a redraw. onDraw derives every size from the view width, then draws
 * the green bar, the segment rectangles above the marker, a gray cover from the marker down, a
 * white outline and finally the icon. The fraction is clamped to 0..1 inside onDraw.
 */
package com.peldeno.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.peldeno.navi.R

class SorProcessView : View {

    /** 区间数据
     * faultIndex,startIndex,endIndex,faultState|…
     */
    private var args: List<String>? = null
    private val paints = mutableMapOf<Int, Paint>()
    private var iconbitmap: Bitmap? = null

    private var progress = 0.0

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    fun load(strs: String) {
        this.args = strs.split("|")
        invalidate()
    }

    /**
     * 更新进度
     */
    fun updateProgress(progress: Double) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Paints are built once, keyed by segment state 1 to 4; key 1 also colors the whole bar.
        if (paints.isEmpty()) {
            paints[1] = Paint().apply {
                isAntiAlias = true
                color = Color.parseColor("#03C871")
            }

            paints[2] = Paint().apply {
                isAntiAlias = true
                color = Color.parseColor("#FAC603")
            }

            paints[3] = Paint().apply {
                isAntiAlias = true
                color = Color.parseColor("#F64335")
            }
            paints[4] = Paint().apply {
                isAntiAlias = true
                color = Color.parseColor("#9A1F18")
            }
        }
        if (progress > 1) {
            progress = 1.0
        } else if (progress < 0) {
            progress = 0.0
        }
        val block = measuredWidth

        if (iconbitmap == null || iconbitmap!!.width != width) {
            // The square icon is sized to the view width and built from proicon whenever that width changes.
            iconbitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            val inBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.proicon)
            val outC = Canvas(iconbitmap!!)
            val src = Rect(0, 0, inBitmap.width, inBitmap.height)
            val dsc = Rect(0, 0, iconbitmap!!.width, iconbitmap!!.height)
            outC.drawBitmap(inBitmap, src, dsc, null)
        }

        // Example with width 100 and height 600: the icon is 100x100, iconHeight 30, iconoffset
        // 12, left 18, right 30 and vh 500, so the bar spans x 30..70 and y 30..530.
        val iconHeight = iconbitmap!!.height * 0.3f
        val iconoffset = iconHeight * 0.4f
        val left = iconHeight - iconoffset
        val right = left + iconoffset
        val vh = height - iconbitmap!!.height  // 减去图标高度，实际要画的长度



        var pl = 1 - progress
        // currH is the marker's y. Progress 0 gives the bar bottom (530 in the example), 1 gives
        // its top (30), and 0.25 gives 405.
        val currH = vh * pl + iconHeight

        //画进度
        val progressRect = RectF(right, iconHeight, block.toFloat() - right, vh + iconHeight)
        canvas?.drawRoundRect(progressRect, (block / 2).toFloat(), block.toFloat() / 2, paints[1]!!)

        if (args != null) {
            args!!.forEach {
                if (it.isEmpty()) {
                    return@forEach
                }
                val str = it.split(",")
                // Fields 1 and 2 are fractions measured up from the bar bottom. Field 3 picks the
                // paint, and a state with no paint draws nothing.
                val start = str[1].toDouble()
                val end = str[2].toDouble()
                val state = str[3].toInt()
                val rect = Rect()
                rect.left = right.toInt()
                rect.right = block - rect.left
                rect.top = (vh - vh * end + iconHeight).toInt()
                rect.bottom = (vh - vh * start + iconHeight).toInt()
                // Only the part above the marker is drawn. For example, start 0.2 and end 0.5 give
                // y 280..430, which is clipped to 280..405 at progress 0.25.
                if (rect.top > currH) {
                    return@forEach
                }
                if (rect.bottom > currH) {
                    rect.bottom = currH.toInt()
                }
                paints[state]?.let { it1 -> canvas?.drawRect(rect, it1) }
            }
        }
        // 画灰色背景
        if (currH >= 0) {
            // The gray is drawn after the segments, so everything from the marker down is covered
            // by it.
            val rect = RectF()
            rect.left = right
            rect.right = block - rect.left
            rect.top = currH.toFloat()
            rect.bottom = progressRect.bottom
            canvas?.drawRoundRect(rect, (block / 2).toFloat(), block.toFloat() / 2, Paint().apply {
                color = Color.parseColor("#4B7397")
            })
        }


        // 全部画一个白色框
        val borderrect = RectF()
        // The stroke is right minus left wide and centered halfway inside left, so its inner edge
        // meets the bar at right. The top inset reuses the left inset.
        val margin = (right - left) / 2
        borderrect.left = left + margin
        borderrect.right = block - borderrect.left
        borderrect.top = borderrect.left
        borderrect.bottom = vh + iconHeight + iconoffset - margin
        val borderPaint = Paint()
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = (right - left)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        canvas?.drawRoundRect(borderrect, (block / 2).toFloat(), block.toFloat() / 2, borderPaint)
        // The icon is drawn last so it sits on top. Its top is iconHeight above the marker, so at
        // progress 0 the icon bottom meets the view bottom, and at progress 1 its top meets y 0.
        canvas?.drawBitmap(
            iconbitmap!!,
            (width / 2 - iconbitmap!!.width / 2).toFloat(),
            (currH - iconHeight).toFloat(),
            null
        )
    }
}
