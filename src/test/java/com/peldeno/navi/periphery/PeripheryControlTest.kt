package com.peldeno.navi.periphery

import android.view.View
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.search.SearchDetailItem
import com.peldeno.navi.shownList
import com.peldeno.navi.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nearby-services tab of the started main screen: the server's categories find the seed's places. */
@RunWith(RobolectricTestRunner::class)
class PeripheryControlTest {
    @Test
    fun aCategoryOfTheServersGridListsItsPlaces() {
        val activity = AppHost.start()
        AppHost.fix(32.2861, 119.4561)
        activity.findViewById<View>(R.id.view_periphery).performClick()
        val grid = activity.shownList { it.parent === activity.contentLayout && it.adapter !== null }
        val names = (grid.adapter as RecyclerViewAdapter).itemdata.map { (it as ItemValueView).itemValue.name }
        assertEquals(listOf("航行服务", "水位", "船闸", "码头", "服务区", "锚地", "我的", "收藏", "轨迹", "反馈"), names)
        grid.tapRow(names.indexOf("锚地"))
        val rows = AppHost.await {
            activity.searchViewControl?.resultadapter?.itemdata?.filterIsInstance<SearchDetailItem>()?.takeIf { it.isNotEmpty() }
        }!!
        assertEquals(listOf("六圩锚地"), rows.map { it.itemValue.name })
    }
}
