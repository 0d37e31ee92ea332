package lenovo.thinkplus.watch.health.view.home.card

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Sleep card chart area; the card sets no data on it yet, so it draws only its background.
 */
class SleepHomeItemBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
