/*
 * Requests speech synthesis for text, with headers the caller supplies.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.other.Tts
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * 文字转语音；data 为 Base64 编码的 mp3
 */
interface TtsService {

    /**
     * Each headers entry becomes one HTTP header; the Tts body is serialized as JSON.
     */
    @POST("tts/voice")
    suspend fun voiceTts(@HeaderMap headers: Map<String, String>, @Body tts: Tts): BaseResult<String>
}
