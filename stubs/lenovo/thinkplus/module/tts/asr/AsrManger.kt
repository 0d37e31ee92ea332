/*
 * Stand-in for the app's speech recognition wrapper (AsrManger over a vendor recognition SDK, not
 * served). Recognition is not rebuilt: it takes the recording RecordAudioUtil made
 * (AppPath.getVoicePath()/record/encode.pcm) and reports as a working engine would, with a text that
 * says how much audio it got; no recording, or an empty one, fails through onFail.
 */
package lenovo.thinkplus.module.tts.asr

import java.io.File
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.module.tts.AsrCallback

object AsrManger {
    const val ERROR_NO_SPEECH = -1

    fun startRecognition(language: String, callback: AsrCallback) {
        val size = File("${AppPath.getVoicePath()}/record/encode.pcm").length()
        if (size == 0L) {
            callback.onFail(ERROR_NO_SPEECH, "no speech in the recording")
            return
        }
        callback.onProcess("$size bytes")
        callback.onComplete("$size bytes of audio")
    }

    fun isWorking(): Boolean = false
}
