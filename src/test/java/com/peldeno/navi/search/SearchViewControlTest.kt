/*
 * Drives the search from the started main screen. Every test begins at the same GPS fix. Tests
 * open search from a home row, then type or submit a keyword. They pick a row by name and read the
 * panel's text fields. backHome returns to the home list between rounds, so one activity can run
 * several searches. The channel test also reads the map's drawn polylines and camera position.
 */
package com.peldeno.navi.search

import android.view.View
import android.widget.EditText
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Polyline
import com.android.utils.MapUtils
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.find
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
    /**
     * Every test starts from this fix, so distance-ranked results and long-press lookups see the
     * same position.
     */
    private fun start(): MainActivity = AppHost.start().also { AppHost.fix(32.2861, 119.4561) }

    private fun home(activity: MainActivity) = activity.shownList { it.id == R.id.recyclerview }

    /** The result rows the search lists, once it has listed them. */
    private fun results(activity: MainActivity): List<ItemValue> = AppHost.await {
        // Keeps only SearchDetailItem rows; takeIf makes the wait last until at least one is
        // listed.
        activity.searchViewControl?.resultadapter?.itemdata?.filterIsInstance<SearchDetailItem>()?.map { it.itemValue }?.takeIf { it.isNotEmpty() }
    }!!

    /** Taps the result row of this name and waits for its panel. */
    private fun choose(activity: MainActivity, name: String): String {
        val rows = results(activity)
        // The test taps result n at adapter position 2n, e.g. the third result at position 4, so
        // results are taken to sit at even positions.
        activity.shownList { it.adapter === activity.searchViewControl?.resultadapter }.tapRow(rows.indexOfFirst { it.name == name } * 2)
        return AppHost.await { activity.shownText(R.id.tv_text_name) }!!
    }

    private fun backHome(activity: MainActivity) {
        activity.onBackPressed()
        activity.onBackPressed()
        // Waits until searchViewControl is null after the two back presses, so the next step
        // starts from the home list.
        AppHost.await { activity.takeIf { it.searchViewControl == null } }
    }

    @Test
    fun keywordsListPlacesAndChannelsAndShowTheChosenOnesPanel() {
        val activity = start()
        home(activity).tapRow(0)
        activity.findViewById<EditText>(R.id.et_search).setText("服务区")
        activity.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("施桥水上服务区", choose(activity, "施桥水上服务区"))
        backHome(activity)

        // A typed channel's row: its legs drawn, the camera at their start, the channel's panel.
        home(activity).tapRow(0)
        activity.findViewById<EditText>(R.id.et_search).apply { requestFocus(); setText("六圩") }
        val list = activity.shownList { it.id == R.id.recyclerview_search_result }
        // Items that are not ItemValueView map to null rather than being dropped, so each index
        // still equals the adapter position that tapRow uses.
        val rows = AppHost.await { (list.adapter as RecyclerViewAdapter).itemdata.map { (it as? ItemValueView)?.itemValue?.name }.takeIf { "六圩支线 等级 5" in it } }!!
        list.tapRow(rows.indexOf("六圩支线 等级 5"))
        assertEquals("六圩支线", AppHost.await { activity.shownText(R.id.tv_text_name) })
        assertEquals(listOf("航段数量:1", "航道等级:5", "总长度:2公里"), listOf(R.id.tv_address, R.id.tv_distance_text, R.id.tv_describe).map { activity.shownText(it) })
        val leg = listOf(32.279 to 119.495, 32.289 to 119.504, 32.299 to 119.512).map { activity.mapSDKUtils!!.convert(it.first, it.second) }
        // Reads the map's private overlays list by reflection to see which polylines are drawn.
        val overlays = AMap::class.java.getDeclaredField("overlays").apply { isAccessible = true }.get(activity.mapView!!.map) as List<*>
        // Removed polylines are skipped, so only lines still on the map count.
        val lines = overlays.filterIsInstance<Polyline>().filter { !it.isRemoved }.map { l -> l.options.points.map { listOf(it.longitude, it.latitude) } }
        assertTrue("$lines", leg.map { it.toList() } in lines)
        val camera = activity.mapView!!.map.cameraPosition.target
        // Arguments go longitude first, as in the leg arrays; the camera must lie closer than 1 to
        // the leg's first point.
        assertTrue("$camera", MapUtils.calculateLineDistance(camera.longitude, camera.latitude, leg[0][0], leg[0][1]) < 1)
    }

    @Test
    fun aKeywordEditedAfterItsSearchCanBeCleared() {
        val activity = start()
        home(activity).tapRow(0)
        val field = activity.findViewById<EditText>(R.id.et_search).apply { requestFocus(); setText("服务区") }
        activity.findViewById<View>(R.id.tv_search).performClick()
        results(activity)
        // The keyword is edited after the search has listed its results, while the field still has
        // focus.
        field.setText("服务") // the field kept its focus: the keyword is edited again
        // The block never gives a value, so this only waits out the limit given as 5.
        AppHost.await(5) { null }
        find(activity.window.decorView) { it.id == R.id.iv_clean && it.isShown }!!.performClick()
        assertEquals("", field.text.toString())
    }

    @Test
    fun aTypedKeywordsPlaceComesBackFromTheHistory() {
        val activity = start()
        // The second pass types nothing; 施桥水上服务区 must still be listed, which can come only from
        // the history left by the first pass.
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
    fun theServiceAreaCardListsItsPlaceWithItsPhone() {
        val activity = start()
        // Home row 3 is the service-area card; its search lists exactly one place.
        home(activity).tapRow(3)
        assertEquals(listOf("施桥水上服务区"), results(activity).map { it.name })
        choose(activity, "施桥水上服务区")
        // The panel's tv_time field carries the place's contact name and phone number.
        assertEquals("联系人:李海  电话:0514-87351234", AppHost.await { activity.shownText(R.id.tv_time) })
    }

    private fun pressed(activity: MainActivity, lat: Double, lng: Double): Pair<String, String> {
        activity.longPress(lat, lng)
        val name = AppHost.await { activity.shownText(R.id.tv_text_name) }!!
        // A place may have no address line; it reads as empty then.
        val address = activity.shownText(R.id.tv_address) ?: ""
        backHome(activity)
        return name to address
    }

    @Test
    fun longPressNamesTheChannelOrElseThePlace() {
        val activity = start()
        // A press on a channel gives the channel name, and an address of that name followed by its
        // code.
        assertEquals("京杭运河施桥船闸段" to "京杭运河施桥船闸段:R03", pressed(activity, 32.31, 119.4726))
        // Open water: the point's coordinates.
        assertTrue(pressed(activity, 32.262, 119.50).first.startsWith("119°30'"))
    }
}
