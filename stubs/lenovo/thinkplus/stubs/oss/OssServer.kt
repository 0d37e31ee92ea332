/*
 * Replacement for Alibaba Cloud OSS (the bucket the app's OssManager uses) and its STS key
 * service, which cannot be reached from here. A small HTTP server on loopback (JDK
 * com.sun.net.httpserver) that keeps the objects it is sent in memory: PUT stores the body, GET
 * returns it (404 NoSuchKey when absent), each with the CRC64 header the SDK checks; GET of a
 * bucket with ?prefix= lists the keys under it (ListObjects: <Contents><Key>). Any path
 * ending in "sts/v2/key" answers a stand-in STS credential. Requests are not authenticated. The
 * app's OSS client (the real SDK) is pointed at it with the system property "thinkplus.oss"
 * (OssHost.LOCAL_OSS) set to url().
 */
package lenovo.thinkplus.stubs.oss

import com.alibaba.sdk.android.oss.common.utils.CRC64
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class OssServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** "bucket/object key" -> content */
    val objects = ConcurrentHashMap<String, ByteArray>()

    init {
        server.createContext("/") { ex -> ex.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    fun url() = "http://127.0.0.1:${server.address.port}"

    private fun handle(ex: HttpExchange) {
        val key = ex.requestURI.path.trimStart('/')
        ex.responseHeaders.add("x-oss-request-id", "stand-in")
        when {
            key.endsWith("sts/v2/key") -> send(ex, 200, STS.toByteArray(), "application/json")
            ex.requestMethod == "PUT" -> {
                val body = ex.requestBody.readBytes()
                objects[key] = body
                ex.responseHeaders.add("ETag", "\"${body.contentHashCode()}\"")
                send(ex, 200, ByteArray(0), "text/plain", crc(body))
            }
            ex.requestMethod == "GET" && ex.requestURI.query?.startsWith("prefix=") == true -> {
                val prefix = key + ex.requestURI.query.removePrefix("prefix=")
                val keys = objects.keys.filter { it.startsWith(prefix) }.joinToString("") { "<Contents><Key>${it.substringAfter('/')}</Key></Contents>" }
                send(ex, 200, "<ListBucketResult>$keys</ListBucketResult>".toByteArray(), "application/xml")
            }
            ex.requestMethod == "GET" && objects.containsKey(key) ->
                objects[key]!!.let { send(ex, 200, it, "application/octet-stream", crc(it)) }
            else -> send(ex, 404, NO_SUCH_KEY.toByteArray(), "application/xml")
        }
    }

    private fun crc(body: ByteArray) = CRC64().apply { update(body, 0, body.size) }.value.toULong().toString()

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String, crc: String? = null) {
        ex.responseHeaders.add("Content-Type", type)
        crc?.let { ex.responseHeaders.add("x-oss-hash-crc64ecma", it) }
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }

    private companion object {
        const val STS = "{\"StatusCode\":200,\"AccessKeyId\":\"stand-in\",\"AccessKeySecret\":\"stand-in\"," +
            "\"SecurityToken\":\"stand-in\",\"Expiration\":\"2099-01-01T00:00:00Z\"}"
        const val NO_SUCH_KEY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>" +
            "<Message>The specified key does not exist.</Message><RequestId>stand-in</RequestId></Error>"
    }
}
