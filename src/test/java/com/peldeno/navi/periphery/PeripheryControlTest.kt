package com.peldeno.navi.periphery

import android.view.View
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.shownList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The nearby-services tab of the started main screen shows the server's categories (a category's
 * places are listed as a home card's are: SearchViewControlTest).
 */
@RunWith(RobolectricTestRunner::class)
class PeripheryControlTest {
    @Test
    fun theTabShowsTheServersCategories() {
        val activity = AppHost.start()
        activity.findViewById<View>(R.id.view_periphery).performClick()
        val grid = activity.shownList { it.parent === activity.contentLayout && it.adapter !== null }
        val names = (grid.adapter as RecyclerViewAdapter).itemdata.map { (it as ItemValueView).itemValue.name }
        assertEquals(listOf("航行服务", "水位", "船闸", "码头", "服务区", "锚地", "我的", "收藏", "轨迹", "反馈"), names)
    }
}
