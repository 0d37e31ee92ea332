package lenovo.thinkplus.common.utils

import java.io.InputStream

object IOUtils {
    /** Reads the whole stream as UTF-8 text and closes it. */
    @JvmStatic
    fun streamToString(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
}
