/*
 * Lets the network-share web page turn sharing on and read the state the app has cached for the
 * current watch.
 */
package lenovo.thinkplus.commponent.module.h5.api

import android.webkit.JavascriptInterface
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager

/**
 * 注入网络共享页的 JS 接口（页面里以 NetworkShareApi 调用）：开启手表网络共享、读取其状态
 */
class NetworkShareApi {

    /** 页面确认开启：向手表发送开启网络共享（0 开启，1 关闭） */
    @JavascriptInterface
    fun openNetworkShare() {
        // Argument 0 builds the order that turns sharing on; the page does not wait here for the
        // watch's reply.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getNetworkShareState(0))
    }

    /** 当前手表的网络共享状态（1 已开启），即设备页开关所记的状态 */
    @JavascriptInterface
    fun getNetworkShareState(): Int {
        val mac = ServiceManager.getDeviceService().currentDeviceMac
        // The key ends with the current watch MAC, so each watch keeps its own switch state.
        return CacheManager.getInt("network_share_switch_$mac")
    }
}
