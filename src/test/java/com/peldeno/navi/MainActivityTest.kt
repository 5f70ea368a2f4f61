/*
 * Drives MainActivity's start under Robolectric: the agreement dialog on first launch, declining
 * it, and the location permission ask. The agreement is remembered as isAgree in the "navi"
 * preferences. The first test reads that value to show a second launch skips the dialog. The
 * helpers here run the main looper by hand. The last test goes through AppHost instead, which also
 * answers permission asks and delivers GPS fixes.
 */
package com.peldeno.navi

import android.Manifest
import android.os.Looper
import android.content.Context
import android.view.View
import android.widget.TextView
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The start: agreement on first launch, then launcher and startup to the main screen, which asks for the location permission. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Runs before each test, so every test starts with the server running and the UI thread named.
     */
    @Before
    fun server() {
        TestServer.start()
        Looper.getMainLooper().thread.name = "main" // the host's part (AppHost): the UI thread is "main"
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)

    /**
     * Matches on the agreement text itself, so other dialogs that are showing do not count.
     */
    private fun agreementShown(activity: MainActivity) = ShadowDialog.getShownDialogs().any {
        it.isShowing && it.findViewById<TextView>(R.id.tv_agreement_text)?.text?.toString() == activity.getString(R.string.agreement_text)
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // The launcher and startup run on the app's threads and timers.
    private fun untilMain(activity: MainActivity): MainActivity {
        // This waits at most 200 rounds of 50 ms, about 10 s. On timeout it still returns the
        // activity, and assertMainScreen then fails.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            // The main screen is reached once toolViewControl exists and launcherActivity has been
            // cleared. Until then, any launch notice is closed each round.
            if (activity.toolViewControl != null && activity.launcherActivity == null) break
            AppHost.closeNotice(activity)
            Thread.sleep(50)
        }
        return activity
    }

    private fun assertMainScreen(activity: MainActivity) {
        assertNotNull(activity.findViewById<View>(R.id.content_layout))
        assertTrue(activity.mapView is TextureMapView)
        assertTrue(activity.mapView!!.parent != null)
        assertNotNull(activity.mapSDKUtils)
        assertNotNull(activity.findViewById<View>(R.id.bottom_view))
        assertNotNull(activity.findViewById<View>(R.id.view_home))
        assertNotNull(activity.findViewById<View>(R.id.view_mine))
        assertNotNull(activity.findViewById<View>(R.id.aiv_location))
        assertNotNull(activity.findViewById<View>(R.id.view_layer_group))
    }

    @Test
    fun agreeingReachesTheMainScreenAndIsRemembered() {
        val first = launch()
        assertTrue(agreementShown(first))
        val dialog = ShadowDialog.getLatestDialog()
        // Before confirming, the main layout has not been built yet.
        assertNull(first.findViewById<View>(R.id.content_layout))
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Lets the click's posted work run before the preferences are read.
        ShadowLooper.idleMainLooper()
        assertTrue(prefs().getBoolean("isAgree", false))
        assertMainScreen(untilMain(first))

        // Clears the recorded dialogs, so agreementShown sees only what the second launch shows.
        ShadowDialog.reset()
        val second = untilMain(launch())
        assertFalse(agreementShown(second))
        assertMainScreen(second)
    }

    @Test
    fun decliningEndsTheApp() {
        launch()
        // cancel asks once more; cancelling there too reports "0"
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(prefs().getBoolean("isAgree", false))
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun theStartAsksForLocationADenialLeavesTheShipAndAfterAllowAFixMovesIt() {
        // With allow false, AppHost answers the ask with PERMISSION_DENIED.
        val first = AppHost.start(allow = false)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(first).lastRequestedPermission!!.requestedPermissions)
        assertTrue(ShadowToast.showedToast("请授予定位权限！"))
        // This may be null if no marker was ever set. The later check then expects it to stay
        // null.
        val before = AppHost.shipMarker(first)?.latitude
        AppHost.fix(32.2861, 119.4561)
        // Extra looper rounds let any late marker update show before the comparison.
        AppHost.await(10) { null }
        assertEquals(before, AppHost.shipMarker(first)?.latitude)

        // The next launch asks again: 允许. The marker stands at the fix in the map's GCJ-02.
        val second = AppHost.launch()
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(second).lastRequestedPermission!!.requestedPermissions)
        AppHost.fix(32.2861, 119.4561)
        // The expected point comes from the map library's own converter applied to the same GPS
        // fix.
        val at = CoordinateConverter(second).from(CoordinateConverter.CoordType.GPS).coord(LatLng(32.2861, 119.4561)).convert()
        // The two positions count as equal when the summed latitude and longitude differences are
        // below 1e-6 degrees. await keeps polling until the marker gets there.
        assertNotNull(AppHost.await { AppHost.shipMarker(second)?.takeIf { Math.abs(it.latitude - at.latitude) + Math.abs(it.longitude - at.longitude) < 1e-6 } })
    }
}
