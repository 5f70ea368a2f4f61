/*
 * Shows a full-screen camera preview, takes a photo, and returns the saved file's path as the
 * activity result. onCreate sets the layout and then asks for the camera permission. initCamera
 * runs at once when nothing needs requesting, or later from onRequestPermissionsResult once every
 * requested permission is granted. initCamera puts a CameraLayoutView under the other children,
 * wires the capture button to a PhotoCaptureCallback, and starts a once-per-second clock that
 * writes the date and an optional address into an overlay view. The pause, resume and destroy
 * callbacks are passed on to the camera layout.
 */
package com.google.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.utils.BaseApplication
import com.android.utils.Packet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoActivity : AppCompatActivity() {
    /**
     * Read from the "adress" intent extra; when it is not empty it appears on a second line under
     * the timestamp.
     */
    private var address: String? = null
    internal var takeButton: TextView? = null
    internal var cameraLayout: CameraLayoutView? = null
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Shared by checkPermissions and onRequestPermissionsResult, so only this activity's own
     * request can trigger initCamera.
     */
    private val requestCode: Int = 12345;
    /**
     * Collects the permissions in list that the manifest declares and that are not yet granted. If
     * none remain, run is invoked synchronously; otherwise the system dialog is shown and the
     * outcome arrives in onRequestPermissionsResult.
     */
    private fun checkPermissions(
        activity: Activity,
        list: ArrayList<String>,
        run: Packet,
        requestCode: Int
    ) {
        val packageManager: PackageManager = activity.packageManager
        var packageInfo: PackageInfo? = null
        // If the lookup fails, packageInfo stays null and nothing is requested, so run is invoked
        // as if every permission were granted.
        try {
            packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                packageManager.getPackageInfo(
                    activity.packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                )
            else
                packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        val declaredPermissions: Array<String?>? =
            if (packageInfo == null) null else packageInfo.requestedPermissions

        val permissionsToRequest: MutableList<String> =
            ArrayList()
        // Only permissions declared in the manifest and not yet granted are requested
        if (declaredPermissions != null) for (currentPermission in list) {
            if (declaredPermissions.contains(currentPermission) && ContextCompat.checkSelfPermission(
                    activity, currentPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Background location is added only when the device brand contains "huawei"; on
                // any other brand continue skips it.
                if (currentPermission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                    val brand = Build.BRAND
                    if (brand.lowercase(Locale.ROOT).contains("huawei")) {
                    } else continue
                }
                permissionsToRequest.add(currentPermission)
            }
        }
        // Example: with CAMERA already granted the list is empty, so initCamera runs directly
        // inside onCreate.
        if (permissionsToRequest.isEmpty()) {
            run.run()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest.toTypedArray<String>(),
                requestCode
            )
        }
    }

    /**
     * Re-posts itself every 1000 ms through BaseApplication until the activity is finishing or
     * destroyed, which ends the loop. While the camera layout reports ismoving, the text is left
     * unchanged but the loop keeps going.
     */
    private fun startClock(texttime: TextView) {
        BaseApplication.getBaseApplication().postDelayed(Runnable {
            if (isDestroyed || isFinishing) return@Runnable
            if (cameraLayout != null && !cameraLayout!!.ismoving) {
                if (TextUtils.isEmpty(address)) {
                    texttime.text = "日期:" + dateFormat?.format(Date())
                } else {
                    texttime.text = "日期:" + dateFormat?.format(Date()) + "\n" + address
                }
            }
            startClock(texttime)
        }, 1000)
    }

    private fun initCamera() {
        val rela: RelativeLayout = findViewById<RelativeLayout>(R.id.mainlayout)
        takeButton = findViewById<TextView>(R.id.tack)
        cameraLayout = CameraLayoutView(this)
        var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Index 0 puts the preview behind the views already inflated from photo_layout, such as
        // the capture button.
        rela.addView(cameraLayout, 0, params)
        address = intent.getStringExtra("adress")
        val debug = intent.getBooleanExtra("debug", false)
        val canRotate = intent.getBooleanExtra("canRotate",false)
        cameraLayout?.setCanRotate(canRotate)
        // The "debug" extra becomes the callback's keepOpen flag; when it is true, the activity
        // stays open after a capture instead of finishing.
        takeButton?.setOnClickListener({
            takeButton?.setText("拍照中")
            cameraLayout?.takePhoto(PhotoCaptureCallback(this, debug), false)
        })
        cameraLayout?.startPreview(this)
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        var watherView: View =
            LayoutInflater.from(this).inflate(R.layout.wahertext_layout, null, false)
        val texttime: TextView = watherView.findViewById(R.id.texttime)
        // The overlay's first text update comes only after the first 1000 ms delay.
        startClock(texttime)
        cameraLayout?.addWatherView(watherView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_layout)
        checkPermissions(this, arrayListOf(Manifest.permission.CAMERA), object : Packet() {
            override fun run() {
                initCamera()
            }
        }, requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()

        cameraLayout?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        cameraLayout?.cameraView?.onPause()
    }

    /**
     * initCamera is called only when the request code matches and every result is granted; a
     * denial or an empty result leaves the screen without a camera.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            initCamera()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        cameraLayout?.cameraView?.onResume()
    }
}
