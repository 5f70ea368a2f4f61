package com.peldeno.baselib

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.LogUtil
import com.peldeno.config.ConfigLoad
import com.peldeno.jsbridge.openedPage
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The config stubs/server serves replaces the packaged one on the first start: its logging sends
 * the log file to uploadFile, the next start shows its notice and, once its image is fetched, the
 * start after that its banner, whose tap opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchBannerTest {
    @Test
    fun servedConfigUploadsTheLogAndShowsItsNoticeThenItsBanner() {
        AppHost.start()
        AppHost.await { ConfigLoad.instance().load("assets://cf/config.json").version.takeIf { it == 2 } }
        // A line of the app's log, as its queues and screens write them on errors.
        LogUtil.e("LaunchBannerTest", "Exception: a line for the log file")
        val log = File(FileUtils.getSDCacheFile("Log/").path)
        val macid = HttpUtils.getSource()!!["macid"]!!
        val sent = AppHost.await {
            File("target/navi-server/files").listFiles()?.firstOrNull { it.name.endsWith("_$macid.json") && it.readText().contains("Exception") }
                ?.takeIf { log.listFiles()!!.none { f -> f.name.endsWith(".txt") } }
        }
        assertTrue("log upload", sent != null)

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notice = AppHost.await { second.findViewById<TextView>(R.id.lb_msg_content) }!!
        assertEquals("长江下游航道维护期间，请注意航行安全。", notice.text.toString())
        AppHost.await { File(FileUtils.getSDCacheFile("picture"), "banner.png").takeIf { it.length() > 0 } }!!

        val third = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Seen before its 5 s are up.
        val banner = (0 until 200).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            third.findViewById<TextView>(R.id.tv_name) ?: null.also { Thread.sleep(50) }
        }!!
        assertEquals("欢迎使用", banner.text.toString())
        val image = (banner.parent.parent as ViewGroup).getChildAt(0)
        assertTrue(image is ImageView)
        // A tap on it opens its weburl.
        image.performClick()
        val (_, page) = openedPage(third)
        assertEquals("http://127.0.0.1:18080/services", shadowOf(page).lastLoadedUrl)
    }
}
