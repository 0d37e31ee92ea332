package lenovo.thinkplus.commonui.utils

import android.content.Context
import android.location.LocationManager
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

object CommonUtil {

    /** True when the app shows Chinese (the default locale's language is zh). */
    @JvmStatic
    fun isZh(): Boolean = Locale.getDefault().language == "zh"

    /** A size in KB as megabytes with two decimals and the unit, e.g. 1536 gives "1.50MB". */
    @JvmStatic
    fun Kb2Mb(kb: Number): String = String.format(Locale.US, "%.2fMB", kb.toDouble() / 1024)

    /**
     * The short name of weekday [day] in the app's language: 1 Monday … 7 Sunday; any other value
     * gives "".
     */
    @JvmStatic
    fun getWeekStr(day: Int, context: Context): String {
        if (day !in 1..7) return ""
        val locale = context.resources.configuration.locales[0]
        // Calendar counts from Sunday (1); day 7 is Sunday here.
        val calendarDay = if (day == 7) Calendar.SUNDAY else day + 1
        return DateFormatSymbols(locale).shortWeekdays[calendarDay]
    }

    /** True when the GPS or network location provider is on. */
    @JvmStatic
    fun isOpenGPS(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
