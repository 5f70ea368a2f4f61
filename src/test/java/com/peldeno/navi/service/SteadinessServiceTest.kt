package com.peldeno.navi.service

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.utils.MapUtils
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.find
import com.peldeno.navi.login
import com.peldeno.navi.routeTo
import com.peldeno.navi.router.ResultPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The route search's rules, asked from the started main screen's route planning over the server's network. */
@RunWith(RobolectricTestRunner::class)
class SteadinessServiceTest {
    /** Plans from the ship's position to a long-pressed point; the routes found, else the message shown. */
    private fun plan(activity: MainActivity, lat: Double, lng: Double): Pair<List<ResultPath>, String?> {
        activity.routeTo(lat, lng)
        return AppHost.await {
            val routes = activity.pathViewControl?.pathInfoViews?.map { it.result }.orEmpty()
            val list = activity.findViewById<ViewGroup>(R.id.pathresultlist)
            val message = list?.let { find(it) { v -> v is TextView && v.isShown && v.text.endsWith("航线") } as TextView? }?.text?.toString()
            (routes to message).takeIf { routes.isNotEmpty() || message != null }
        }!!
    }

    @Test
    fun routesGoTheShortestWayWithinTheShipsTonnageAndAFarEndIsReported() {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455) // on 古运河瓜洲段
        val routes = plan(activity, 32.289, 119.504).first // on 六圩支线
        // By 扬州港支线 through the fork N3, not round by 施桥 (N2) and N6.
        val n3 = activity.mapSDKUtils!!.convert(32.279, 119.495)
        val shortest = routes.first { it.typedes == SteadinessService.DName }
        assertTrue(shortest.results.any { MapUtils.calculateLineDistance(it.latLng!![0], it.latLng!![1], n3[0], n3[1]) < 30 })
        activity.onBackPressed()
        AppHost.await { activity.takeIf { it.pathViewControl == null } }

        val far = plan(activity, 32.15, 119.60)
        assertEquals("目的地和起点均附近找不到航线", far.second)
        activity.onBackPressed()
        AppHost.await { activity.takeIf { it.pathViewControl == null } }

        activity.login() // the captain's first ship, 1200 t, is the checked one
        activity.findViewById<View>(R.id.view_home).performClick()
        AppHost.fix(32.285, 119.4708) // on 京杭运河施桥下游段, 2000 t
        assertEquals("由于当前船舶吨位限制，从而无法规划合适航线", plan(activity, 32.289, 119.504).second) // 六圩支线, 300 t
    }
}
