package lenovo.thinkplus.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates in the phone's time zone. Unless a name says otherwise, times are Unix seconds;
 * toString() and addDay() take milliseconds, as their callers pass them.
 */
object DateUtil {
    private fun calendar(sec: Long): Calendar = Calendar.getInstance().apply { timeInMillis = sec * 1000 }

    private fun Calendar.startOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun Calendar.sec(): Long = timeInMillis / 1000

    private fun now(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun toString(ms: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /** ms moved by days calendar days. */
    @JvmStatic
    fun addDay(ms: Long, days: Int): Long =
        Calendar.getInstance().apply { timeInMillis = ms; add(Calendar.DAY_OF_MONTH, days) }.timeInMillis

    @JvmStatic
    @JvmOverloads
    fun getDayStartTime(sec: Long = now()): Long = calendar(sec).startOfDay().sec()

    /** The day's last second. */
    @JvmStatic
    @JvmOverloads
    fun getDayEndTime(sec: Long = now()): Long =
        calendar(sec).startOfDay().apply { add(Calendar.DAY_OF_MONTH, 1) }.sec() - 1

    @JvmStatic
    fun isSameDay(sec1: Long, sec2: Long): Boolean = getDayStartTime(sec1) == getDayStartTime(sec2)

    @JvmStatic
    fun isSameDay(sec1: Int, sec2: Int): Boolean = isSameDay(sec1.toLong(), sec2.toLong())

    /** Whole days from start to end (both day starts), e.g. yesterday to today gives 1. */
    @JvmStatic
    fun getTimeDifferenceDays(start: Long, end: Long): Int =
        Math.round((getDayStartTime(end) - getDayStartTime(start)) / 86400.0).toInt()

    @JvmStatic
    fun getHour(sec: Long): Int = calendar(sec).get(Calendar.HOUR_OF_DAY)

    /** Monday 00:00 of sec's week. */
    @JvmStatic
    fun getFirstDayOfWeekFromMonDay(sec: Long): Long {
        val c = calendar(sec).startOfDay()
        val fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7
        c.add(Calendar.DAY_OF_MONTH, -fromMonday)
        return c.sec()
    }

    @JvmStatic
    fun getFirstDayOfMonth(sec: Long): Long = calendar(sec).startOfDay().apply { set(Calendar.DAY_OF_MONTH, 1) }.sec()

    /** The month's last second. */
    @JvmStatic
    fun getEndDayOfMonth(sec: Long): Long =
        calendar(getFirstDayOfMonth(sec)).apply { add(Calendar.MONTH, 1) }.sec() - 1

    @JvmStatic
    fun getFirstDayOfYear(sec: Long): Long =
        calendar(sec).startOfDay().apply { set(Calendar.DAY_OF_YEAR, 1) }.sec()
}
