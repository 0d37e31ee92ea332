/*
 * Receives connectivity broadcasts and logs an event for each one. The event carries the active
 * network's type name, or "none".
 */
package lenovo.thinkplus.commponent.module.bi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import lenovo.thinkplus.common.log.LogUtils

/**
 * 网络变化埋点：每次连接状态变化记一条事件，值为当前网络类型（无网络为 none）
 */
class NetWorkChangeBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The receiver may be registered for more actions; any other action is ignored.
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        val info = manager?.activeNetworkInfo
        @Suppress("DEPRECATION")
        val type = if (info != null && info.isConnected) info.typeName else "none"
        LogUtils.i(TAG, "network $type")
        PageEventManager.get().onEventMessage(EVENT_NETWORK_CHANGE, type)
    }

    companion object {
        private const val TAG = "NetWorkChangeBroadcast"
        const val EVENT_NETWORK_CHANGE = "network_change"
    }
}
