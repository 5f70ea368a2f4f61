/*
 * Opens NavigationSettingActivity directly and waits until its list lays out at least two
 * ItemCheckView rows. It picks the second option in the 导航视角 and 播报模式 rows, then reads
 * userconfig.json back through ConfigLoad and expects "1" for both stored keys.
 */
package com.peldeno.navi.setting

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.R
import com.peldeno.view.ItemCheckView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The navigation settings write the view angle and voice mode into userconfig.json, where navigation reads them. */
@RunWith(RobolectricTestRunner::class)
class NavigationSettingActivityTest {
    @Test
    fun choicesAreStoredForNavigation() {
        val activity = Robolectric.buildActivity(NavigationSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        val checks = ArrayList<ItemCheckView>()
        // The rows appear asynchronously, so each round idles the main looper, forces a 1080x1920
        // layout and rescans. Up to 100 rounds with 50 ms pauses give about 5 s before the lookups
        // below fail.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            checks.clear()
            collect(list, checks)
            if (checks.size >= 2) break
            Thread.sleep(50)
        }
        // each row: title, then one text per option; choose the second option of both rows
        val titles = checks.map { (it.getChildAt(0) as TextView).text.toString() }
        // Child 0 is the title, so child 2 is the second option; a missing title gives indexOf -1
        // and the lookup throws.
        checks[titles.indexOf("导航视角")].getChildAt(2).performClick()
        checks[titles.indexOf("播报模式")].getChildAt(2).performClick()
        // Lets main-looper work queued by the clicks run before the file is read.
        ShadowLooper.idleMainLooper()

        val user = ConfigLoad.instance().load("userconfig.json")
        assertEquals("1", user.get("viewangle"))
        // If voicemode was never written, the default "0" makes this assertion fail.
        assertEquals("1", user.getDefault("voicemode", "0"))
    }

    private fun collect(v: View, out: ArrayList<ItemCheckView>) {
        // Depth-first and stops at each ItemCheckView, so rows come out in child order and are
        // never collected twice.
        if (v is ItemCheckView) out.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
