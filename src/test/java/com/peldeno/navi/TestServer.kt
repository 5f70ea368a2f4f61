package com.peldeno.navi

import com.android.utils.HexByteUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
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
