/*
 * A ProgressBar that draws its usual bar and then draws a small cursor image over it. Every
 * constructor stores the context and loads the cursor, scaled to 20 by 20 pixels, so onDraw always
 * has a bitmap to use.
 */
package com.peldeno.navi.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import com.peldeno.navi.R

class VerticalSeekBar : ProgressBar {
    private var bitmap: Bitmap? = null
    private lateinit var mContext:Context
    constructor(context: Context) : super(context) {
        mContext = context;
        initBitmap()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context;
        initBitmap()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context;
        initBitmap()
    }

    fun initBitmap(){
        // Decodes the cursor drawable and scales it to a fixed 20 by 20 pixels.
        bitmap = zoomImg(BitmapFactory.decodeResource(this.resources,R.drawable.lbs_navi_tmcbar_cursor),20,20)
    }
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The cursor is always drawn at the top-left corner; its position does not follow the
        // progress value.
        canvas.drawBitmap(bitmap!!,0f,0f, Paint())
    }

    /**
     * @param newWidth 新的宽
     * @param newHeight 新的高
     */
    private fun zoomImg(bm:Bitmap, newWidth:Int, newHeight:Int):Bitmap {
        // This first bitmap is not used; it is replaced by the scaled copy below.
        var bitmap: Bitmap = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888);
        val width:Int = bm.width;
        val height:Int = bm.height;
        // 计算缩放比例
        val scaleWidth:Float = newWidth.div(width.toFloat())
        // The scale factors are the target size over the source size; for example, a 40 by 60
        // source gives 0.5 and about 0.333, which yields 20 by 20.
        val scaleHeight:Float = newHeight.div(height.toFloat())
        // 取得想要缩放的matrix参数
        val matrix:Matrix = Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    override fun getProgress(): Int {
        // Returns the ProgressBar's own progress unchanged.
        return super.getProgress()
    }
}
