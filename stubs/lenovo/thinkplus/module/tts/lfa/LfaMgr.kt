/*
 * Stand-in for the app's long-audio transcription client (LfaMgr, xfyun long-form ASR, an outside
 * service that cannot be reached here): no transcription service, so each request throws.
 */
package lenovo.thinkplus.module.tts.lfa

import java.io.File
import java.io.IOException

object LfaMgr {
    suspend fun start(file: File?, language: String?): String {
        throw IOException("no long-audio transcription service")
    }
}
