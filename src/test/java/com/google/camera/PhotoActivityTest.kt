package com.google.camera

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.widget.TextView
import app.web.WebViewHelper
import com.peldeno.jsbridge.WebApp
import com.peldeno.navi.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File

/** The page's camera: WebViewJsBridge.openCamera → PhotoActivity → the photo file, handed to the page through the FileProvider. */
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val web = AppHost.start(agree = false)
        val bridge = WebApp.webViewJsBridge!!
        bridge.setWebActivity(web)
        val helper = WebViewHelper()
        val target = helper.createImageFile()
        bridge.openCamera(100, target.path)
        ShadowLooper.idleMainLooper()
        val started = shadowOf(web).nextStartedActivityForResult

        val camera = Robolectric.buildActivity(PhotoActivity::class.java, started.intent).setup()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the watermark's clock shows the date
        camera.get().findViewById<TextView>(R.id.tack).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(camera.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(camera.get().isFinishing)
        assertTrue(target.length() > 0)

        var page: Array<Uri>? = null
        helper.filePathCallback = com.tencent.smtt.sdk.ValueCallback { page = it }
        helper.onActivityResult(started.requestCode, result.resultCode, result.resultIntent, web)
        assertEquals("com.peldeno.navi.fileprovider", page!![0].authority)
        assertTrue(page!![0].path!!.endsWith("/" + target.name))
    }
}
