package com.peldeno.navi.setting

import android.content.Intent
import com.peldeno.navi.signLikeLauncher
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.gartator.appupdate.dialog.UpdateDialog
import com.gartator.appupdate.service.DownloadService
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** About screen → update check against stubs/server (its apk.json offers version 2 beside version 1). */
@RunWith(RobolectricTestRunner::class)
class AboutUsUpdateTest {
    @Before
    fun signed() {
        TestServer.start()
        // the launcher signs every request the same way
        signLikeLauncher()
    }

    private fun installed(versionCode: Int) {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = versionCode
        // LibManager keeps the code it read first
        LibManager::class.java.getDeclaredField("versionCode").apply { isAccessible = true }.setInt(LibManager.getInstance(), 0)
    }

    private fun until(done: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun newerVersionIsOfferedAndDownloaded() {
        installed(1)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.aboutlayout).performClick()
        until { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.btn_update).performClick()

        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1).get()
        var install: Intent? = null
        until { install = shadowOf(service).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val apk = File(RuntimeEnvironment.getApplication().cacheDir, "apk")
            .listFiles()!!.single { it.name.endsWith("_1.0.1_2.apk") }
        assertEquals(File("stubs/server/data/apk/navi-2.apk").readText(), apk.readText())
    }

    @Test
    fun sameVersionIsCurrent() {
        installed(2)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.aboutlayout).performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() !is UpdateDialog)
    }
}
