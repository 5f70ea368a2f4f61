package com.peldeno.navi

import com.android.utils.HexByteUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.publib.JobProcess
import com.peldeno.publib.ShipInfo
import java.util.concurrent.CopyOnWriteArrayList
import server.NaviServer

/** Starts stubs/server once, at the address cf/url.json names, for the tests that need the backend. */
object TestServer {
    private var server: NaviServer? = null

    @Synchronized
    fun start() {
        // Another test sandbox (its own class loader) may have started it already.
        if (server == null) server = try { NaviServer.start(18080) } catch (e: java.net.BindException) { null }
    }
}

/** Signs each request the way LauncherActivity does, with the key the stub server checks. */
internal fun signLikeLauncher() {
    HttpUtils.packet = object : Packet() {
        override fun run() {
            val timestamp = System.currentTimeMillis()
            HttpUtils.getSource()?.put("timestamp", timestamp.toString())
            HttpUtils.getSource()?.put("appkey", "YOUR_APP_KEY")
            HttpUtils.getSource()?.put("sign", HexByteUtils().md5Encode("YOUR_APP_KEY&&$timestamp"))
        }
    }
}

/** The UI's side of LocationService (MainActivity's LocationJobProcess): records every job it is sent. */
internal class JobRecorder : JobProcess.Stub() {
    val jobs = CopyOnWriteArrayList<Pair<String, String>>()

    override fun nextJob(action: String, results: String) {
        jobs.add(action to results)
    }

    override fun updateShips(ships: MutableList<ShipInfo>?, type: Int) = Unit
    override fun updateAroundShips(ships: MutableList<ShipInfo>?) = Unit
}
