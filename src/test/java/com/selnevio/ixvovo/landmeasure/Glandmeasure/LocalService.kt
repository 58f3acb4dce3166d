package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A service on 127.0.0.1 that answers each request with what [answer] makes of its path and query
 * (null: 404), the way the real service shapes its replies. Requests are kept in [requests], their headers in [headers].
 */
class LocalService(private val answer: (path: String, query: Map<String, List<String>>) -> Reply?) : AutoCloseable {
    class Reply(val body: ByteArray, val code: Int = 200, val type: String = "application/json") {
        constructor(json: String, code: Int = 200) : this(json.toByteArray(), code)
    }

    val requests = CopyOnWriteArrayList<String>()
    val headers = CopyOnWriteArrayList<Map<String, List<String>>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI
            headers += exchange.requestHeaders
            requests += uri.toString()
            val query = (uri.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.map {
                val kv = it.split("=", limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }.groupBy({ it.first }, { it.second })
            val reply = answer(uri.path, query) ?: Reply("{}", 404)
            exchange.responseHeaders.add("Content-Type", reply.type)
            exchange.sendResponseHeaders(reply.code, reply.body.size.toLong().takeIf { it > 0 } ?: -1)
            exchange.responseBody.use { it.write(reply.body) }
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    companion object {
        /** Lets the main looper run until [done] holds (the app's work runs on real threads). */
        fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                TestSupport.settle(1)
                Thread.sleep(50)
            }
            TestSupport.settle()
        }

        /** Every text shown under [view], one per line. */
        fun texts(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
            else -> ""
        }
    }
}
