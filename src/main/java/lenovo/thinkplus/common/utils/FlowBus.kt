package lenovo.thinkplus.common.utils

import android.os.Handler
import android.os.Looper

/**
 * A tiny in-process event bus. Each Event keeps its subscribers by owner; post() delivers the
 * value to every current subscriber on the main thread, unsubscribe(owner) drops the owner's.
 */
object FlowBus {

    fun interface Callback<T> {
        fun onAction(t: T)
    }

    class Event<T> {
        private val subscribers = LinkedHashMap<Any, MutableList<Callback<T>>>()

        @Synchronized
        fun subscribe(owner: Any, callback: Callback<T>) {
            subscribers.getOrPut(owner) { mutableListOf() }.add(callback)
        }

        @Synchronized
        fun unsubscribe(owner: Any) {
            subscribers.remove(owner)
        }

        fun post(value: T) {
            mainHandler.post {
                val callbacks = synchronized(this) { subscribers.values.flatten() }
                callbacks.forEach { it.onAction(value) }
            }
        }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
