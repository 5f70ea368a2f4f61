/*
 * Checks the about screen's update check against the stubbed server, once with installed
 * versionCode 1 and once with 2. about() writes the versionCode into Robolectric's package info
 * and zeroes LibManager's cached field. Only then does it start the app and walk from the mine tab
 * to AboutUsActivity. With code 1, tapping the about row must bring up an UpdateDialog, whose
 * update button leads to a package-install intent and a downloaded apk. With code 2, the same tap
 * must give only the up-to-date toast.
 */
package com.peldeno.navi.setting

import android.content.Intent
import android.view.View
import com.android.utils.LibManager
import com.gartator.appupdate.dialog.UpdateDialog
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine tab's 关于我们 → update check against stubs/server (its apk.json offers version 2 beside version 1). */
@RunWith(RobolectricTestRunner::class)
class AboutUsUpdateTest {
    /** The about screen of an installed versionCode, opened from the started app's mine tab. */
    private fun about(versionCode: Int): AboutUsActivity {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = versionCode
        // LibManager keeps the code it read first
        LibManager::class.java.getDeclaredField("versionCode").apply { isAccessible = true }.setInt(LibManager.getInstance(), 0)
        val main = AppHost.start()
        main.findViewById<View>(R.id.view_mine).performClick()
        Screen.tap(main.window.decorView, "关于我们")
        return AppHost.opened(main, AboutUsActivity::class.java)
    }

    @Test
    fun newerVersionIsOfferedAndDownloaded() {
        val activity = about(1)
        activity.findViewById<View>(R.id.aboutlayout).performClick()
        // Any other latest dialog maps to null, so only an UpdateDialog ends the wait.
        val dialog = AppHost.await { ShadowDialog.getLatestDialog() as? UpdateDialog }!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_update).performClick()

        val install = AppHost.await { shadowOf(activity.application).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Downloads land in cacheDir/apk, and single fails if no file, or more than one, ends with
        // this suffix.
        val apk = File(activity.cacheDir, "apk").listFiles()!!.single { it.name.endsWith("_1.0.1_2.apk") }
        // The downloaded file must hold the same text as the stub server's apk for version 2.
        assertEquals(File("stubs/server/data/apk/navi-2.apk").readText(), apk.readText())
    }

    @Test
    fun sameVersionIsCurrent() {
        val activity = about(2)
        // Clearing earlier toasts keeps a toast from app startup from satisfying the wait below.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.aboutlayout).performClick()
        assertEquals("已经是最新版本", AppHost.await { ShadowToast.getTextOfLatestToast() })
        // Passes when there is no dialog at all or the latest one is of another type.
        assertTrue(ShadowDialog.getLatestDialog() !is UpdateDialog)
    }
}
