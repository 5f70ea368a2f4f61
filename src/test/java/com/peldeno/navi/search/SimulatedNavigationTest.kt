package com.peldeno.navi.search

import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.routeTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** 模拟导航 on a planned route: the ship runs along the route by itself and the run ends with 导航结束. */
@RunWith(RobolectricTestRunner::class)
class SimulatedNavigationTest {
    @Test
    fun theSimulationRunsToTheRoutesEnd() {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455) // on 古运河瓜洲段
        activity.routeTo(32.33, 119.474) // 京杭运河扬州城区段
        Screen.tap(activity.window.decorView, "模拟导航")
        val end = AppHost.await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Screen.find(it.window!!.decorView, "导航结束") != null } }
        assertNotNull(end)
        val run = activity.constantlyService!!
        assertEquals(run.points.last(), run.marker!!.position)
    }
}
