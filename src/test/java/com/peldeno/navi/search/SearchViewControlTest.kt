package com.peldeno.navi.search

import android.view.View
import android.widget.EditText
import com.android.utils.MapUtils
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.longPress
import com.peldeno.navi.shownList
import com.peldeno.navi.shownText
import com.peldeno.navi.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search, home cards and long press from the started main screen, over the data stubs/server sends. */
@RunWith(RobolectricTestRunner::class)
class SearchViewControlTest {
    private fun start(): MainActivity = AppHost.start().also { AppHost.fix(32.2861, 119.4561) }

    private fun home(activity: MainActivity) = activity.shownList { it.id == R.id.recyclerview }

    /** The result rows the search lists, once it has listed them. */
    private fun results(activity: MainActivity): List<ItemValue> = AppHost.await {
        activity.searchViewControl?.resultadapter?.itemdata?.filterIsInstance<SearchDetailItem>()?.map { it.itemValue }?.takeIf { it.isNotEmpty() }
    }!!

    /** Taps the result row of this name and waits for its panel. */
    private fun choose(activity: MainActivity, name: String): String {
        val rows = results(activity)
        activity.shownList { it.adapter === activity.searchViewControl?.resultadapter }.tapRow(rows.indexOfFirst { it.name == name } * 2)
        return AppHost.await { activity.shownText(R.id.tv_text_name) }!!
    }

    private fun backHome(activity: MainActivity) {
        activity.onBackPressed()
        activity.onBackPressed()
        AppHost.await { activity.takeIf { it.searchViewControl == null } }
    }

    @Test
    fun keywordsAndTheSearchButtonListResultsAndShowTheChosenPanel() {
        val activity = start()
        for ((word, chosen) in listOf("服务区" to "施桥水上服务区", "京杭运河" to "京杭运河扬州城区段")) {
            home(activity).tapRow(0)
            activity.findViewById<EditText>(R.id.et_search).setText(word)
            activity.findViewById<View>(R.id.tv_search).performClick()
            assertEquals(chosen, choose(activity, chosen))
            backHome(activity)
        }
        // The channel's row and camera stand at the middle of its legs, not at 0,0.
        val camera = activity.mapView!!.map.cameraPosition.target
        val middle = activity.mapSDKUtils!!.convert(32.33, 119.474)
        assertTrue("$camera", MapUtils.calculateLineDistance(camera.longitude, camera.latitude, middle[0], middle[1]) < 500)
    }

    @Test
    fun aTypedKeywordsPlaceComesBackFromTheHistory() {
        val activity = start()
        for (typed in listOf("施桥水上", "")) {
            home(activity).tapRow(0)
            activity.findViewById<EditText>(R.id.et_search).apply { requestFocus(); setText(typed) }
            val list = activity.shownList { it.id == R.id.recyclerview_search_result }
            val rows = AppHost.await { (list.adapter as RecyclerViewAdapter).itemdata.map { (it as? ItemValueView)?.itemValue?.name }.takeIf { "施桥水上服务区" in it } }!!
            list.tapRow(rows.indexOf("施桥水上服务区"))
            assertEquals("施桥水上服务区", AppHost.await { activity.shownText(R.id.tv_text_name) })
            backHome(activity)
        }
    }

    @Test
    fun homeCardsListSeedPlacesAndTheServiceAreaItsPhone() {
        val activity = start()
        for ((card, place) in listOf(1 to "施桥船闸", 2 to "六圩锚地", 3 to "施桥水上服务区")) {
            home(activity).tapRow(card)
            assertEquals(listOf(place), results(activity).map { it.name })
            if (card == 3) {
                choose(activity, place)
                assertEquals("联系人:李海  电话:0514-87351234", AppHost.await { activity.shownText(R.id.tv_time) })
            }
            backHome(activity)
        }
    }

    private fun pressed(activity: MainActivity, lat: Double, lng: Double): Pair<String, String> {
        activity.longPress(lat, lng)
        val name = AppHost.await { activity.shownText(R.id.tv_text_name) }!!
        val address = activity.shownText(R.id.tv_address) ?: ""
        backHome(activity)
        return name to address
    }

    @Test
    fun longPressNamesTheChannelOrElseThePlace() {
        val activity = start()
        assertEquals("京杭运河施桥船闸段" to "京杭运河施桥船闸段:R03", pressed(activity, 32.31, 119.4726))
        // Open water: the point's coordinates.
        assertTrue(pressed(activity, 32.262, 119.50).first.startsWith("119°30'"))
    }
}
