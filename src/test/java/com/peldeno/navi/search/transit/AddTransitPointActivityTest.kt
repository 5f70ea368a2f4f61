package com.peldeno.navi.search.transit

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.MapUtils
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.find
import com.peldeno.navi.routeTo
import com.peldeno.navi.shownList
import com.peldeno.navi.shownText
import com.peldeno.navi.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Via points in the started route planning: one added with the add button, then dragged to the top in the edit screen. */
@RunWith(RobolectricTestRunner::class)
class AddTransitPointActivityTest {
    @Test
    fun anAddedViaPointDraggedFirstBecomesTheStartAndIsPlannedFrom() {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455) // on 古运河瓜洲段
        activity.routeTo(32.33, 119.474) // 京杭运河扬州城区段
        val panel = activity.pathViewControl!!
        fun tap(id: Int) = find(activity.window.decorView) { it.id == id && it.isShown }!!.performClick()
        AppHost.await { panel.pathInfoViews?.takeIf { it.isNotEmpty() } }

        // The add button's editor: a new via row, a typed keyword, a tapped result, finish.
        tap(R.id.aiv_path_add)
        tap(R.id.view_add)
        val rows = AppHost.laidOut(activity.shownList { it.id == R.id.path_list })
        val field = AppHost.await { rows.findViewHolderForAdapterPosition(1) }!!.itemView.findViewById<EditText>(R.id.tv_address)
        field.requestFocus()
        AppHost.await(5) { null } // the row hears typing 200 ms after it takes focus
        field.setText("施桥船闸")
        val results = activity.shownList { it.id == R.id.rv_result }
        val names = AppHost.await { (results.adapter as RecyclerViewAdapter).itemdata.map { (it as? ItemValueView)?.itemValue?.name.orEmpty() }.takeIf { n -> n.any { it.startsWith("施桥船闸 距离") } } }!!
        results.tapRow(names.indexOfFirst { it.startsWith("施桥船闸 距离") })
        tap(R.id.tv_finish)
        assertEquals("施桥船闸", AppHost.await { activity.shownText(R.id.tv_transit_point) })

        // The via row opens the edit screen: the via point is dragged above the start.
        tap(R.id.view_point_edit)
        val screen = AppHost.opened(activity, AddTransitPointActivity::class.java)
        val list = AppHost.laidOut(screen.findViewById<RecyclerView>(R.id.path_list))
        val callback = MyItemTouchCallback(screen)
        callback.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        callback.clearView(list, list.findViewHolderForAdapterPosition(0)!!)
        screen.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals("施桥船闸", panel.locEt!!.text.toString())
        assertEquals("我的位置", activity.shownText(R.id.tv_transit_point))
        assertEquals("京杭运河扬州城区段", panel.descEt!!.text.toString())
        // Planned again, from the lock.
        val lock = activity.mapSDKUtils!!.convert(32.305, 119.472)
        val first = AppHost.await { panel.pathInfoViews?.firstOrNull()?.result?.results?.first()?.latLng }!!
        assertTrue(MapUtils.calculateLineDistance(first[0], first[1], lock[0], lock[1]) < 100)
    }

    /** The add button's editor of a planned route, with a new via row between start and end, laid out. */
    private fun editor(): Pair<MainActivity, RecyclerView> {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455)
        activity.routeTo(32.33, 119.474)
        AppHost.await { activity.pathViewControl!!.pathInfoViews?.takeIf { it.isNotEmpty() } }
        for (id in listOf(R.id.aiv_path_add, R.id.view_add)) find(activity.window.decorView) { it.id == id && it.isShown }!!.performClick()
        return activity to AppHost.laidOut(activity.shownList { it.id == R.id.path_list })
    }

    @Test
    fun removeOnARowMovedByADragRemovesThatRow() {
        val (activity, rows) = editor()
        val names = (rows.adapter as PathManagerAdapter).mData.map { it.name }
        // The via row dragged above the start; as it settles, remove is tapped on the start, now second.
        MyItemTouchCallback(activity).onMove(rows, rows.findViewHolderForAdapterPosition(1)!!, rows.findViewHolderForAdapterPosition(0)!!)
        AppHost.laidOut(rows).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove).performClick()
        assertEquals(listOf(names[1], names[2]), (rows.adapter as PathManagerAdapter).mData.map { it.name })
    }

    @Test
    fun aViaFieldTappedRightAfterTheStartFieldTakesThePickedPlace() {
        val (activity, rows) = editor()
        fun field(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.tv_address)
        field(0).requestFocus()
        field(1).requestFocus() // tapped within 200 ms of the start field
        AppHost.await(5) { null }
        field(1).setText("施桥船闸")
        AppHost.tap(activity, AppHost.await { (activity.shownList { it.id == R.id.rv_result }.adapter as RecyclerViewAdapter).itemdata.map { (it as? ItemValueView)?.itemValue?.name.orEmpty() }.firstOrNull { it.startsWith("施桥船闸 距离") } }!!)
        find(activity.window.decorView) { it.id == R.id.tv_finish && it.isShown }!!.performClick()
        assertEquals("施桥船闸", AppHost.await { activity.shownText(R.id.tv_transit_point) })
    }
}
