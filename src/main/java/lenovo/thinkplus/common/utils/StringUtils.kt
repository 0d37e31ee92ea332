package lenovo.thinkplus.common.utils

import androidx.annotation.StringRes
import lenovo.thinkplus.common.base.BaseApplication

/**
 * App strings without a Context at hand.
 */
object StringUtils {
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        BaseApplication.getContext().getString(resId, *args)
}
