package lenovo.thinkplus.common.utils

/**
 * Masking of personal data for display.
 */
object SafeUtils {
    /** Hides the middle four digits of an 11-digit phone number: 138****5678. */
    @JvmStatic
    fun mosaicPhone(phone: String?): String {
        if (phone == null || phone.length < 7) return phone ?: ""
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }
}
