package lenovo.thinkplus.common.utils

import java.io.File

/**
 * File helpers for the app's own folders.
 */
object FileUtils {
    /** Deletes a file or a folder with its content; true when nothing is left at path. */
    @JvmStatic
    fun delete(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }
}
