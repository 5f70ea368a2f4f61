package com.peldeno.navi

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.IInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.peldeno.navi.service.LocationService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part of a start, as Android does it on a device: the UI thread is named "main", the
 * location permission is granted, LocationService is created when the app first binds or starts
 * it, its binder goes to the app's bindService and each startService reaches it as onStartCommand,
 * the manifest's content providers are created as the process starts. Used by the start (StartApp)
 * and the tests that run the app from MainActivity.
 */
object AppHost {
    var service: LocationService? = null
    private var started: Intent? = null

    /** MainActivity from the launcher icon: agrees, accepts the data download when asked and waits for the main screen. */
    fun start(download: Boolean = true): MainActivity {
        Looper.getMainLooper().thread.name = "main"
        TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The process start creates the manifest's content providers (androidx.startup's starts WorkManager).
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), object : Binder() {
            override fun queryLocalInterface(descriptor: String): IInterface? = service().onBind(null).queryLocalInterface(descriptor)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (!app.getSharedPreferences("navi", Context.MODE_PRIVATE).getBoolean("isAgree", false)) {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        }
        await { activity.toolViewControl?.takeIf { activity.launcherActivity == null } }
        val prompt = activity.configJsonDownloadDialog?.dialog
        if (download && prompt != null && prompt.isShowing) {
            prompt.findViewById<View>(R.id.confirm).performClick()
            // The prompt closes 5 s after the service reports 100 %.
            await(1200) { activity.takeIf { it.configJsonDownloadDialog == null } }
        }
        return activity
    }

    private fun service(): LocationService = service ?: Robolectric.buildService(LocationService::class.java).create().get().also { service = it }

    /** Runs the main thread and the app's threads until read gives a value, passing each startService on. */
    fun <T> await(steps: Int = 200, read: () -> T?): T? {
        val app = RuntimeEnvironment.getApplication()
        for (i in 0 until steps) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            // bindService and startService record the same intent: it starts the service once.
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                if (intent.component?.className != LocationService::class.java.name || intent === started) continue
                started = intent
                service().onStartCommand(intent, 0, 1)
            }
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read()
    }

    /** A GPS fix from the device's receiver, the app's location interval (2 s) after the last one. */
    fun fix(latitude: Double, longitude: Double) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        fix.latitude = latitude
        fix.longitude = longitude
        fix.accuracy = 5f
        fix.time = System.currentTimeMillis()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        await(5) { null }
    }
}
