package lenovo.thinkplus.common.utils

/**
 * Time formatting for lists.
 */
object TimeUtils {
    /** ms as text in pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun toTimeString(ms: Long, pattern: String): String = DateUtil.toString(ms, pattern)

    /** These ms as "yyyy-MM-dd HH:mm". */
    fun Long.toTimeString(): String = DateUtil.toString(this, "yyyy-MM-dd HH:mm")
}
