package lenovo.thinkplus.feature.sport.utils

import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import java.util.Locale

/**
 * Sport value formats and unit conversions. Paces are seconds per km (or per mile), speeds km/h
 * (or mph), durations seconds.
 */
object SportUtils {

    /** A duration as HH:mm:ss, e.g. 3725 -> 01:02:05. */
    fun formatDate(duration: Int): String =
        String.format(Locale.US, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60)

    /** A pace as m'ss", e.g. 330 -> 5'30". */
    fun formatPace(pace: Int): String = String.format(Locale.US, "%d'%02d\"", pace / 60, pace % 60)

    /** A per-km pace as a per-mile pace when toMile, else unchanged. */
    fun paceConversion(pace: Int, toMile: Boolean): Int =
        if (toMile) Math.round(pace / UnitConvertUtils.kmToMile(1f)) else pace

    /** A per-km pace in the user's unit; cycling (category 1003) keeps its per-km pace. */
    fun paceConversion(pace: Int, isMetric: Boolean, isCat1003: Boolean): Int =
        paceConversion(pace, !isMetric && !isCat1003)

    /** The speed of a pace: seconds per km -> km/h (0 for no pace). */
    fun paceToSpeed(pace: Int): Float = if (pace > 0) 3600f / pace else 0f

    /** A km/h speed in km/h when isMetric, else in mph. */
    fun kmSpeedConversion(speed: Float, isMetric: Boolean): Float =
        if (isMetric) speed else UnitConvertUtils.kmToMile(speed)

    /** A km/h speed in the user's unit. */
    fun speedConversion(speed: Float, isMetric: Boolean, isCat1003: Boolean): Float =
        kmSpeedConversion(speed, isMetric)
}
