package lenovo.thinkplus.commponent.module.health

import java.text.SimpleDateFormat
import java.util.Locale

object MenstrualUtils {

    /** A server date "yyyy-MM-dd" as seconds at the start of that local day; 0 when unreadable. */
    @JvmStatic
    fun getTime(date: String): Long = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!.time / 1000
    } catch (e: Exception) {
        0L
    }
}
