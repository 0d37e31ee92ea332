/*
 * Formats a millisecond count as an HH:mm:ss.SSS string for ffmpeg time options.
 */
package lenovo.thinkplus.module.video.utils

import java.util.Locale

object TrimVideoUtils {

    /**
     * 毫秒转 ffmpeg 时间串 HH:mm:ss.SSS，如 61234 → 00:01:01.234
     */
    fun stringForTime(timeMs: Int): String {
        // Negative input counts as 0, so -5 gives 00:00:00.000; hours are not wrapped, so 100
        // hours print as 100.
        val ms = timeMs.coerceAtLeast(0)
        val seconds = ms / 1000
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", seconds / 3600, seconds / 60 % 60, seconds % 60, ms % 1000)
    }
}
