package com.peldeno.navi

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
