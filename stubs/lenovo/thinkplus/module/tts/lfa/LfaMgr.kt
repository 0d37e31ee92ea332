/*
 * Stand-in for the app's long-audio transcription client (LfaMgr, xfyun long-form ASR, an outside
 * service that cannot be reached here). Transcription is not rebuilt: the transcript says how much
 * audio the file holds; a missing or empty file throws.
 */
package lenovo.thinkplus.module.tts.lfa

import java.io.File
import java.io.IOException

object LfaMgr {
    suspend fun start(file: File?, language: String?): String {
        if (file == null || file.length() == 0L) throw IOException("no audio to transcribe")
        return "${file.length()} bytes of audio"
    }
}
