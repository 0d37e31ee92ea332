/*
 * Defines the ARouter provider for speech: text playback, optionally over a socket with a language
 * code and callback, plus recognition by language.
 */
package lenovo.thinkplus.commponent.module.tts

import com.alibaba.android.arouter.facade.template.IProvider

import lenovo.thinkplus.common.base.BaseCallback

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

    /**
     * Pairs with removeCallback below, which takes no argument.
     */
    fun registerCallback(callback: BaseCallback<Boolean>)
    fun isTtsPaying(): Boolean

    fun removeCallback()

    fun stopPlay()
    fun releaseTextSocket() //中断socket

    /**
     * Recognition results arrive through the AsrCallback methods.
     */
    fun startRecognition(language: String, callback: AsrCallback)

    /**
     * 是否支持tts
     */
    fun isSupportTTS(code: String): Boolean

    fun getRecognitionCode(language: String): String
}
