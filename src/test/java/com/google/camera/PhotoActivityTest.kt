package com.google.camera

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.webkit.WebChromeClient
import android.widget.TextView
import com.peldeno.jsbridge.askForFiles
import com.peldeno.jsbridge.openedAgreementPage
import com.peldeno.navi.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File

/** A page's watermark photo: its file input → the bridge's camera (PhotoActivity) → the photo file, handed to the page through the FileProvider. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhotoActivityTest.PictureCamera::class])
class PhotoActivityTest {
    /** The device's camera: its picture is a small JPEG. */
    @Implements(Camera::class)
    class PictureCamera : ShadowCamera() {
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val out = ByteArrayOutputStream()
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
            jpeg?.onPictureTaken(out.toByteArray(), null)
        }
    }

    @Test
    fun cameraReturnsThePhotoFileToThePage() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val (web, view) = openedAgreementPage()

        // The page's script: its <input type="file" accept="image/water"> asks the engine for a file.
        var page: Array<Uri>? = null
        askForFiles(view, WebChromeClient.FileChooserParams.MODE_OPEN, "image/water", true) { page = it }
        // The camera permission dialog (the host taps 允许), then the camera screen.
        val started = AppHost.await { shadowOf(web).nextStartedActivityForResult }!!
        val camera = Robolectric.buildActivity(PhotoActivity::class.java, started.intent).setup()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the watermark's clock shows the date
        camera.get().findViewById<TextView>(R.id.tack).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(camera.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(camera.get().isFinishing)
        val photo = File(started.intent.getStringExtra("output")!!)
        assertTrue(photo.length() > 0)

        // Android hands the camera's result to the page's screen.
        shadowOf(web).receiveResult(started.intent, result.resultCode, result.resultIntent)
        assertEquals("com.peldeno.navi.fileprovider", page!![0].authority)
        assertTrue(page!![0].path!!.endsWith("/" + photo.name))
    }
}
