package lenovo.thinkplus.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider
import java.io.File
import java.security.SignatureException
import lenovo.thinkplus.common.base.BaseCallback

/**
 * TTS and speech recognition (ARouter /tts/api). Default arguments apply only to Kotlin callers.
 */
interface TtsService : IProvider {
    /**
     * 播放文本
     */
    fun playText(text: String, isCallback: Boolean = false)

    /**
     * 播放文本 socket
     */
    fun playTextSocket(
        text: String,
        languageCode: String,
        tag: String = "tag",
        callback: BaseCallback<String>? = null
    )

    fun registerCallback(callback: BaseCallback<Boolean>)
    fun isTtsPaying(): Boolean

    fun removeCallback()

    fun stopPlay()
    fun releaseTextSocket() //中断socket

    fun startRecognition(language: String, callback: AsrCallback)

    fun isRecognitionWorking(): Boolean

    /**
     * 是否支持tts
     */
    fun isSupportTTS(code: String): Boolean

    fun getRecognitionCode(language: String): String

    /**
     * 音频文件转写
     */
    @Throws(SignatureException::class)
    suspend fun lfaStart(file: File?, language: String?): String
}
