/*
 * Starts the main screen and waits until three PreWarnData rows are stored. It then taps the warn
 * button and builds the started WarnMsgActivity from the captured intent. The activity's list must
 * show those three warnings, with the lock warning first and the hydrology warning second.
 */
package com.peldeno.navi.prewarn

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tool view's warn button lists the pre-warnings the service loaded from stubs/server (getAllprewarn), newest first, each with its type. */
@RunWith(RobolectricTestRunner::class)
class WarnMsgActivityTest {
    @Test
    fun warnButtonListsTheServersPreWarnings() {
        val main = AppHost.start()
        // Tapping before all three rows are stored could list fewer than three.
        AppHost.await { SqlUtils.getInstance().getCount(SqlUtils.getInstance()["mapdb"], PreWarnData::class.java).takeIf { it == 3 } }
        main.findViewById<View>(R.id.view_warn_group).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WarnMsgActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(WarnMsgActivity::class.java, intent).setup().get().window.decorView
        // Waits until the station name is laid out, which shows the list has been filled.
        AppHost.await { Screen.find(Screen.layout(screen), "施桥上游站") }!!
        val list = screen.findViewById<RecyclerView>(R.id.rv_content)
        assertEquals(3, list.adapter!!.itemCount)
        // Rows 0 and 1 are checked for both their place and their type label, so the order and the
        // type mapping are both fixed.
        assertNotNull(Screen.find(list.getChildAt(0), "施桥船闸"))
        assertNotNull(Screen.find(list.getChildAt(0), "船闸预警"))
        assertNotNull(Screen.find(list.getChildAt(1), "施桥上游站"))
        assertNotNull(Screen.find(list.getChildAt(1), "水文预警"))
    }
}
