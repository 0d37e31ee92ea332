package lenovo.thinkplus.commonui.utils

import android.app.Activity

object ActivityUtils {

    /** True when there is no activity or it is finishing or destroyed, so its views must not be touched. */
    @JvmStatic
    fun isDestroy(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
