package com.peldeno.navi.service

import android.Manifest
import com.peldeno.navi.JobRecorder
import com.peldeno.navi.signLikeLauncher
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.publib.IRemoteService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.NaviServer

/** The central service as MainActivity binds it: foreground with its title, answers through the callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LocationServiceTest {
    private val callback = JobRecorder()
    private val jobs = callback.jobs

    @Test
    fun boundServiceSendsTheDeviceFixAsUpdateLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent().putExtra("uid", "u1").putExtra("title", "导航运行中")
        val controller = Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1)
        val service = IRemoteService.Stub.asInterface(controller.get().onBind(intent))
        service.registerCallback(callback)
        assertEquals("导航运行中", shadowOf(controller.get()).lastForegroundNotification
            .extras.getString("android.title"))

        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = 32.27598
        fix.longitude = 119.47044
        fix.accuracy = 5f
        fix.time = System.currentTimeMillis()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        ShadowLooper.idleMainLooper()

        val update = jobs.last { it.first == "updateLocation" }.second.split("|")
        // latitude|longitude|accuracy|bearing|address|gps level, as LocationJobProcess reads it
        assertEquals(6, update.size)
        assertEquals(32.27598, update[0].toDouble(), 0.01)
        assertEquals(119.47044, update[1].toDouble(), 0.01)
        assertEquals(5f, update[2].toFloat())
        assertEquals(999f, update[3].toFloat())
        assertEquals(1, update[5].toInt())
    }

    @Test
    fun dataDownloadFillsMapDatabaseFromTheServer() {
        val server = NaviServer.start(18089)
        try {
            signLikeLauncher()
            val host = "http://127.0.0.1:18089/data/"
            ConfigLoad.instance().load("assets://cf/config.json").put("file", JSONArray()
                .put(JSONObject().put("type", "route").put("version", 1).put("url", host + "route.geojson"))
                .put(JSONObject().put("type", "map").put("name", "navaid").put("version", 1).put("url", host + "map.zip"))
                .put(JSONObject().put("type", "device").put("name", "device").put("version", 1).put("url", host + "device.zip"))
                .put(JSONObject().put("type", "boundary").put("version", 1).put("url", host + "boundary.geojson"))
                .put(JSONObject().put("type", "style").put("name", "navi").put("version", 1).put("url", host + "timely.zip")))
            val intent = Intent()
            val controller = Robolectric.buildService(LocationService::class.java, intent).create()
            IRemoteService.Stub.asInterface(controller.get().onBind(intent)).registerCallback(callback)
            val end = System.currentTimeMillis() + 30000
            while (!jobs.contains("updateDownload" to "100") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
            assertTrue(jobs.toString(), jobs.contains("updateDownload" to "100"))
            val sql = SqlUtils.getInstance()
            val db = sql["mapdb"]
            assertTrue(sql.getCount(db, RouteData::class.java) > 0)
            assertTrue(sql.getCount(db, MapData::class.java) > 0)
            assertTrue(sql.getCount(db, DeviceData::class.java) > 0)
            assertTrue(sql.getCount(db, BoundaryData::class.java) > 0)
            assertEquals(1, SharedPreferencesUtils.getInt("navi", 0))
        } finally {
            ConfigLoad.instance().load("assets://cf/config.json").put("file", JSONArray())
            server.stop()
        }
    }
}
