/*
 * Starts the app and checks three things. The service is running in the foreground with its title,
 * and the first download has filled four tables in mapdb. It then sends a WGS-84 fix, which must
 * move the ship marker to the same point converted to the map's GCJ-02.
 */
package com.peldeno.navi.service

import android.location.Location
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.peldeno.navi.AppHost
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The central service as the start runs it: foreground with its title, the first data download, the device's fix on the map. */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    @Test
    fun startedServiceDownloadsTheDataAndPutsTheFixOnTheMap() {
        val activity = AppHost.start()
        // Reads the title extra of the last foreground notification the service posted.
        assertEquals("导航运行中", shadowOf(AppHost.service).lastForegroundNotification.extras.getString("android.title"))
        val sql = SqlUtils.getInstance()
        // A table left empty by the download fails with its class name as the message.
        for (table in listOf(RouteData::class.java, MapData::class.java, DeviceData::class.java, BoundaryData::class.java)) {
            assertTrue(table.simpleName, sql.getCount(sql["mapdb"], table) > 0)
        }

        AppHost.fix(32.27598, 119.47044)
        // The ship marker, in the map's GCJ-02.
        val gcj = CoordinateConverter(activity).from(CoordinateConverter.CoordType.GPS).coord(LatLng(32.27598, 119.47044)).convert()
        // The marker must come within 5 m of the converted point; distanceTo compares two
        // Locations, so the target is wrapped in one.
        val ship = AppHost.await { AppHost.shipMarker(activity)?.takeIf { it.distanceTo(Location("").apply { latitude = gcj.latitude; longitude = gcj.longitude }) < 5 } }
        assertTrue("ship at ${AppHost.shipMarker(activity)}", ship != null)
    }
}
