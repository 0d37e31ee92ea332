package lenovo.thinkplus.common.utils

import android.content.res.Resources
import java.util.Locale

/**
 * The phone's settings the app follows.
 */
object SystemUtils {
    /** The system's first language (not the app's), e.g. for the watch language. */
    @JvmStatic
    fun getLanguage(): Locale = Resources.getSystem().configuration.locales[0]
}
