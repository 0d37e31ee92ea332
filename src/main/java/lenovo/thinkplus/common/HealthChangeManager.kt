package lenovo.thinkplus.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells screens that health data of a type (e.g. 10000 steps, 10011 weight) changed, so they
 * reload it. Listeners are called on the main thread.
 */
class HealthChangeManager private constructor() {

    fun interface OnHealthChangeListener {
        fun onHealthChange(type: Int)
    }

    private val listeners = HashMap<Int, CopyOnWriteArrayList<OnHealthChangeListener>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun registerListener(type: Int, listener: OnHealthChangeListener) {
        val list = listeners.getOrPut(type) { CopyOnWriteArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    @Synchronized
    fun unregisterListener(type: Int, listener: OnHealthChangeListener) {
        listeners[type]?.remove(listener)
    }

    /** Called by whoever saved data of this type. */
    fun notifyChange(type: Int) {
        val list = synchronized(this) { listeners[type]?.toList() } ?: return
        mainHandler.post { list.forEach { it.onHealthChange(type) } }
    }

    companion object {
        private val INSTANCE by lazy { HealthChangeManager() }

        @JvmStatic
        fun getInstance(): HealthChangeManager = INSTANCE
    }
}
