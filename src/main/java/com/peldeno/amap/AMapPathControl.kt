/*
 * Keeps track of the AMap markers and text labels that a route view puts on the map, so they can
 * be removed one at a time or all at once. It also supplies the bitmap sets used for traffic and
 * level textures. Markers are stored in a key-to-marker map, and the keys of pass-point markers
 * are also recorded in passkeys so removePassPoint can find them. clearMarker resets all three
 * collections together, and the add and remove methods ignore objects that are not AMap types.
 */
package com.peldeno.amap

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.Text
import com.android.utils.Tools
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.PathControl

class AMapPathControl : PathControl {

    /**
     * Text labels that clearMarker removes, destroys and then empties; entries may be null and are
     * skipped.
     */
    private val tests = ArrayList<Text?>()

    /**
     * Markers by key; a later addMarker or addPassMarker with the same key replaces the entry
     * without taking the old marker off the map.
     */
    private var maps = mutableMapOf<String, Marker>()

    /**
     * Keys of markers placed by addPassMarker, in insertion order; only clearMarker empties this
     * list.
     */
    private var passkeys = ArrayList<String>()

    /**
     * Only AMap Polyline objects are removed; any other value, including null, is ignored.
     */
    override fun polylineRemove(polyline: Any?) {
        if (polyline is Polyline) {
            polyline.remove()
        }
    }

    /**
     * Takes the marker off the map and frees it before dropping its key; an unknown key leaves
     * everything unchanged.
     */
    override fun remove(key: String) {
        get(key)?.apply {
            remove()
            destroy()
        }
        maps.remove(key)
    }

    /**
     * Removes each recorded pass-point marker through remove; the key list itself is left as is,
     * so a repeated call finds no markers for those keys.
     */
    override fun removePassPoint() {
        for (key in passkeys) {
            remove(key)
        }
    }

    private fun get(key: String): Marker? {
        return maps.get(key)
    }

    override fun addMarker(key: String, marker: Any?) {
        if (marker is Marker) {
            maps[key] = marker
        }
    }

    override fun clearMarker() {
        // Map.forEach with a two-argument lambda is the Java 8 method available from API 24, so
        // older devices use the destructuring loop, which does the same work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maps.forEach { _, marker ->
                marker.remove()
                marker.destroy()
            }
        } else {
            for ((_, value) in maps) {
                value.remove()
                value.destroy()
            }
        }

        // Labels are removed and destroyed before all three collections are emptied.
        for (test in tests) {
            test?.remove()
            test?.destroy()
        }
        maps.clear()
        tests.clear()
        passkeys.clear()
    }

    /**
     * Marks only the interior points of a route: for 5 points, size is 4 and i runs from 1 to 3,
     * giving keys passpoint_1 to passpoint_3 while the start and end are skipped. With 2 or fewer
     * points nothing is added, and a null mapSDKUtils or a non-Marker result adds nothing for that
     * point.
     */
    override fun addPassMarker(mapSDKUtils: MapSDKUtils?, points: java.util.ArrayList<DoubleArray>) {
        if (points.size > 2) {
            val size = points.size - 1
            for (i in 1 until size) {
                val point = points[i]
                val marker = mapSDKUtils?.addMarkPoint(point, R.drawable.passpoint_icon)
                if (marker is Marker) {
                    val key = "passpoint_$i"
                    passkeys.add(key)
                    maps[key] = marker
                }
            }
        }
    }

    /**
     * Returns five bitmaps in a fixed order, four traffic textures followed by the hide icon; the
     * list index is the only thing that tells them apart.
     */
    override fun getTrafficChooseIcon(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic1))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic2))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic3))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic4))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_hide))
        return list
    }

    /**
     * Four bitmaps only; unlike getTrafficChooseIcon there is no trailing hide icon.
     */
    override fun getTransparentIcon2(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic1_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic2_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic3_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic4_n))
        return list
    }

    override fun getTransparentIcon1(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_level1_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_level2_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_level3_n))
        list.add(Tools.getBitmap(context, R.drawable.ic_level4_n))
        return list
    }

    override fun getTransparentIcon3(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_level1))
        list.add(Tools.getBitmap(context, R.drawable.ic_level2))
        list.add(Tools.getBitmap(context, R.drawable.ic_level3))
        list.add(Tools.getBitmap(context, R.drawable.ic_level4))
        return list
    }

    /**
     * Five bitmaps, ending with the same hide icon as getTrafficChooseIcon.
     */
    override fun getTransparentIcon4(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic1_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic2_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic3_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_traffic4_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_hide))
        return list
    }

    override fun getTransparentIcon3_new(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_level1_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level2_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level3_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level4_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_hide))
        return list
    }

    override fun getTransparentIcon2_new(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_level1_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level2_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level3_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level4_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_hide))
        return list
    }

    /**
     * Loads the same five drawables, in the same order, as getTransparentIcon2_new.
     */
    override fun getTransparentIcon1_new(context: Context): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        list.add(Tools.getBitmap(context, R.drawable.ic_level1_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level2_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level3_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_level4_n_new))
        list.add(Tools.getBitmap(context, R.drawable.ic_custtexture_hide))
        return list
    }

}
