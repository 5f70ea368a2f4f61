/*
 * Runs a logged-in user's favourite through the backend. After logging in, the test stars the
 * first 服务区 result. It polls `serverIds` until the server lists it, because the upload happens
 * away from the test. It then opens 收藏 from the periphery grid and deletes the row through its
 * popup menu. Both the server list and the local list must end up empty.
 */
package com.peldeno.navi.favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.login
import com.peldeno.navi.search.SearchDetailItem
import com.peldeno.navi.shownList
import com.peldeno.navi.shownText
import com.peldeno.navi.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A logged-in user stars a place: the service's worker brings it to the server; deleted in the
 * favorites list, it goes from the server too.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {
    /** The ids in the user's favorites on the server, asked as the app asks. */
    private fun serverIds(): List<String> {
        // A new `FlutterHttp` is used for each call, so its `data` holds only this reply.
        val http = FlutterHttp()
        // Off the UI thread, as the app asks.
        Thread { http.start(ConfigLoad.instance().load("assets://cf/url.json").getUrl("findFavoriteList")) }.apply { start(); join() }
        // The `!!` throws when the reply carries no JSON body. The ids keep the server's order.
        val array = ServerJsonParse.parseResult(http.data).jsonUtils!!.jsonArray
        return (0 until array.length()).map { array.getJSONObject(it).getString("id") }
    }

    @Test
    fun aStarredPlaceReachesTheServerAndItsDeleteToo() {
        val activity = AppHost.start()
        AppHost.fix(32.2861, 119.4561)
        // Login comes first, so that the favourite is stored for this user on the server.
        activity.login()
        activity.findViewById<View>(R.id.view_home).performClick()
        activity.shownList { it.id == R.id.recyclerview }.tapRow(3) // 服务区
        val rows = AppHost.await { activity.searchViewControl?.resultadapter?.itemdata?.filterIsInstance<SearchDetailItem>()?.takeIf { it.isNotEmpty() } }!!
        activity.shownList { it.adapter === activity.searchViewControl?.resultadapter }.tapRow(0)
        assertEquals(rows[0].itemValue.name, AppHost.await { activity.shownText(R.id.tv_text_name) })
        activity.findViewById<View>(R.id.view_favourite).performClick()
        // Expects exactly one id, the stub server's id for the starred place; any duplicate upload
        // would fail here.
        assertEquals(listOf("P002"), AppHost.await { serverIds().takeIf { it.isNotEmpty() } })

        activity.onBackPressed()
        activity.onBackPressed()
        activity.findViewById<View>(R.id.view_periphery).performClick()
        // Picks the grid by its parent, telling it apart from the other shown lists.
        val grid = activity.shownList { it.parent === activity.contentLayout }
        // Finds the 收藏 card by its name, not by its position. A missing card gives -1, and
        // `tapRow` then fails.
        grid.tapRow((grid.adapter as RecyclerViewAdapter).itemdata.indexOfFirst { (it as ItemValueView).itemValue.name == "收藏" })
        // Robolectric only records the started intent, so the favourites screen is built from that
        // intent and taken through `setup`.
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = favorites.findViewById<RecyclerView>(R.id.rv_content)
        AppHost.await { list.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById<View>(R.id.iv_more).performClick()
        // The delete item sits in a popup window outside the activity's views, so it is reached
        // through the application's latest popup.
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.tv_del).performClick()
        assertEquals(emptyList<String>(), AppHost.await { serverIds().takeIf { it.isEmpty() } })
        // The local list must be emptied as well, not only the server's copy.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
