/*
 * Wraps optional TTS audio bytes; toString prints each byte rather than the array reference.
 */
package lenovo.thinkplus.module.ai.bean

import java.util.Arrays

data class TtsResult(val audio: ByteArray?) {
    override fun toString(): String {
        return "TtsResult(audio=${Arrays.toString(audio)})"
    }
}
