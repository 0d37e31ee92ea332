/*
 * Stand-in for the AI gateway (Host.aiHost, the ports in lenovo.thinkplus.module.ai.port), an
 * outside service that cannot be reached here. A small HTTP server on loopback (JDK
 * com.sun.net.httpserver); the ports are pointed at it with the system property "thinkplus.ai"
 * (EvnMgr.LOCAL_AI) set to url(). Recognition, translation and speech synthesis are not rebuilt:
 * it answers in the SSE protocol the stream ports parse ([start], TSTBean JSON events, [end]) with
 * results computed from the request:
 * - function/speechRecognition (ASRStreamPort): the "recognised" text says how many bytes of audio
 *   arrived (dataType 1); with transFlag its translation (dataType 2), with ttsFlag its speech
 *   (dataType 3); no audio at all gives dataType 4, code 100018;
 * - function/transLateStream (TSStreamPort): the sent text tagged with the target language id
 *   (dataType 2), with ttsFlag its speech; blank text gives dataType 4, code 100018;
 * - "speech" is silent 16 kHz 16-bit PCM, 60 ms per character of the text.
 * A request without a sign-in token has no account to charge: HTTP 402 with code 100012.
 */
package lenovo.thinkplus.stubs.ai

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class AiGatewayServer {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val prefix = "/gateway/machine/v2/"

    fun start(): AiGatewayServer = apply {
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        // a recognition request stays open while the app streams audio
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    fun stop() = server.stop(0)

    fun url() = "http://127.0.0.1:${server.address.port}/"

    private fun handle(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes()
        if (ex.requestHeaders.getFirst("token").isNullOrEmpty()) return reply(ex, 402, mapOf("code" to 100012, "msg" to "no account to charge"))
        val events = when (ex.requestURI.path.removePrefix(prefix)) {
            "function/speechRecognition" -> {
                if (body.isEmpty()) listOf(error(100018, "no speech in the audio"))
                else results("${body.size} bytes of audio", query["fromLanguageId"] ?: "", query["toLanguageId"] ?: "",
                    query["transFlag"] == "true", query["ttsFlag"] == "true", 1)
            }
            "function/transLateStream" -> {
                val json = JsonParser.parseString(String(body)).asJsonObject
                val text = json.get("content")?.asString ?: ""
                if (text.isBlank()) listOf(error(100018, "nothing to translate"))
                else results(text, json.get("fromLanguageId")?.asString ?: "", json.get("toLanguageId")?.asString ?: "",
                    true, json.get("ttsFlag")?.asBoolean == true, 2)
            }
            else -> return reply(ex, 404, mapOf("code" to 404, "msg" to "no route ${ex.requestURI.path}"))
        }
        ex.responseHeaders.add("Content-Type", "text/event-stream")
        ex.sendResponseHeaders(200, 0)
        (listOf("[start]") + events.map { gson.toJson(it) } + "[end]").forEach {
            ex.responseBody.write("data: $it\n\n".toByteArray())
            ex.responseBody.flush()
        }
    }

    /** from the first dataType on: recognised text (1), translation (2), speech of the last text (3) */
    private fun results(text: String, from: String, to: String, trans: Boolean, tts: Boolean, first: Int): List<Map<String, Any?>> {
        val translation = "[$to] $text"
        val spoken = if (trans) translation else text
        val ids = mapOf("from_lang_id" to from.toIntOrNull(), "to_lang_id" to to.toIntOrNull(), "sentence_seq" to 1)
        return listOfNotNull(
            if (first == 1) ids + mapOf("dataType" to 1, "asr_results" to mapOf("text" to text)) else null,
            if (trans) ids + mapOf("dataType" to 2, "trans_results" to mapOf("text" to translation)) else null,
            if (tts) ids + mapOf("dataType" to 3, "tts_results" to mapOf("audio" to ByteArray(spoken.length * 1920))) else null
        )
    }

    private fun error(code: Int, msg: String) = mapOf("dataType" to 4, "code" to code, "msg" to msg)

    private fun reply(ex: HttpExchange, status: Int, answer: Any) {
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
