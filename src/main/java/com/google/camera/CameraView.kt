/*
 * Shows the preview of a camera opened through android.hardware.Camera on a TextureView, with a
 * text line over it. startPreview opens the camera and sets orientation and the largest sizes; the
 * preview itself starts either at once, when the texture is ready, or later in
 * onSurfaceTextureAvailable. onPause releases the camera, and onResume reopens it with the
 * activity and facing saved by startPreview. rotation, worked out at open time, is used again to
 * turn captured JPEGs.
 */
package com.google.camera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.TextView
import java.io.ByteArrayOutputStream

/**
 * Camera preview on Android's camera API: a TextureView that shows the preview and a text line
 * floating over it.
 */
class CameraView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {
    private val textureView = TextureView(context)
    private val textView = TextView(context)
    private var camera: Camera? = null
    private var activity: Activity? = null
    /**
     * True selects the front camera; kept for onResume.
     */
    private var reversal = false
    /**
     * Degrees by which a captured JPEG is turned so that it matches the preview.
     */
    private var rotation = 0

    /**
     * 预览尺寸, null until a camera is open
     */
    var previewSize: Size? = null
        private set

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textView.visibility = GONE
        // Added after the texture, so the text is drawn above the preview.
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }

    /**
     * Opens the back camera, or the front one when reversal is set, and starts its preview.
     */
    fun startPreview(activity: Activity, reversal: Boolean): Boolean {
        // Saved before the early return so that onResume reuses them.
        this.activity = activity
        this.reversal = reversal
        // An open camera is kept as it is, even if reversal differs from the last call.
        if (camera != null) return true
        val facing = if (reversal) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        var id = -1
        // Takes the first camera with the wanted facing.
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == facing) {
                id = i
                break
            }
        }
        if (id < 0) return false
        // Camera.open throws when the camera is busy or permission is missing; that and a null
        // camera both give false.
        val c = try {
            Camera.open(id)
        } catch (e: RuntimeException) {
            return false
        } ?: return false
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Example: a back camera with orientation 90 on a display at ROTATION_90 gives (90 - 90 +
        // 360) % 360 = 0; a front camera with orientation 270 at ROTATION_0 gives 270.
        rotation = if (reversal) (info.orientation + degrees) % 360 else (info.orientation - degrees + 360) % 360
        // The front camera's preview is mirrored, so it gets the opposite turn: 270 becomes (360 -
        // 270) % 360 = 90.
        c.setDisplayOrientation(if (reversal) (360 - rotation) % 360 else rotation)
        val parameters = c.parameters
        // Picks the size with the most pixels.
        val size = parameters.supportedPreviewSizes?.maxByOrNull { it.width * it.height }
        if (size != null) parameters.setPreviewSize(size.width, size.height)
        val picture = parameters.supportedPictureSizes?.maxByOrNull { it.width * it.height }
        if (picture != null) parameters.setPictureSize(picture.width, picture.height)
        c.parameters = parameters
        // Read back from the camera, which reports the preview size actually in use.
        val preview = c.parameters.previewSize
        previewSize = Size(preview.width, preview.height)
        camera = c
        // With no texture yet, onSurfaceTextureAvailable starts the preview later.
        textureView.surfaceTexture?.let { startCameraPreview(it) }
        return true
    }

    private fun startCameraPreview(surface: SurfaceTexture) {
        val c = camera ?: return
        try {
            c.setPreviewTexture(surface)
            c.startPreview()
        } catch (e: Exception) {
            // Errors are only printed; startPreview has already returned true.
            e.printStackTrace()
        }
    }

    /**
     * screenshot takes the frame shown in the preview, else the camera takes a picture; the
     * callback gets the picture upright with this view's size as the target size.
     */
    fun takePhoto(takePhotoCallback: TakePhotoCallback, screenshot: Boolean) {
        val c = camera
        if (c == null) {
            takePhotoCallback.onError()
            return
        }
        if (screenshot) {
            // Null when the texture is not ready.
            val bitmap = textureView.bitmap
            if (bitmap == null) {
                takePhotoCallback.onError()
                return
            }
            // Pixels row by row, the layout bitmapPixelsFrom expects.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            takePhotoCallback.onTakePhoto(pixels, bitmap.width, bitmap.height)
            return
        }
        try {
            c.takePicture(null, null) { data, _ ->
                try {
                    // The camera stops its preview after takePicture, so it is restarted here; a
                    // failure is ignored.
                    c.startPreview()
                } catch (e: RuntimeException) {
                }
                val bytes = upright(data)
                // width and height are this view's size, not the picture's.
                if (bytes == null) takePhotoCallback.onError() else takePhotoCallback.onTakePhoto(bytes, width, height)
            }
        } catch (e: RuntimeException) {
            takePhotoCallback.onError()
        }
    }

    // The camera writes its JPEG in the sensor's orientation: turn it the way the preview shows it.
    private fun upright(data: ByteArray?): ByteArray? {
        if (data == null || data.isEmpty()) return null
        // With no turn needed, the camera's bytes are returned unchanged.
        if (rotation == 0) return data
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val out = ByteArrayOutputStream()
        // Re-encoding at quality 100 keeps the loss from a second compression small.
        turned.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    /**
     * 更新浮窗: the text floats over the preview; null or empty hides it
     */
    fun updateText(text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Gesture scale 0.1..1 onto the camera's zoom range.
     */
    fun handleScale(scale: Float) {
        // Example: 0.1 maps to 0, 0.55 to 0.5 and 1 to 1; scales below 0.1 give negative values
        // that handleZoom clamps to 0.
        handleZoom((scale - 0.1f) / 0.9f)
    }

    /**
     * zoom 0..1 of the camera's maximum zoom
     */
    fun handleZoom(zoom: Float) {
        val c = camera ?: return
        val parameters = c.parameters
        if (!parameters.isZoomSupported) return
        // Truncates: with maxZoom 30, zoom 0.5 gives 15 and 0.49 gives 14.
        parameters.zoom = (zoom.coerceIn(0f, 1f) * parameters.maxZoom).toInt()
        c.parameters = parameters
    }

    /**
     * ARGB pixels, row by row, into a bitmap
     */
    fun bitmapPixelsFrom(pixelsBuffer: IntArray?, width: Int, height: Int): Bitmap? {
        // createBitmap needs at least width * height pixels, so a short buffer gives null.
        if (pixelsBuffer == null || pixelsBuffer.size < width * height) return null
        return Bitmap.createBitmap(pixelsBuffer, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Releases the camera; onResume opens it again.
     */
    fun onPause() {
        val c = camera ?: return
        // Cleared first, so other calls see no camera from here on.
        camera = null
        c.stopPreview()
        c.release()
    }

    fun onResume() {
        // Null until startPreview has run once.
        val a = activity ?: return
        startPreview(a, reversal)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Starts the preview when startPreview opened the camera before the texture existed.
        startCameraPreview(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the surface.
        camera?.stopPreview()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
