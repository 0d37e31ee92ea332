package lenovo.thinkplus.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number parsing that never throws, and rounding half up to a number of decimals.
 */
object NumberUtils {
    @JvmStatic
    @JvmOverloads
    fun parseInt(value: String?, def: Int = 0): Int = value?.trim()?.toIntOrNull() ?: def

    @JvmStatic
    @JvmOverloads
    fun parseLong(value: String?, def: Long = 0L): Long = value?.trim()?.toLongOrNull() ?: def

    @JvmStatic
    @JvmOverloads
    fun parseFloat(value: String?, def: Float = 0f): Float = value?.trim()?.toFloatOrNull() ?: def

    /** value rounded to scale decimals. */
    @JvmStatic
    fun formatNumber(value: Float, scale: Int): Float =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toFloat()

    /** value as text with exactly scale decimals, e.g. (2.345, 2) gives "2.35". */
    @JvmStatic
    fun formatNumberToStr(value: Number, scale: Int): String =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    @JvmStatic
    fun format(value: Number, scale: Int): String = formatNumberToStr(value, scale)
}
