package com.google.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlin.math.max

object ViewBitmapUtils {
    /**
     * Draws the view, at its laid-out size, into a new bitmap; a view with no size yet (the
     * watermark before its first text) gives one transparent pixel.
     */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
