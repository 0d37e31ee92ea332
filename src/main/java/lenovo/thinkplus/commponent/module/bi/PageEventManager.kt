/*
 * Keeps one process-wide instance that measures how long each page stays open and logs plain
 * events to LogUtils. Start times live in a map keyed by page name until the matching end removes
 * them.
 */
package lenovo.thinkplus.commponent.module.bi

import android.os.SystemClock
import lenovo.thinkplus.common.log.LogUtils

/**
 * 页面停留与事件埋点：onPageStart/onPageEnd 成对调用，结束时记录停留时长；事件带可选的值
 */
class PageEventManager private constructor() {

    private val pageStarts = HashMap<String, Long>()

    fun onPageStart(page: String) {
        // A second start for the same page before its end replaces the start time, so only the
        // later visit is timed.
        pageStarts[page] = SystemClock.elapsedRealtime()
    }

    fun onPageEnd(page: String) {
        // An end with no start, or a second end, finds nothing in the map and logs nothing.
        val start = pageStarts.remove(page) ?: return
        // elapsedRealtime only moves forward, so a change to the wall clock cannot distort the
        // measured time.
        LogUtils.i(TAG, "page $page ${SystemClock.elapsedRealtime() - start} ms")
    }

    @JvmOverloads
    fun onEventMessage(event: String, value: String? = null) {
        LogUtils.i(TAG, if (value == null) "event $event" else "event $event = $value")
    }

    companion object {
        private const val TAG = "PageEvent"
        private val instance = PageEventManager()

        @JvmStatic
        fun get() = instance
    }
}
