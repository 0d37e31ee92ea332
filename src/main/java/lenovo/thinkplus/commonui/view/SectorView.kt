package lenovo.thinkplus.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The activity-share pie; the screens set no data on it yet, so it draws only its background.
 */
class SectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One share: [type] a key such as "run_percent", [progress] its percentage (35 = 35%). */
    data class Bean(val type: String, val progress: Int)
}
