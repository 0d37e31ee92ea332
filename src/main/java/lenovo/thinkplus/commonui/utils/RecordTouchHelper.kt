package lenovo.thinkplus.commonui.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

/**
 * Turns the touches on a hold-to-talk button into record actions for [callback]
 * (action, eventType):
 * - action 0: the finger went down, start recording (eventType 0);
 * - action 1: recording ends. eventType 0 the finger was lifted on the button (send),
 *   2 it was lifted after sliding off the button (cancel), 3 the system cancelled the touch
 *   (cancel), 4 the press reached [MAX_RECORD_MS] and the helper ended it (send).
 * The events after an end, up to the next down, are ignored.
 */
class RecordTouchHelper(
    private val context: Context,
    private val callback: (action: Int, eventType: Int) -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var isPressing = false
    private val timeout = Runnable {
        // A finished screen gets no late callback.
        if (isPressing && (context as? Activity)?.isFinishing != true) {
            isPressing = false
            callback(1, 4)
        }
    }

    /**
     * width and height are the button's size; a finger outside 0..width / 0..height is off it.
     */
    fun handlerInput(event: MotionEvent, width: Int, height: Int) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressing = true
                handler.postDelayed(timeout, MAX_RECORD_MS)
                callback(0, 0)
            }
            MotionEvent.ACTION_UP -> {
                if (!isPressing) return
                val inside = event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()
                end(if (inside) 0 else 2)
            }
            MotionEvent.ACTION_CANCEL -> if (isPressing) end(3)
        }
    }

    private fun end(eventType: Int) {
        isPressing = false
        handler.removeCallbacks(timeout)
        callback(1, eventType)
    }

    companion object {
        const val MAX_RECORD_MS = 60_000L
    }
}
