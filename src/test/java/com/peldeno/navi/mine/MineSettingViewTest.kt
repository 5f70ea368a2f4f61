/*
 * Checks two rows of the mine tab. 帮助中心 must start the feedback screen. 离线地图 must start the
 * offline-map activity, which is built from its intent. The test waits for 全国概要图, scrolls to 扬州市
 * and taps its download button. The request cannot reach the map provider, so the last toast must
 * report the failed download.
 */
package com.peldeno.navi.mine

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.feedback.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The mine tab's rows: 帮助中心 opens feedback; 离线地图 lists the offline city maps, whose download can't reach AMap's server. */
@RunWith(RobolectricTestRunner::class)
class MineSettingViewTest {
    @Test
    fun helpOpensFeedbackAndOfflineMapsListCities() {
        val main = AppHost.start()
        main.findViewById<View>(R.id.view_mine).performClick()
        Screen.tap(main.window.decorView, "帮助中心")
        // Robolectric records started activities without launching them, so only the intent's
        // target is checked.
        assertEquals(FeedBackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        Screen.tap(main.window.decorView, "离线地图")
        val intent = shadowOf(main).nextStartedActivity
        // The offline screen's class is named as a string and loaded with `Class.forName`.
        assertEquals("com.peldeno.amap.offline.OfflineActivity", intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val offline = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        assertNotNull(AppHost.await { Screen.find(Screen.layout(offline.window.decorView), "全国概要图") })
        // 扬州市 is further down the list: the user scrolls down to it.
        val list = offline.findViewById<RecyclerView>(R.id.rv_content)
        // The Elvis branch scrolls 600 px and yields null, so the await retries until 扬州市 is laid
        // out.
        val city = AppHost.await { Screen.find(Screen.layout(offline.window.decorView), "扬州市") ?: null.also { list.scrollBy(0, 600) } }!!
        (city.parent as View).findViewById<View>(R.id.aiv_download_status).performClick()
        // A block that never yields is used only to let time pass for the failed download before
        // the toast is read.
        AppHost.await(5) { null }
        assertEquals("离线地图下载失败", ShadowToast.getTextOfLatestToast())
    }
}
