package lenovo.thinkplus.feature.health.util

import java.util.Locale

object NumberConvertUtil {
    /**
     * A count as shown on a card: below 10 000 as it is, above in units of 10 000 ("1.2w"), or with
     * wan in units of 万 ("1.2万"); one decimal, dropped when zero. Text that is no number stays.
     */
    @JvmStatic
    fun formatNum(num: String, wan: Boolean): String {
        val value = num.toLongOrNull() ?: return num
        if (value < 10_000) return value.toString()
        val text = String.format(Locale.US, "%.1f", value / 10_000.0).removeSuffix(".0")
        return text + if (wan) "万" else "w"
    }
}
