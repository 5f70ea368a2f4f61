/*
 * Checks the drawer's 收藏 layer. The test opens the first 服务区 search result and stars it with the
 * favourite button, then backs out twice. It moves the map over the area and toggles the layer on
 * and off. The map's markers that carry `FavoriteData` must then name exactly the starred place,
 * and afterwards none.
 */
package com.peldeno.navi.favorites

import android.view.View
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import com.peldeno.navi.search.SearchDetailItem
import com.peldeno.navi.shownList
import com.peldeno.navi.shownText
import com.peldeno.navi.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's 收藏 switch: a starred place shows on the map while it is on. */
@RunWith(RobolectricTestRunner::class)
class FavoriteLayerTest {
    @Test
    fun aStarredPlaceShowsWhileTheFavoritesLayerIsOn() {
        val activity = AppHost.start()
        AppHost.fix(32.2861, 119.4561)
        activity.findViewById<View>(R.id.view_home).performClick()
        activity.shownList { it.id == R.id.recyclerview }.tapRow(3) // 服务区
        // Waits until the result adapter holds real `SearchDetailItem` rows, so that row 0 tapped
        // below is a place.
        AppHost.await { activity.searchViewControl?.resultadapter?.itemdata?.filterIsInstance<SearchDetailItem>()?.takeIf { it.isNotEmpty() } }!!
        activity.shownList { it.adapter === activity.searchViewControl?.resultadapter }.tapRow(0)
        val name = AppHost.await { activity.shownText(R.id.tv_text_name) }!!
        activity.findViewById<View>(R.id.view_favourite).performClick()
        repeat(2) { AppHost.back(activity) }

        activity.moveMap(32.292, 119.4716, 15f)
        // Reads only markers whose attached object is `FavoriteData`, so other layers' markers
        // don't count.
        fun starred() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? FavoriteData)?.name }
        Screen.layer(activity, "收藏")
        // The first toggle turns the layer on and the second turns it off. Each check polls until
        // the marker list reaches the expected state.
        assertEquals(listOf(name), AppHost.await { starred().takeIf { it.isNotEmpty() } })
        Screen.layer(activity, "收藏")
        assertEquals(listOf<String>(), AppHost.await { starred().takeIf { it.isEmpty() } })
    }
}
