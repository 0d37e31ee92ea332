/*
 * Rejects any edit that would leave more than one digit after the decimal point.
 */
package lenovo.thinkplus.feature.user.goals.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入最多保留一位小数
 */
class PointLengthFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Typing 5 after 12.3 would give 12.35, so that edit is dropped.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val dot = result.indexOf('.')
        return if (dot >= 0 && result.length - dot - 1 > 1) "" else null
    }
}
