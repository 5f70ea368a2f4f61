package com.peldeno.navi

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Canvas
import com.amap.api.maps.TextureMapView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command: stubs/server, then the app in Robolectric from the manifest (App, then
 * MainActivity); it taps "agree" as a new user would, lets the start-up run, prints what the screen
 * shows and writes target/start.png.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        TestServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        collect(root, texts)
        println("Screen texts: " + texts.joinToString(" | "))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d ->
            val t = ArrayList<String>(); collect(d.window!!.decorView, t); println("Dialog: " + t.joinToString(" | "))
        }
        val map = activity.mapView?.map
        println("Map markers: " + (map?.mapScreenMarkers?.size ?: 0))
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    private fun collect(v: View, out: ArrayList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
