/*
 * Drives the positioning pipeline with synthetic GPS L1 measurements built from the caster's own
 * ephemerides for one fixed rover point. The first test works through the app: it turns the
 * high-precision layer on, feeds epochs until the ship marker sits within 1 m of the rover in
 * GCJ-02, then turns the layer off and waits for the caster stream and the PosLib thread to end.
 * The second runs PosLib directly against a caster on a free port, stops the caster mid-run and
 * checks which position and state the later bundles report.
 */
package com.example.poslib

import android.Manifest
import android.content.Context
import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.garnovex.utils.UnitConversion
import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.NtripCaster
import java.net.BindException
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.math.ceil

/** High-precision positioning: the drawer's switch → LocationService's initSDK → SDKTask → PosLib against stubs/server's NTRIP caster. */
@RunWith(RobolectricTestRunner::class)
class PosLibTest {
    /**
     * Latitude and longitude in degrees, height in metres; every satellite range below is computed
     * from this point, so a fix within a metre of it can only come from these measurements.
     */
    private val rover = doubleArrayOf(32.2800, 119.4750, 8.0)

    /** The phone's raw GPS L1 measurements at the rover for GPS time gpsMillis; its clock runs 0.3 ms ahead. */
    private fun measurements(gpsMillis: Long): GnssMeasurementsEvent {
        // BLHtoXYZ returns through one-element arrays; xyz is the rover's earth-centred position
        // used for both ranges and elevations.
        val x = DoubleArray(1)
        val y = DoubleArray(1)
        val z = DoubleArray(1)
        UnitConversion.BLHtoXYZ(rover[0], rover[1], rover[2], x, y, z)
        val xyz = doubleArrayOf(x[0], y[0], z[0])
        val nanos = gpsMillis * 1_000_000
        val bias = 300_000L
        val clock = GnssClock()
        clock.timeNanos = 1_000_000_000L
        // Android's GPS time is timeNanos − (fullBiasNanos + biasNanos) = 1e9 − (1e9 − nanos −
        // bias) = nanos + bias, so the receiver reads 300,000 ns late of true GPS time by being
        // ahead.
        clock.fullBiasNanos = clock.timeNanos - nanos - bias
        clock.biasNanos = 0.0
        // Seconds into the GPS week: the milliseconds modulo 604,800,000, a week, divided by 1000.
        val sow = gpsMillis % 604_800_000L / 1000.0
        // Only satellites whose Ephemeris.elevation at the rover is 10 or more get a measurement.
        val list = NtripCaster.ephemerides(gpsMillis).filter { Ephemeris.elevation(it.position(sow), xyz) >= 10 }.map { e ->
            val range = NtripCaster.range(e, xyz, sow)
            val travel = range / Ephemeris.C * 1e9
            GnssMeasurement().apply {
                svid = e.v[Ephemeris.PRN].toInt()
                constellationType = GnssStatus.CONSTELLATION_GPS
                // Code lock together with a decoded time of week mark receivedSvTimeNanos as a
                // full time of week.
                state = GnssMeasurement.STATE_CODE_LOCK or GnssMeasurement.STATE_TOW_DECODED
                // Transmit time in whole nanoseconds, with timeOffsetNanos holding the negative
                // remainder, so receive minus transmit comes to bias + travel; a 70,000,123.4 ns
                // travel gives 70,000,124 here and −0.6 as offset.
                receivedSvTimeNanos = nanos % 604_800_000_000_000L - ceil(travel).toLong()
                timeOffsetNanos = travel - ceil(travel)
                receivedSvTimeUncertaintyNanos = 10
                cn0DbHz = 45.0
                carrierFrequencyHz = 1575.42e6f
                accumulatedDeltaRangeState = GnssMeasurement.ADR_STATE_VALID
                // Whole cycles since lock: 10 × PRN + 3
                accumulatedDeltaRangeMeters = range + bias * 1e-9 * Ephemeris.C + (svid * 10 + 3) * Ephemeris.C / 1575.42e6
                accumulatedDeltaRangeUncertaintyMeters = 0.01
            }
        }
        return GnssMeasurementsEvent.Builder().setClock(clock).setMeasurements(list).build()
    }

    /**
     * True while any live thread is named PosLib; the shutdown checks depend on that name.
     */
    private fun posLibThreadAlive() = Thread.getAllStackTraces().keys.any { it.name == "PosLib" && it.isAlive }

    /**
     * Distance in metres from a fix to a map point; distanceBetween writes it into the one-element
     * array.
     */
    private fun metres(a: Location, b: LatLng) = FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0]

    @Test
    fun highPrecisionSwitchPutsTheCarrierFixOnTheMapInItsDatumAfterALogin() {
        // stubs/server's caster at config.json's corsport, unless one already listens there
        val caster = try { NtripCaster.start(2101) } catch (e: BindException) { null }
        try {
            val activity = AppHost.start()
            val locationManager = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            // The host: the phone's GNSS reports its measurements ready, so the drawer offers 高精度定位.
            locationManager.simulateGnssMeasurementsStatus(GnssMeasurementsEvent.Callback.STATUS_READY)
            // The drawer's switch; the device's own id is no caster account.
            Screen.layer(activity, "高精度定位")
            activity.login()
            fun ship() = AppHost.shipMarker(activity)
            // The rover converted from GPS coordinates into GCJ-02, the frame the marker is
            // compared in.
            val gcj = CoordinateConverter(activity).from(CoordinateConverter.CoordType.GPS).coord(LatLng(rover[0], rover[1])).convert()
            var fix: Location? = null
            // At most 40 epochs, each stamped with the caster's current GPS time and each followed
            // by an await of up to 10 for the marker to come within 1 m.
            for (i in 0 until 40) {
                locationManager.simulateGnssMeasurementsEvent(measurements(NtripCaster.gpsMillis()))
                fix = AppHost.await(10) { ship()?.takeIf { metres(it, gcj) < 1 } }
                if (fix != null) break
            }
            assertTrue("${ship()?.let { metres(it, gcj) }} m from the rover in GCJ-02", fix != null)
            // A Bundle's text lists its entries as key=value, so the last SDK position line must
            // report a carrier fix with state 2.
            val bundle = ShadowLog.getLogsForTag("TAG").last { it.msg.startsWith("SDK位置") }.msg
            assertTrue(bundle, bundle.contains("${PosLib.CARRIER}=true") && bundle.contains("${PosLib.STATE}=2"))
            // The phone's ordinary fix, 50 m off, leaves the ship at the carrier fix.
            AppHost.fix(rover[0] + 0.00045, rover[1])
            // The condition never holds, so this only waits out the timeout and gives the ordinary
            // fix time to reach the map; 0.00045° of latitude is about 50 m.
            AppHost.await(10) { null }
            assertTrue("${metres(ship()!!, gcj)} m from the rover in GCJ-02", metres(ship()!!, gcj) < 1)

            // The second tap on the same layer turns high precision off again.
            Screen.layer(activity, "高精度定位")
            // Polls every 100 ms for at most 5 s; with no caster of its own the test counts zero
            // streams and waits only for the thread.
            for (i in 0 until 50) {
                if ((caster?.streams() ?: 0) == 0 && !posLibThreadAlive()) break
                Thread.sleep(100)
            }
            assertEquals("the caster's stream ended", 0, caster?.streams() ?: 0)
            assertFalse("the listening thread ended", posLibThreadAlive())
        } finally {
            caster?.stop()
        }
    }

    @Test
    fun onceTheCasterIsCutTheStateSaysTheBaseWasNotReachedAndNoCarrierFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Binding port 0 yields a free port number, which is closed again and handed to the
        // caster.
        val port = ServerSocket(0).use { it.localPort }
        val caster = NtripCaster.start(port)
        val bundles = CopyOnWriteArrayList<Bundle>()
        // Bundles arrive on PosLib's own threads, hence the copy-on-write list; null results are
        // dropped.
        val posLib = PosLib(app, "127.0.0.1", port, "RTCM3.X", "u1001:") { if (it != null) bundles.add(it) }
        posLib.startListening()
        thread { posLib.startThreadMain() }
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val phone = Location(LocationManager.GPS_PROVIDER)
        phone.latitude = 32.27612
        phone.longitude = 119.47060
        phone.accuracy = 5f
        phone.time = System.currentTimeMillis()
        // A GPS-provider fix about 600 m from the rover; once the base is lost the final asserts
        // expect PosLib to report exactly this position.
        locationManager.simulateLocation(phone)
        // The phone's epochs, each half second, until the last bundle passes
        fun epochs(until: (Bundle) -> Boolean) = (0 until 60).any {
            locationManager.simulateGnssMeasurementsEvent(measurements(NtripCaster.gpsMillis()))
            Thread.sleep(500)
            bundles.lastOrNull()?.let(until) == true
        }
        assertTrue("a carrier fix", epochs { it.getBoolean(PosLib.CARRIER) })
        caster.stop()
        // After 10 s without its data the base is lost
        assertTrue("the base lost", epochs { it.getInt(PosLib.STATE) == 0 })
        posLib.stopThreadAll()

        // No bundle in state 0 may also claim a carrier fix, including those from before the
        // caster stopped.
        for (b in bundles) if (b.getInt(PosLib.STATE) == 0) assertFalse(b.getBoolean(PosLib.CARRIER))
        // The phone's own fix, no differential one
        assertEquals(phone.latitude, bundles.last().getDouble("纬度"), 1e-9)
        assertEquals(phone.longitude, bundles.last().getDouble("经度"), 1e-9)
    }
}
