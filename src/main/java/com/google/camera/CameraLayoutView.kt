/*
 * Shows a camera preview with an optional draggable watermark on top, and turns preview frames
 * into cropped, watermarked bitmaps. An OrientationEventListener snaps the device angle to 0, 90,
 * 180 or 270 and stores it in myrotation. That value rotates the watermark against the device,
 * sets the drag limits in the watermark's touch listener, and chooses how createBitmap maps the
 * mark's on-screen position to output pixels. Pinches and quick double taps on the layout adjust a
 * scaleFactor kept between 0.1 and 1, which is passed on through handleScale. Most public methods
 * hand the work to cameraView and return a default value when it is null.
 */
package com.google.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import com.android.utils.BaseApplication
import java.io.FileNotFoundException

/**
 * The CameraView is added in init before anything else, so a watermark added later is drawn above
 * it.
 */
class CameraLayoutView : ViewGroup {
    var cameraView: CameraView? = null
    /**
     * Current zoom scale, kept between 0.1 and 1 by both the pinch and double-tap paths. It starts
     * at the minimum.
     */
    private var scaleFactor = 0.1f
    private var waterMark: View? = null
    private var screenOrientationListener: OrientationEventListener? = null
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Still false while init runs from a constructor, so orientation tracking only starts after
     * setCanRotate(true).
     */
    private var canRotate = false
    /**
     * Last snapped device orientation in degrees (0, 90, 180 or 270). It selects the watermark's
     * rotation, its drag limits and the coordinate mapping in createBitmap.
     */
    private var myrotation = 0
    private var downonetime: Long = 0
    /**
     * Flips on each quick second tap, so successive double taps alternate between adding and
     * removing 0.2.
     */
    private var doublescale = false
    /**
     * Time of the previous ACTION_UP. Zero means there is no recent tap to pair with.
     */
    private var doubleuptime: Long = 0
    /**
     * True while the watermark is being dragged. The watermark's touch listener also returns this
     * value.
     */
    var ismoving = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    /**
     * Runs from every constructor. It adds the CameraView and builds the orientation listener,
     * which stays disabled unless canRotate is already true.
     */
    fun init() {
        cameraView = CameraView(context)
        addView(cameraView)
        screenOrientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                var targetrotation = 0
                // The raw angle only counts when it lies strictly within SENSOR_ANGLE of a right
                // angle. For example, 95 gives 90 and 355 gives 0, while 45 reaches the final
                // return, so angles between the bands keep the previous orientation.
                if (orientation > (360 - SENSOR_ANGLE) || orientation < SENSOR_ANGLE) {
                    targetrotation = 0
                } else if (orientation > (90 - SENSOR_ANGLE) && orientation < (90 + SENSOR_ANGLE)) {
                    targetrotation = 90
                } else if (orientation > (180 - SENSOR_ANGLE) && orientation < (180 + SENSOR_ANGLE)) {
                    targetrotation = 180
                } else if (orientation > (270 - SENSOR_ANGLE) && orientation < 270 + SENSOR_ANGLE) {
                    targetrotation = 270
                } else {
                    return
                }

                // Acts only when the band changes. The placement runs inside the posted block, so
                // it reads width and height when that block runs, not now.
                if (myrotation != targetrotation) {
                    if (waterMark != null) {
                        //水印反向旋转，保持与设备方向一致
                        when (targetrotation) {
                            0 -> {
                                BaseApplication.getBaseApplication().postDelayed({
                                    waterMark?.rotation = 0f
                                    waterMark!!.x = 0f
                                    waterMark!!.y = 0f
                                }, 500)
                            }

                            // Rotated by 270, the mark's visible width and height swap. The x
                            // offset -width/2 + height/2 puts the visible left edge at 0, and y
                            // puts the visible bottom at the layout's bottom. For example, a
                            // 200x50 mark in a 1000-high layout gets x = -75 and y = 875.
                            90 -> {
                                BaseApplication.getBaseApplication().postDelayed({
                                    waterMark?.rotation = 270f
                                    waterMark!!.x =
                                        (-waterMark!!.width / 2 + waterMark!!.measuredHeight / 2).toFloat()
                                    waterMark!!.y =
                                        (height - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                                }, 500)
                            }

                            // Upside down, the mark sits in the bottom-right corner, with no swap
                            // of sides needed.
                            180 -> {
                                BaseApplication.getBaseApplication().postDelayed({
                                    waterMark?.rotation = 180f
                                    waterMark!!.x =
                                        (width - waterMark!!.width).toFloat()
                                    waterMark!!.y =
                                        (height - waterMark!!.measuredHeight).toFloat()
                                }, 500)
                            }

                            // Mirrors the 90 case: the visible right edge meets the layout's right
                            // edge and the visible top meets 0. For example, a 200x50 mark in a
                            // 600-wide layout gets x = 475 and y = 75.
                            270 -> {
                                BaseApplication.getBaseApplication().postDelayed({
                                    waterMark?.rotation = 90f
                                    waterMark!!.x =
                                        (width - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                                    waterMark!!.y =
                                        (waterMark!!.width / 2 - waterMark!!.height / 2).toFloat()
                                }, 500)
                            }

                            else -> {}
                        }
                    }
                }
                // Stored even when there is no watermark, so createBitmap and the drag handler see
                // the current band.
                myrotation = targetrotation
            }
        }
        if (canRotate) {
            screenOrientationListener?.enable()
        }
    }

    /**
     * 设置是否允许自动旋转
     *
     * @param canRotate
     */
    fun setCanRotate(canRotate: Boolean) {
        this.canRotate = canRotate
        if (canRotate) {
            screenOrientationListener?.enable()
        } else {
            // Turning rotation off puts the state back to 0 and moves the mark upright to the
            // top-left at once, the same placement the listener uses for 0.
            myrotation = 0
            waterMark?.rotation = 0f
            waterMark?.x = 0f
            waterMark?.y = 0f
            screenOrientationListener?.disable()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //子view全屏显示
        var i = 0
        while (i < childCount) {
            val child =
                getChildAt(i)
            // Each child is placed at the origin at its measured size. The watermark's position
            // therefore comes only from the x and y values that the rotation and drag code set.
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            i++
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each child is sized from its own layout params against this view's specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is created on the first touch event and reused afterwards.
        if (mScaleGestureDetector == null) {
            mScaleGestureDetector = ScaleGestureDetector(
                context, object : ScaleGestureDetector.OnScaleGestureListener {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        // previousSpan / currentSpan is below 1 when the fingers spread apart,
                        // which raises scaleFactor. For example, a span going from 200 to 250
                        // gives 0.8 and adds 0.12. Pinching in gives a ratio above 1 and lowers
                        // it.
                        val factore = detector.previousSpan / detector.currentSpan
                        scaleFactor += ((1 - factore) * 0.6f)
                        // Values outside the range are clamped and still forwarded. An in-range
                        // value that equals a bound returns without calling handleScale.
                        val ismax = scaleFactor > 1
                        val ismin = scaleFactor < 0.1f
                        if (ismax) {
                            scaleFactor = 1f
                        } else if (ismin) {
                            scaleFactor = 0.1f
                        } else {
                            if (scaleFactor == 0.1f || scaleFactor == 1f) {
                                return true
                            }
                        }
                        handleScale(scaleFactor)
                        return true
                    }

                    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                        return true
                    }

                    override fun onScaleEnd(detector: ScaleGestureDetector) {
                    }
                })
        }
        // Two ACTION_UP events less than 500 ms apart count as a double tap. It steps scaleFactor
        // by 0.2, up and down in turn, then clamps it. For example, from 0.1 the first double tap
        // goes to about 0.3 and the next goes back to about 0.1.
        if (event.action == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - doubleuptime < 500) {
                if (doublescale) {
                    scaleFactor -= 0.2f
                    doublescale = false
                } else {
                    scaleFactor += 0.2f
                    doublescale = true
                }
                if (scaleFactor > 1) {
                    scaleFactor = 1f
                } else if (scaleFactor <= 0.1f) {
                    scaleFactor = 0.1f
                }
                handleScale(scaleFactor)
                // Returning here means the scale detector never sees this event.
                return false
            } else {
                // A single tap records its time. The posted block sets doubleuptime back to 0,
                // which closes the window for a second tap.
                doubleuptime = System.currentTimeMillis()
                BaseApplication.getBaseApplication().postDelayed(456, {
                    doubleuptime = 0
                }, 500)
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            downonetime = System.currentTimeMillis()
            BaseApplication.getBaseApplication().removeMessages(457)
        }
        // Every other event goes to the scale detector, and its result is returned as this view's
        // answer for the event.
        return mScaleGestureDetector!!.onTouchEvent(event)
    }

    /**
     * 开始预览
     *
     * @param activity 当前Activity
     * @param reversal 是否反转
     * @return 是否成功开启
     */
    fun startPreview(
        activity: Activity,
        reversal: Boolean = false,
    ): Boolean {
        return if (cameraView != null) {
            cameraView!!.startPreview(activity, reversal)
        } else {
            false
        }
    }

    /**
     * 拍照
     *
     * @param takePhotoCallback 拍照回调
     * @param screenshot 是否屏幕截屏
     */
    fun takePhoto(takePhotoCallback: TakePhotoCallback, screenshot: Boolean = false) {
        if (cameraView != null) cameraView!!.takePhoto(takePhotoCallback, screenshot)
    }

    /**
     * 预览尺寸
     */
    val previewSize: Size?
        get() = if (cameraView != null) cameraView!!.previewSize else null

    /**
     * 生成bitmap
     *
     * @param bytes        byte
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    fun createBitmap(
        bytes: ByteArray,
        imageWidth: Int,
        imageHeight: Int
    ): Bitmap? {
        //预览尺寸未就绪时直接失败
        cameraView!!.previewSize!!
        val bitmap =
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Size of the decoded image, before cropping.
        val orginWidth = bitmap.width
        val orginHeight = bitmap.height
        val newtargetWidth: Int
        val newtargetHeight: Int
        //旋转90/270时目标宽高互换
        val myRotation = this.myrotation
        if (myRotation == 270 || myRotation == 90) {
            newtargetWidth = imageHeight
            newtargetHeight = imageWidth
        } else {
            newtargetWidth = imageWidth
            newtargetHeight = imageHeight
        }
        // a and b are the width-to-height ratios of the decoded image and of the target. Whichever
        // is wider decides which side gets cropped.
        val a =
            bitmap.width * 1.0 / bitmap.height
        val b =
            newtargetWidth * 1.0 / newtargetHeight
        val rect = Rect()
        // If the source is wider, keep its full height and take a centred strip b × height wide.
        // For example, a 4000x3000 image with a 1080x1920 target (b = 0.5625) keeps x from 1156 to
        // 2843.
        if (a > b) {
//截取原始图片中间宽度
            val cutwidth = (b * orginHeight).toInt()
            // Kotlin's indexed set on Rect calls set(left, top, right, bottom), and the value
            // after the equals sign is the bottom.
            rect[(orginWidth - cutwidth) / 2, 0, (orginWidth - cutwidth) / 2 + cutwidth] =
                orginHeight + 0
        } else {
//截取原始图片中间高度
            val cutheight = (orginWidth / b).toInt()
            // Otherwise keep the full width and a centred band width / b tall.
            rect[0, (orginHeight - cutheight) / 2, orginWidth + 0] =
                (orginHeight - cutheight) / 2 + cutheight
        }
        try {
            // The output has the crop's pixel size. The crop is copied 1:1, so imageWidth and
            // imageHeight set only the aspect ratio, not the resolution.
            val targetBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(targetBitmap)
            val rectF = RectF()
            rectF[0f, 0f, 0 + targetBitmap.width.toFloat()] = 0 + targetBitmap.height.toFloat()
            canvas.drawBitmap(bitmap, rect, rectF, null)
            // The mark is rendered from its view and moved from layout coordinates to output
            // pixels. Each axis is scaled by the canvas size divided by imageWidth or imageHeight.
            if (waterMark != null) {
                val watermarkbitmap = ViewBitmapUtils.viewToBitmap(waterMark!!)
                val src = Rect()
                src[0, 0, 0 + watermarkbitmap.width] = 0 + watermarkbitmap.height
                val markcrect = RectF()
                var ratioy: Float
                var ratiox: Float
                when (myrotation) {
                    // Upright, x and y scale directly. For example, on a 1687-wide canvas with
                    // imageWidth 1080, a mark at x = 100 lands near 156.
                    0 -> {
                        ratioy = (waterMark!!.y * ((canvas.height * 1f) / (imageHeight * 1f)))
                        ratiox = (waterMark!!.x * ((canvas.width * 1f) / (imageWidth * 1f)))
                        markcrect[ratiox, ratioy, ratiox + (canvas.width * 1f) / (imageWidth * 1f) * watermarkbitmap.width] =
                            ratioy + (canvas.height * 1f) / (imageHeight * 1f) * watermarkbitmap.height
                    }

                    // For 90, the distance from the left limit set by the listener becomes the
                    // output's y, and the distance above the bottom limit becomes its x.
                    // imageWidth and imageHeight swap roles in the scale factors, as they did for
                    // the target sides.
                    90 -> {
                        ratioy =
                            (waterMark!!.x - (-waterMark!!.width / 2 + waterMark!!.measuredHeight / 2)) * ((canvas.height * 1f) / (imageWidth * 1f))
                        ratiox =
                            ((height - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat() - waterMark!!.y) * ((canvas.width * 1f) / (imageHeight * 1f))
                        markcrect[ratiox, ratioy, ratiox + (canvas.width * 1f) / (imageHeight * 1f) * watermarkbitmap.width] =
                            ratioy + (canvas.height * 1f) / (imageWidth * 1f) * watermarkbitmap.height
                    }

                    // Mirrors the 90 case: the distance from the right limit gives y, and the
                    // distance below the top limit gives x.
                    270 -> {
                        ratioy = ((width - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat() - waterMark!!.x) * ((canvas.height * 1f) / (imageWidth * 1f))
                        ratiox = (waterMark!!.y - (waterMark!!.width / 2 - waterMark!!.height / 2)) * ((canvas.width * 1f) / (imageHeight * 1f))
                        markcrect[ratiox, ratioy, ratiox + (canvas.width * 1f) / (imageHeight * 1f) * watermarkbitmap.width] =
                            ratioy + (canvas.height * 1f) / (imageWidth * 1f) * watermarkbitmap.height
                    }

                    // Measured from the bottom-right placement, so a mark left in its default
                    // corner lands at the output's top-left.
                    180 -> {
                        ratioy =
                            ((height - waterMark!!.measuredHeight).toFloat() - waterMark!!.y) * ((canvas.height * 1f) / (imageHeight * 1f))
                        ratiox =
                            ((width - waterMark!!.width).toFloat() - waterMark!!.x) * ((canvas.width * 1f) / (imageWidth * 1f))
                        markcrect[ratiox, ratioy, ratiox + (canvas.width * 1f) / (imageWidth * 1f) * watermarkbitmap.width] =
                            ratioy + (canvas.height * 1f) / (imageHeight * 1f) * watermarkbitmap.height
                    }

                    else -> {}
                }
                // The view bitmap is drawn unrotated into markcrect. For any other rotation value,
                // markcrect keeps all-zero bounds.
                canvas.drawBitmap(watermarkbitmap, src, markcrect, null)
            }
            return targetBitmap
        } catch (e: FileNotFoundException) {
        }
        return null
    }

    /**
     * 更新浮窗
     *
     * @param text
     */
    fun updateText(text: String?) {
        if (cameraView != null) cameraView!!.updateText(text)
    }

    /**
     * 缩放处理
     *
     * @param scale
     */
    fun handleScale(scale: Float) {
        if (cameraView != null) cameraView!!.handleScale(scale)
    }

    /**
     * 变焦处理
     *
     * @param zoom
     */
    fun handleZoom(zoom: Float) {
        if (cameraView != null) cameraView!!.handleZoom(zoom)
    }

    /**
     *  像素数组转bitmap
     */
    fun bitmapPixelsFrom(
        pixelsBuffer: IntArray?,
        width: Int,
        height: Int
    ): Bitmap? {
        return if (cameraView != null) {
            cameraView!!.bitmapPixelsFrom(pixelsBuffer, width, height)
        } else {
            null
        }
    }

    /**
     * Pauses the camera view and turns off the orientation listener. Nothing else is released
     * here.
     */
    fun onDestroy() {
        if (cameraView != null) {
            cameraView!!.onPause()
        }
        if (screenOrientationListener != null) {
            screenOrientationListener!!.disable()
        }
    }

    /**
     * 添加水印
     */
    fun addWatherView(view: View) {
        // Only one watermark is tracked. A second call replaces the reference, but the earlier
        // view stays added as a child.
        waterMark = view
        addView(view)
        waterMark?.setOnTouchListener(object : OnTouchListener {

            // Raw touch position and the mark's x and y at ACTION_DOWN. Each move is applied as an
            // offset from these, so the drag does not drift.
            private var downX = 0f
            private var downY = 0f
            private var xingmonextvalueX = 0f
            private var xingmonextvalueY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (waterMark == null) {
                    return false
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates are used because the listener is on the moving view,
                    // whose local coordinates shift as it moves.
                    downX = event.rawX
                    downY = event.rawY
                    xingmonextvalueX = waterMark!!.x
                    xingmonextvalueY = waterMark!!.y
                    return true
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    val changeX: Float = event.rawX - downX
                    val changeY: Float = event.rawY - downY
                    // Upright, the mark is clamped inside the layout. The zero limits are checked
                    // first, so a mark larger than the layout ends at width minus its width.
                    if (myrotation == 0) {
                        waterMark!!.x = xingmonextvalueX + changeX
                        waterMark!!.y = xingmonextvalueY + changeY
                        if (waterMark!!.x < 0) {
                            waterMark!!.x = 0f
                        }
                        if (waterMark!!.y < 0) {
                            waterMark!!.y = 0f
                        }
                        if (waterMark!!.y + waterMark!!.height > height) {
                            waterMark!!.y = (height - waterMark!!.height).toFloat()
                        }
                        if (waterMark!!.x + waterMark!!.width > width) {
                            waterMark!!.x = (width - waterMark!!.width).toFloat()
                        }
                    } else if (myrotation == 90) {
                        //旋转后宽高互换，按旋转后的边界限制位置
                        val oldminX =
                            (-waterMark!!.width / 2 + waterMark!!.measuredHeight / 2).toFloat()
                        // These limits match the listener's 90 and 270 placements. The rotated box
                        // can slide between the layout edges, but its visible sides stop at them.
                        val oldmaxY = (height - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                        val oldmaxX = (width - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                        val oldminY = (waterMark!!.width / 2 - waterMark!!.height / 2).toFloat()
                        waterMark!!.x = xingmonextvalueX + changeX
                        waterMark!!.y = xingmonextvalueY + changeY
                        if (oldminX > waterMark!!.x) {
                            waterMark!!.x = oldminX
                        } else if (oldmaxX < waterMark!!.x) {
                            waterMark!!.x = oldmaxX
                        }
                        if (oldmaxY < waterMark!!.y) {
                            waterMark!!.y = oldmaxY
                        } else if (oldminY > waterMark!!.y) {
                            waterMark!!.y = oldminY
                        }
                    } else if (myrotation == 270) {
                        // Uses the same limits as the 90 case, since both rotations swap the
                        // mark's visible width and height.
                        val oldminX =
                            (-waterMark!!.width / 2 + waterMark!!.measuredHeight / 2).toFloat()
                        val oldmaxY = (height - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                        val oldmaxX = (width - (waterMark!!.width / 2 + waterMark!!.height / 2)).toFloat()
                        val oldminY = (waterMark!!.width / 2 - waterMark!!.height / 2).toFloat()
                        waterMark!!.x = xingmonextvalueX + changeX
                        waterMark!!.y = xingmonextvalueY + changeY
                        if (oldminX > waterMark!!.x) {
                            waterMark!!.x = oldminX
                        } else if (oldmaxX < waterMark!!.x) {
                            waterMark!!.x = oldmaxX
                        }
                        if (oldmaxY < waterMark!!.y) {
                            waterMark!!.y = oldmaxY
                        } else if (oldminY > waterMark!!.y) {
                            waterMark!!.y = oldminY
                        }
                    } else if (myrotation == 180) {
                        // Upside down, the box is not swapped, so the limits are the plain layout
                        // edges, as in the upright case.
                        waterMark!!.x = xingmonextvalueX + changeX
                        waterMark!!.y = xingmonextvalueY + changeY
                        val oldminX = 0f
                        val oldmaxY = (height - waterMark!!.measuredHeight).toFloat()
                        val oldminY = 0f
                        val oldmaxX = (width - waterMark!!.width).toFloat()
                        if (oldminX > waterMark!!.x) {
                            waterMark!!.x = oldminX
                        } else if (oldmaxX < waterMark!!.x) {
                            waterMark!!.x = oldmaxX
                        }
                        if (oldmaxY < waterMark!!.y) {
                            waterMark!!.y = oldmaxY
                        } else if (oldminY > waterMark!!.y) {
                            waterMark!!.y = oldminY
                        }
                    }
                    // Any move counts as a drag, so the listener returns true and keeps receiving
                    // the events.
                    ismoving = true
                } else if (event.action == MotionEvent.ACTION_UP) {
                    ismoving = false
                }
                // Returns true after a move and false after ACTION_UP.
                return ismoving
            }
        })
    }

    companion object {
        /**
         * Width in degrees on each side of 0, 90, 180 and 270 that still counts as that
         * orientation.
         */
        private const val SENSOR_ANGLE = 10
    }
}
