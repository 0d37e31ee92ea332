package lenovo.thinkplus.common.utils

import android.os.Handler
import android.os.Looper

/**
 * One timer at a time, delivered on the main thread. interval() ticks once a second and hands
 * the ticks left, counting down from count to 1; cancel() stops whatever is pending.
 */
class RxTimerUtil {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs action once after delayMs milliseconds. */
    fun timer(delayMs: Long, action: () -> Unit) {
        cancel()
        handler.postDelayed(action, delayMs)
    }

    /** After delaySec seconds, calls action(count), then each second action(count - 1) … action(1). */
    fun interval(delaySec: Long, count: Int, action: (Long) -> Unit) {
        cancel()
        var left = count.toLong()
        val tick = object : Runnable {
            override fun run() {
                if (left <= 0) return
                val value = left--
                if (left > 0) handler.postDelayed(this, 1000)
                action(value)
            }
        }
        handler.postDelayed(tick, delaySec * 1000)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
