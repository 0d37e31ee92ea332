package lenovo.thinkplus.commonui.utils

import android.content.ContentResolver
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

object Util {

    /**
     * True while a phone or VoIP call holds the audio (no phone-state permission needed), so the
     * microphone must not be taken for a recording.
     */
    @JvmStatic
    fun isTelephonyCalling(context: Context): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.mode == AudioManager.MODE_IN_CALL || audio.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * A readable file path for the uri. A file uri gives its own path; a content uri is copied to
     * tmpPath, which is returned. An uri that cannot be read gives "".
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri, tmpPath: String): String {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path ?: ""
        }
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        } ?: return ""
        val tmp = File(tmpPath)
        tmp.parentFile?.mkdirs()
        input.use { src -> tmp.outputStream().use { src.copyTo(it) } }
        return tmp.absolutePath
    }
}
