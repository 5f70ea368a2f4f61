package com.android.utils

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every request carries timestamp, appkey and sign = md5(appkey + "&&" + timestamp). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HttpUtilsTest {
    @Test
    fun requestsCarrySignedHeaders() {
        var headers: Headers? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            headers = exchange.requestHeaders
            val body = "ok".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The packet LauncherActivity installs before the first request.
            HttpUtils.packet = object : Packet() {
                override fun run() {
                    val timestamp = System.currentTimeMillis()
                    HttpUtils.getSource()?.put("timestamp", timestamp.toString())
                    HttpUtils.getSource()?.put("appkey", "key1")
                    HttpUtils.getSource()?.put("sign", HexByteUtils().md5Encode("key1&&$timestamp"))
                }
            }
            assertEquals("ok", HttpUtils.get("http://127.0.0.1:${server.address.port}/loginUrl"))
        } finally {
            server.stop(0)
            HttpUtils.packet = null
        }
        val timestamp = headers!!.getFirst("timestamp")
        val md5 = MessageDigest.getInstance("MD5").digest("key1&&$timestamp".toByteArray())
        assertEquals("key1", headers!!.getFirst("appkey"))
        assertEquals(String.format("%032x", BigInteger(1, md5)), headers!!.getFirst("sign"))
    }
}
