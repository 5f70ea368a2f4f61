package com.peldeno.navi.service

import android.content.DialogInterface
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.utils.MapUtils
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.routeTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Navigation from the started main screen, twice in a row: a route to a long-pressed channel,
 * 开始导航, then GPS fixes every 100 m along the channels until the arrival.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationRunTest {
    /** Navigates along way (WGS-84 lng, lat) to its last point; the texts the screen showed. */
    private fun navigate(activity: MainActivity, way: List<DoubleArray>): Set<String> {
        activity.routeTo(way.last()[1], way.last()[0])
        AppHost.await { activity.findViewById<View>(R.id.start_button) }!!.performClick()
        // No ship is set: the tonnage warning, which the user ignores.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ignore).performClick()
        val texts = HashSet<String>()
        for (i in 0 until way.size - 1) {
            val (a, b) = way[i] to way[i + 1]
            val n = maxOf(1, (MapUtils.calculateLineDistance(a[0], a[1], b[0], b[1]) / 100).toInt())
            for (k in 0 until n) {
                AppHost.fix(a[1] + (b[1] - a[1]) * k / n, a[0] + (b[0] - a[0]) * k / n)
                collect(activity.window.decorView, texts)
            }
        }
        // At the end the receiver goes on reporting until the arrival.
        val arrived = AppHost.await(10) {
            AppHost.fix(way.last()[1], way.last()[0])
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        }!!
        arrived.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.await { activity.takeIf { it.navitationViewControl == null } }
        return texts
    }

    private fun collect(v: View, out: HashSet<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    @Test
    fun twoNavigationsInARowAnnounceEachItsOwnFacilities() {
        val activity = AppHost.start()
        AppHost.fix(32.27, 119.455) // on 古运河瓜洲段
        // Under 施桥大桥 and through 施桥船闸 to 京杭运河扬州城区段.
        val first = navigate(activity, listOf(doubleArrayOf(119.455, 32.27), doubleArrayOf(119.4704, 32.276), doubleArrayOf(119.4708, 32.285),
            doubleArrayOf(119.4712, 32.295), doubleArrayOf(119.472, 32.305), doubleArrayOf(119.473, 32.315), doubleArrayOf(119.474, 32.33)))
        assertTrue(first.toString(), "施桥大桥" in first && "施桥船闸" in first)
        // The speech engine reports ready, as the device's does: the prompts queued till then are spoken.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(listOf("前方一公里大桥，注意净空高度", "前方两公里施桥船闸，请提前申报过闸", "您已到达导航规划目的地附近"), engine.spokenTextList)

        // On into 廖家沟: no bridge, no lock; with nothing ahead the service empties the top info.
        val second = navigate(activity, listOf(doubleArrayOf(119.474, 32.33), doubleArrayOf(119.475, 32.345), doubleArrayOf(119.497, 32.348)))
        assertTrue(second.toString(), second.none { "施桥" in it })
        assertEquals("您已到达导航规划目的地附近", engine.spokenTextList.drop(3).single())
    }
}
