package lenovo.thinkplus.common.utils

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Objects kept as Java-serialized files in the app's files folder.
 */
object SerializableUtil {
    @JvmStatic
    fun saveSerializable(context: Context, data: Serializable, fileName: String): Boolean = try {
        ObjectOutputStream(File(context.filesDir, fileName).outputStream()).use { it.writeObject(data) }
        true
    } catch (e: Exception) {
        false
    }

    /** The stored object, or null when there is none or it cannot be read. */
    @JvmStatic
    fun <T> readSerializable(context: Context, fileName: String): T? {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) return null
        return try {
            @Suppress("UNCHECKED_CAST")
            ObjectInputStream(file.inputStream()).use { it.readObject() as T }
        } catch (e: Exception) {
            null
        }
    }
}
