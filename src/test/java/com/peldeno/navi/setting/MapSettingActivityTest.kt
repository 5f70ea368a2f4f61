/*
 * Goes from the started app's mine tab into the map settings, taps the 离线数据 row and checks that
 * DownloadSettingActivity opens. Each tap starts from the activity the previous tap opened.
 */
package com.peldeno.navi.setting

import android.view.View
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mine tab's 地图设置: its 离线数据 row opens the offline data screen. */
@RunWith(RobolectricTestRunner::class)
class MapSettingActivityTest {
    @Test
    fun offlineDataOpensItsScreen() {
        val main = AppHost.start()
        main.findViewById<View>(R.id.view_mine).performClick()
        Screen.tap(main.window.decorView, "地图设置")
        val settings = AppHost.opened(main, MapSettingActivity::class.java)
        Screen.tap(settings.window.decorView, "离线数据")
        val offline = AppHost.opened(settings, DownloadSettingActivity::class.java)
        // The offline screen counts as ready once its laid-out views contain the 导航离线数据包 text.
        assertNotNull(AppHost.await { Screen.find(Screen.layout(offline.window.decorView), "导航离线数据包") })
    }
}
