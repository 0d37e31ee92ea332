/*
 * Stand-in for the app's speech recognition wrapper (AsrManger over a vendor recognition SDK, not
 * served): there is no recognition engine here, so each recognition fails at once through onFail.
 */
package lenovo.thinkplus.module.tts.asr

import lenovo.thinkplus.commponent.module.tts.AsrCallback

object AsrManger {
    const val ERROR_NO_ENGINE = -1

    fun startRecognition(language: String, callback: AsrCallback) {
        callback.onFail(ERROR_NO_ENGINE, "no speech recognition engine")
    }

    fun isWorking(): Boolean = false
}
