/*
 * Runs the app's start path as a standalone program. `main` hands `StartRun` to JUnit and turns
 * the result into an exit code. `StartRun` gets the activity from `AppHost.start()` and prints the
 * agreement flag, the requested permission, the table row counts and the request values. It then
 * feeds a fix, waits for the ship marker, lays out the window, prints its texts, open dialogs and
 * marker count, and saves the screen as a PNG.
 */
package com.peldeno.navi

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Canvas
import com.android.utils.HttpUtils
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.system.exitProcess

/**
 * The README's start command: stubs/server, then the app in Robolectric from the manifest (App, then
 * MainActivity) with the host's part done by AppHost; it taps "agree", allows the location and
 * accepts the data download as a new user would, feeds a GPS fix, prints what the screen shows and
 * writes target/start.png.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // `runClasses` honours `StartRun`'s `@RunWith`, so the Robolectric sandbox and native
        // graphics apply even when started from `main`.
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        // Exits with 1 on any failure, so a calling shell can tell a failed start from a good one.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        val activity = AppHost.start()
        // The default `false` is printed when the "isAgree" key was never written; mode 0 is
        // `MODE_PRIVATE`.
        println("Agreement accepted: " + activity.getSharedPreferences("navi", 0).getBoolean("isAgree", false))
        // Prints "null" when no permission request was recorded, because the safe calls stop at
        // the missing request.
        println("Permission asked for: " + shadowOf(activity).lastRequestedPermission?.requestedPermissions?.joinToString() + " (允许 tapped)")
        val db = SqlUtils.getInstance()["mapdb"]
        // Counts the rows of each table class in the database that `SqlUtils` holds under "mapdb".
        println("Data download finished, maplbs.db rows: " + listOf(MapData::class.java, RouteData::class.java, DeviceData::class.java, BoundaryData::class.java)
            .joinToString { it.simpleName + " " + SqlUtils.getInstance().getCount(db, it) })
        println("Request values: channel " + HttpUtils.getSource()?.get("channel") + ", network " + AndroidUtils.getNetWork())
        AppHost.fix(32.2861, 119.4561)
        // `takeIf` turns a marker still at the compared latitude into null, so the await keeps
        // polling until the marker stands elsewhere.
        val ship = AppHost.await { AppHost.shipMarker(activity)?.takeIf { it.latitude != 32.2759867371776 } }
        println("Ship marker at: " + ship?.latitude + ", " + ship?.longitude)
        val root = activity.window.decorView
        // Measures and lays out the window explicitly, so the tree gets the same 1080x1920 bounds
        // as the bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        collect(root, texts)
        println("Screen texts: " + texts.joinToString(" | "))
        // Dialogs have their own windows and are not children of the activity's decor view, so
        // each dialog still showing is collected on its own.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d ->
            val t = ArrayList<String>(); collect(d.window!!.decorView, t); println("Dialog: " + t.joinToString(" | "))
        }
        // Prints 0 when the map view or its map is null.
        println("Map markers: " + (activity.mapView?.map?.mapScreenMarkers?.size ?: 0))
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // `outputStream` throws if no target directory exists under the working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    /**
     * Walks the tree depth-first. A view that is not `VISIBLE` is skipped with its whole subtree,
     * and each `TextView` with non-blank text adds that text. For example, a shown layout holding
     * a blank label and a button "OK" adds only "OK".
     */
    private fun collect(v: View, out: ArrayList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
