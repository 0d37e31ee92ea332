package lenovo.thinkplus.commponent.api

import java.io.File
import java.security.SignatureException

/**
 * TTS and speech recognition (ARouter /tts/api): module.tts.TtsService with the members its callers
 * add.
 */
interface TtsService : lenovo.thinkplus.commponent.module.tts.TtsService {

    fun isRecognitionWorking(): Boolean

    /**
     * 音频文件转写
     */
    @Throws(SignatureException::class)
    suspend fun lfaStart(file: File?, language: String?): String
}
