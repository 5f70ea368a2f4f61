/*
 * Receives captured image data from the camera layout, writes it to a file, and reports that
 * file's path to PhotoActivity as an OK result. The file is a cache file named image.png unless
 * the "output" intent extra is present. That extra can be a Uri, resolved through
 * UriUtils.getPath, or a plain path string. The file is written on the calling thread, while the
 * button label, the result and finishing happen on the UI thread.
 */
package com.google.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.android.utils.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class PhotoCaptureCallback(private val activity: PhotoActivity, private val keepOpen: Boolean) :
    TakePhotoCallback {

    /**
     * Builds a bitmap with createBitmap and compresses it as JPEG at quality 100. A
     * FileNotFoundException goes to onError and no result is set.
     */
    override fun onTakePhoto(bytes: ByteArray, width: Int, height: Int) {
        var file = FileUtils.getSDCacheFile("image.png")
        if (activity.intent.hasExtra("output")) {
            var output: Uri? =null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                output = activity.intent.getParcelableExtra("output", Uri::class.java);
            } else{
                output = activity.intent.getParcelableExtra("output")
            }
            // A null parcelable means the extra was stored as a String, so it is used directly as
            // the path.
            if(output==null){
                file = File(activity.intent.getStringExtra("output"))
            }else {
                val path = UriUtils.getPath(activity, output)
                file = File(path!!)
            }
        }
        // Removes any earlier capture at the same path before the stream recreates the file.
        file.delete()
        try {
            FileOutputStream(file!!).use { fos ->
                val bitmap = activity.cameraLayout?.createBitmap(bytes, width, height)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
        } catch (e: FileNotFoundException) {
            onError()
            return
        }
        activity.runOnUiThread({
            activity.takeButton?.setText("拍照")
            var result = Intent();
            result.putExtra("output", file.path);
            activity.setResult(Activity.RESULT_OK, result);
            // When keepOpen is true the result is still set, but the activity stays open for more
            // shots.
            if (!keepOpen) {
                activity.finish()
            }
        })
    }

    /**
     * For raw pixel buffers, the extra is read as a String first and resolved as a Uri only when
     * no string is present.
     */
    override fun onTakePhoto(pixelsBuffer: IntArray, width: Int, height: Int) {
        val bitmap: Bitmap? =
            activity.cameraLayout?.bitmapPixelsFrom(pixelsBuffer, width, height)
        var file = FileUtils.getSDCacheFile("image.png")
        if (activity.intent.hasExtra("output")) {
            val filepath: String? = activity.intent.getStringExtra("output")
                ?: UriUtils.getPath(activity, activity.intent.getParcelableExtra<Uri>("output")!!)
            file = File(filepath!!)

        }
        file.delete()
        FileUtils.saveBitmap(bitmap, file)
        activity.runOnUiThread({
            activity.takeButton?.setText("拍照")
            var result = Intent();
            result.putExtra("output", file.path);
            activity.setResult(Activity.RESULT_OK, result);
            if (!keepOpen) {
                activity.finish()
            }
        })
    }

    /**
     * Posted to the UI thread because the capture path calls it; it only resets the button label
     * and shows a toast.
     */
    override fun onError() {
        activity.runOnUiThread({
            activity.takeButton?.setText("拍照")
            Toast.makeText(activity,"拍照失败",Toast.LENGTH_SHORT).show()
        })
    }
}
