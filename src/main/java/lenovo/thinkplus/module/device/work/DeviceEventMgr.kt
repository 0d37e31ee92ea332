package lenovo.thinkplus.module.device.work

import android.os.Handler
import android.os.Looper

import java.util.concurrent.CopyOnWriteArrayList

import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener

/**
 * 设备事件分发：监听按事件类型注册，send 在主线程回调，sendSync 在当前线程直接回调
 */
object DeviceEventMgr {

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = HashMap<EventType, CopyOnWriteArrayList<OnEventListener>>()

    @JvmStatic
    fun register(type: EventType, listener: OnEventListener) {
        synchronized(listeners) {
            val list = listeners.getOrPut(type) { CopyOnWriteArrayList() }
            if (!list.contains(listener)) list.add(listener)
        }
    }

    /**
     * 从所有事件类型中移除该监听
     */
    @JvmStatic
    fun unregister(listener: OnEventListener) {
        synchronized(listeners) {
            listeners.values.forEach { it.remove(listener) }
        }
    }

    @JvmStatic
    fun send(type: EventType, code: Int, data: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendSync(type, code, data)
        } else {
            handler.post { sendSync(type, code, data) }
        }
    }

    @JvmStatic
    fun sendSync(type: EventType, code: Int, data: Any?) {
        val list = synchronized(listeners) { listeners[type] } ?: return
        list.forEach { it.onEvent(type, code, data) }
    }
}
