package lenovo.thinkplus.commonui.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar
import lenovo.thinkplus.commonui.R

object PermissionsTipHelper {

    private val descriptions = mapOf(
        "LOCATION" to R.string.commonui_perm_desc_location,
        "BACK_LOCATION" to R.string.commonui_perm_desc_back_location,
        "CAMERA" to R.string.commonui_perm_desc_camera,
        "FILE" to R.string.commonui_perm_desc_file,
        "HEALTH" to R.string.commonui_perm_desc_health
    )

    /**
     * Shows, on [view]'s screen, why the permissions of [types] (LOCATION, BACK_LOCATION, CAMERA,
     * FILE, HEALTH) are asked for, one line each, until the returned bar is dismissed (when the
     * system request is answered). No known type gives a bar that is not shown.
     */
    @JvmStatic
    fun showDesc(view: View, vararg types: String): Snackbar {
        val text = types.mapNotNull { descriptions[it] }.joinToString("\n") { view.context.getString(it) }
        val bar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
        if (text.isNotEmpty()) bar.show()
        return bar
    }
}
