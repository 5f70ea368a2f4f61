package com.peldeno.navi.search.transit

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.peldeno.navi.R
import com.peldeno.navi.traffic.MapData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Via points: a dragged row changes the order that "editPath" hands back to PathViewControl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AddTransitPointActivityTest {
    private fun place(name: String) = MapData().apply { this.name = name; id = name }

    @Test
    fun draggedViaPointBecomesTheStart() {
        var sent: HashMap<*, *>? = null
        BaseApplication.getBaseApplication().objectHashMap["PathViewControl"] = object : Packet() {
            override fun run() { sent = getObject() as HashMap<*, *> }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AddTransitPointActivity::class.java)
            .putExtra("start", place("A")).putExtra("end", place("C"))
            .putExtra("transitPoint", arrayListOf(place("B")))
        val activity = Robolectric.buildActivity(AddTransitPointActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.path_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val callback = MyItemTouchCallback(activity)
        callback.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        callback.clearView(list, list.findViewHolderForAdapterPosition(0)!!)
        ShadowLooper.idleMainLooper()
        activity.findViewById<android.view.View>(R.id.tv_finish).performClick()
        assertEquals("B", (sent!!["start"] as MapData).name)
        assertEquals(listOf("A"), (sent!!["transitPoint"] as List<*>).map { (it as MapData).name })
        assertEquals("C", (sent!!["end"] as MapData).name)
    }
}
