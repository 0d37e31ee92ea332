/*
 * Reads the location setting and opens its settings screen, both through the application context.
 */
package lenovo.thinkplus.common.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import lenovo.thinkplus.common.base.BaseApplication

/**
 * The phone's location switch.
 */
object LocationUtils {
    @JvmStatic
    fun isGpsEnabled(): Boolean {
        val manager = BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // A missing LocationManager counts as disabled, because the null result is not equal to
        // true.
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /** Opens the system location settings. */
    @JvmStatic
    fun openGpsSettings() {
        // The application context has no activity task, so starting the settings screen needs the
        // new-task flag.
        BaseApplication.getContext().startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
