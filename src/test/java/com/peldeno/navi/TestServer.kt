package com.peldeno.navi

import server.NaviServer

/** Starts stubs/server once, at the address cf/url.json names, for the tests that need the backend. */
object TestServer {
    private var server: NaviServer? = null

    @Synchronized
    fun start() {
        if (server == null) server = NaviServer.start(18080)
    }
}
