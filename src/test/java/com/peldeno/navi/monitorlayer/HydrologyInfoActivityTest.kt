/*
 * Opens the periphery tab of the started main screen and finds the grid card labelled 水位, which
 * starts an activity for a result. That activity is built from the captured intent. Its list must
 * hold two stations, and one once the search text 下游 filters it. Tapping the remaining row sets a
 * result whose id is H02. That result is handed back to the main screen, which must then show
 * 施桥下游站 at a camera zoom of 17.
 */
package com.peldeno.navi.monitorlayer

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The periphery's 水位 list: the stations the service loaded, searched by name; the chosen one is shown on the main map. */
@RunWith(RobolectricTestRunner::class)
class HydrologyInfoActivityTest {
    @Test
    fun chosenStationIsShownOnTheMap() {
        val main = AppHost.start()
        main.findViewById<View>(R.id.view_periphery).performClick()
        val content = main.findViewById<ViewGroup>(R.id.content_layout)
        // the periphery grid's 水位 card
        fun card(label: View): View? {
            var item = label
            // Climbs from the label until its parent is a RecyclerView, so item ends as the list
            // row that holds the label.
            while (item.parent is View && item.parent !is RecyclerView) item = item.parent as View
            // Only a row of a grid-laid list counts, so a 水位 text anywhere else in content_layout
            // gives null.
            return item.takeIf { (it.parent as? RecyclerView)?.layoutManager is GridLayoutManager }
        }
        AppHost.await { ArrayList<View>().also { content.findViewsWithText(it, "水位", View.FIND_VIEWS_WITH_TEXT) }.firstNotNullOfOrNull { card(it) } }!!.performClick()
        // The request keeps the intent used both to build the activity and to return its result.
        val request = shadowOf(main).nextStartedActivityForResult

        val activity = Robolectric.buildActivity(HydrologyInfoActivity::class.java, request.intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        assertEquals(2, AppHost.await { list.adapter?.itemCount?.takeIf { it == 2 } })
        activity.findViewById<EditText>(R.id.et_search).setText("下游")
        assertEquals(1, AppHost.await { list.adapter?.itemCount?.takeIf { it == 1 } })
        // Measuring and laying out the list creates its row views, so getChildAt(0) has a row to
        // click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val result = shadowOf(activity)
        assertEquals("H02", result.resultIntent.getStringExtra("id"))

        // Passes the activity's own result code and intent back under the original request, as the
        // system would on finishing.
        shadowOf(main).receiveResult(request.intent, result.resultCode, result.resultIntent)
        AppHost.await { ArrayList<View>().also { content.findViewsWithText(it, "施桥下游站", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }!!
        assertEquals(17f, main.mapView!!.map.cameraPosition.zoom)
    }
}
