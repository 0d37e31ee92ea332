package lenovo.thinkplus.common.event

import android.content.Intent

/**
 * A request to the main screen: eventType 1 selects tab page, 2 starts intent, 0 is routed by
 * classify.
 */
class NavigationEvent private constructor(
    val eventType: Int,
    val page: Int = 0,
    val intent: Intent? = null,
    val classify: NavigationType = NavigationType.NONE
) {
    companion object {
        @JvmStatic
        fun createEvent(classify: NavigationType) = NavigationEvent(0, classify = classify)

        @JvmStatic
        fun createSelectTab(page: Int) = NavigationEvent(1, page = page)
    }
}
