/*
 * Stand-in for the app's Alibaba speech wrapper (AliAsrMgr over the Alibaba NUI speech SDK, not
 * served): there is no Alibaba speech engine here, so every TTS request ends with callback -1 and
 * nothing plays.
 */
package lenovo.thinkplus.module.tts.ali

import lenovo.thinkplus.common.base.BaseCallback

object AliAsrMgr {

    fun startTts(languageCode: String, text: String, callback: BaseCallback<String>?) {
        callback?.callback(-1, "no Alibaba speech engine")
    }

    fun isPlaying(): Boolean = false

    fun release() {}
}
