package com.peldeno.navi.search

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.find
import com.peldeno.navi.routeTo
import com.peldeno.navi.service.SteadinessService
import com.peldeno.navi.wayinfo.WayInfoBottomItem
import com.peldeno.navi.wayinfo.WayInfoEmptyItem
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.peldeno.listview.RecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route planning from the started main screen after the first download, and the waterway info of its routes. */
@RunWith(RobolectricTestRunner::class)
class PathViewControlTest {
    @Test
    fun theFirstSearchListsRoutesAndWaterwayInfoAnswersEachAsk() {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455) // on 古运河瓜洲段
        assertEquals("京杭运河扬州城区段", activity.routeTo(32.33, 119.474))
        val routes = routeCards(activity)
        val tips = (0 until routes.childCount).map { routes.getChildAt(it).findViewById<TextView>(R.id.tv_tips).text.toString() }
        assertEquals(listOf(SteadinessService.HName, SteadinessService.DName), tips)

        // 船闸 on the first route, then on the other route's tab, then 服务区 in a new ask.
        activity.findViewById<View>(R.id.view_way_info_bg).performClick()
        assertEquals(listOf("施桥船闸"), ask(activity) { tapCard(activity, 0) })
        val tabs = find(activity.window.decorView) { it.id == R.id.path_tab && it.isShown } as ViewGroup
        assertEquals(listOf("施桥船闸"), ask(activity) { tabs.getChildAt(1).performClick() })
        activity.findViewById<View>(R.id.draw_line_info).performClick()
        AppHost.await { activity.pathViewControl?.takeIf { it.wayViewControl == null } }
        Thread.sleep(600) // the button takes a tap only 500 ms after its last (OnPreventClick), as a user's next tap comes
        activity.findViewById<View>(R.id.view_way_info_bg).performClick()
        assertEquals(listOf("施桥水上服务区"), ask(activity) { tapCard(activity, 2) })

        // A new plan from near the end of 古运河城区段: its time shows minutes that round up to 60 as the next hour.
        AppHost.back(activity) // closes the waterway info
        AppHost.back(activity) // leaves route planning
        AppHost.await { activity.takeIf { it.pathViewControl == null } }
        AppHost.fix(32.2995, 119.43015)
        assertEquals("六圩北支线", activity.routeTo(32.34, 119.5184))
        // 高等级优先 goes by 施桥船闸 and 廖家沟, then down 六圩北支线: 19954 m, 119.7 minutes at 10 km/h.
        assertEquals("2小时0分钟", routeCards(activity).getChildAt(0).findViewById<TextView>(R.id.tv_time).text.toString())
    }

    /** The row of route cards once the planned routes are shown. */
    private fun routeCards(activity: MainActivity): LinearLayout = AppHost.await {
        (activity.findViewById<ViewGroup>(R.id.pathresultlist)?.let { find(it) { v -> v is LinearLayout && v.childCount > 0 && v.getChildAt(0).findViewById<View>(R.id.tv_tips) != null } } as LinearLayout?)
    }!!

    /** Taps a category card of the waterway-info popup. */
    private fun tapCard(activity: MainActivity, card: Int) {
        val grid = AppHost.await { shadowOf(activity.application).latestPopupWindow?.contentView?.findViewById<RecyclerView>(R.id.ship_manager_bottom)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 600)
        AppHost.await { grid.findViewHolderForAdapterPosition(card) }!!.itemView.performClick()
    }

    /** Asks for waterway info and reads the places the newest sheet shows on the screen once the wait dialog closes. */
    private fun ask(activity: MainActivity, tap: () -> Unit): List<String> {
        tap()
        AppHost.await { ShadowDialog.getLatestDialog()?.takeIf { !it.isShowing } }
        val lists = ArrayList<RecyclerView>()
        find(Screen.layout(activity.window.decorView)) { v ->
            if (((v as? RecyclerView)?.adapter as? RecyclerViewAdapter)?.itemdata?.any { it is WayInfoBottomItem || it is WayInfoEmptyItem } == true) lists.add(v)
            false
        }
        val rows = lists.last()
        return (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.getGlobalVisibleRect(Rect()) }.mapNotNull { it.findViewById<TextView?>(R.id.tv_info_name)?.text?.toString() }
    }
}
