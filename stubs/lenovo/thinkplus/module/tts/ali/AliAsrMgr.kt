/*
 * Stand-in for the app's Alibaba speech wrapper (AliAsrMgr over the Alibaba NUI speech SDK, not
 * served). Synthesis is not rebuilt: each TTS request completes as a working engine reports it
 * (callback 1), silently; a blank text fails with callback -1.
 */
package lenovo.thinkplus.module.tts.ali

import lenovo.thinkplus.common.base.BaseCallback

object AliAsrMgr {

    fun startTts(languageCode: String, text: String, callback: BaseCallback<String>?) {
        if (text.isBlank()) callback?.callback(-1, "nothing to speak")
        else callback?.callback(1, text)
    }

    fun isPlaying(): Boolean = false

    fun release() {}
}
