/*
 * Builds the AI service ports and defines the status codes their callbacks use. Each WebSocket
 * stream gets a fresh gateway-intercepted OkHttpClient, and each server-sent-events port gets an
 * EventSource factory over its own new client.
 */
package lenovo.thinkplus.module.ai.port

import java.util.concurrent.TimeUnit

import lenovo.thinkplus.common.network.interceptor.InterceptorUtil
import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import lenovo.thinkplus.module.tts.TTSPort

object AiPortFactory {

    // app端状态  -2：异常余额不足, -1：异常   0：成功    1：录音中结果 2：录音中翻译结果
    const val ASR_STATUS_ARREARS = -2
    const val ASR_STATUS_ERR  = -1
    const val ASR_STATUS_SUCCESS = 0
    const val ASR_STATUS_RESULT = 1
    const val ASR_STATUS_RESULT_TRANSLATE = 2
    /**
     * ASRStreamPortV2New posts this code from onClosed.
     */
    const val ASR_STATUS_CLOSE = 3
    const val ASR_STATUS_STEAM = 5
    const val ASR_STATUS_STEAM_TRANSLATE = 6
    const val ASR_STATUS_LANGUAGE_ID = 7
    /**
     * ASRStreamPortV2New posts this code when checkTimeout matches.
     */
    const val ASR_STATUS_TIMEOUT = -3


    // app端状态  10：正在播放中 11：播放结束 12：播放异常 13：播放过程中返回待播放状态
    const val TTS_STATUS_START =10
    const val TTS_STATUS_CLOSE=11
    const val TTS_STATUS_ERR=12
    const val TTS_STATUS_ING=13


    /**
     * A new client is built on each call: 60 s connect, 30 s read and write timeouts, the gateway
     * interceptor, and Brotli response decoding as a network interceptor.
     */
    private fun getFactory(): EventSource.Factory {
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(InterceptorUtil.aiGatewayInterceptor)
            .addNetworkInterceptor(BrotliInterceptor)
            .build()
        return EventSources.createFactory(client)
    }

    /**
     * This client uses OkHttp's default timeouts and only the gateway interceptor.
     */
    private fun getClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
            .addInterceptor(InterceptorUtil.aiGatewayInterceptor)
            .build()
        return client
    }

    /**
     * isReconnect is passed through; in ASRStreamPortV2New it lets sendData restart a dropped
     * connection.
     */
    fun createAsrStream(isReconnect: Boolean) = ASRStreamPortV1New(getClient(), isReconnect)

    /**
     * Each stream gets its own OkHttpClient.
     */
    fun createAsrStream2(isReconnect: Boolean) = ASRStreamPortV2New(getClient(), isReconnect)

    fun createAsrSingle() = ASRSinglePort()

    fun createTts() = TTSPort()

    fun createT2T() = T2TPort(getFactory())

    fun createAudio() = AudioPort()

    fun createTs() = TSPort()

    fun createOcr() = OcrPort()
    fun createMeet() = MeetPort()

    fun createMusic() = MusicPort()

    fun createTrans() = TransPort()

    fun createASRStream() = ASRStreamPort(getFactory())

    fun createTSStream() = TSStreamPort(getFactory())

    fun createTTSStream() = TTSStreamPort(getFactory())

    fun createP2PTrans() = P2PTransPort()
}
