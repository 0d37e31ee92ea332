package lenovo.thinkplus.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Home card chart area; the cards set no data on it yet, so it draws only its background.
 */
class StepBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
