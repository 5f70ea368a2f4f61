package com.peldeno.navi

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.IInterface
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.service.LocationService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The host's part of a start, as Android does it on a device: the UI thread is named "main", a
 * screen's permission ask is answered as the user's tap on 允许 (or 拒绝) answers it, LocationService
 * is created when the app first binds or starts it, its binder goes to the app's bindService and
 * each startService reaches it as onStartCommand, the manifest's content providers are created as
 * the process starts. Used by the start (StartApp) and the tests that run the app from MainActivity.
 */
object AppHost {
    var service: LocationService? = null
    /** The last intent LocationService was started with. */
    var started: Intent? = null
        private set
    /** The user's answer to the permission dialogs: 允许 (true) or 拒绝. */
    private var allow = true
    /** The screens the host started, whose permission asks it answers. */
    private val screens = ArrayList<Activity>()
    private val answered = HashSet<Any>()

    /** The process starts, then MainActivity from the launcher icon (launch). */
    fun start(download: Boolean = true, agree: Boolean = true, allow: Boolean = true): MainActivity {
        Looper.getMainLooper().thread.name = "main"
        TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        screens.clear() // a class's earlier test may have left its screens
        // The process start creates the manifest's content providers (androidx.startup's starts WorkManager).
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), object : Binder() {
            override fun queryLocalInterface(descriptor: String): IInterface? = service().onBind(null).queryLocalInterface(descriptor)
        })
        // Robolectric's package parser skips API 33's android:enableOnBackInvokedCallback: an activity that opts in gets it here.
        Regex("<activity[^>]*android:name=\"([^\"]+)\"[^>]*android:enableOnBackInvokedCallback=\"true\"").findAll(File("src/main/AndroidManifest.xml").readText()).forEach {
            val info = app.packageManager.getActivityInfo(ComponentName(app, it.groupValues[1]), PackageManager.GET_META_DATA)
            info.privateFlags = info.privateFlags or ActivityInfo.PRIVATE_FLAG_ENABLE_ON_BACK_INVOKED_CALLBACK
            shadowOf(app.packageManager).addOrUpdateActivity(info)
        }
        return launch(download, agree, allow)
    }

    /** MainActivity from the launcher icon: agrees (agree false leaves the agreement open), answers the permission dialogs (allow), accepts the data download when asked and waits for the main screen. */
    fun launch(download: Boolean = true, agree: Boolean = true, allow: Boolean = true): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        this.allow = allow
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { screens.add(it) }
        if (!agree) return activity
        if (!app.getSharedPreferences("navi", Context.MODE_PRIVATE).getBoolean("isAgree", false)) {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        }
        await { activity.toolViewControl?.takeIf { activity.launcherActivity == null } ?: null.also { closeNotice(activity) } }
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
                val name = intent.component?.className ?: continue
                if (name != LocationService::class.java.name) {
                    // The app's other services start as Android starts them.
                    Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().startCommand(0, 1)
                    continue
                }
                if (intent === started) continue
                started = intent
                service().onStartCommand(intent, 0, 1)
            }
            // The permission dialog of a new ask: the user's tap grants (or not), then the screen hears the answer.
            for (screen in screens) {
                val ask = shadowOf(screen).lastRequestedPermission?.takeIf { answered.add(it) } ?: continue
                // The system's permission dialog is the screen the ask started (for a result).
                val dialog = "android.content.pm.action.REQUEST_PERMISSIONS"
                if (shadowOf(app).peekNextStartedActivity()?.action == dialog) shadowOf(app).nextStartedActivity
                if (shadowOf(screen).peekNextStartedActivityForResult()?.intent?.action == dialog) shadowOf(screen).nextStartedActivityForResult
                if (allow) shadowOf(app).grantPermissions(*ask.requestedPermissions)
                val answer = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { answer })
            }
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read()
    }

    /** The back key as Android 13+ hands it on: to the window's top OnBackInvokedCallback where the activity opts in, else to onKeyUp. */
    fun back(activity: Activity) {
        val top = activity.window.decorView.viewRootImpl?.onBackInvokedDispatcher?.topCallback
        if (top != null) top.onBackInvoked()
        else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        await(5) { null }
    }

    /** A GPS fix from the device's receiver. */
    fun fix(latitude: Double, longitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = latitude
        fix.longitude = longitude
        fix.accuracy = 5f
        fix.time = System.currentTimeMillis()
        // A receiver's fixes come seconds apart, each stamped with the elapsed time (listeners ask for a 2 s interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        await(5) { null }
    }

    /** Where the map's own location marker stands (the stand-in keeps it in a private field). */
    fun shipMarker(activity: MainActivity): Location? =
        AMap::class.java.getDeclaredField("myLocation").apply { isAccessible = true }.get(activity.mapView!!.map) as Location?

    /** From the second start on, the served config's launch notice waits for its "关闭". */
    fun closeNotice(activity: Activity) {
        val tips = activity.findViewById<View>(R.id.lb_msg_content)?.parent as ViewGroup? ?: return
        (0 until tips.childCount).map { tips.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == "关闭" }?.performClick()
    }

    /** Taps the row or card named name in a list of the screen. */
    fun tap(activity: Activity, name: String) {
        fun index(list: RecyclerView) = (list.adapter as? RecyclerViewAdapter)?.itemdata?.indexOfFirst { (it as? ItemValueView)?.itemValue?.name == name } ?: -1
        fun find(v: View): RecyclerView? = if (v is RecyclerView && index(v) >= 0) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = await(400) { find(activity.window.decorView) } ?: throw AssertionError("no row $name")
        laidOut(list).findViewHolderForAdapterPosition(index(list))!!.itemView.performClick()
    }

    /** The list with its rows laid out as on a 1080x1920 screen. */
    fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    /** The screen that from last asked for, started as Android starts it. */
    fun <T : Activity> opened(from: Activity, kind: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        if (intent.component?.className != kind.name) throw AssertionError("started " + intent.component?.className)
        return Robolectric.buildActivity(kind, intent).setup().get().also { screens.add(it) }
    }
}
