/*
 * Builds the capacity request; its last two bytes, 17 and 7, match the type and subtype that
 * AigcAlbumAnalyzer handles.
 */
package lenovo.thinkplus.feature.device.aiAlbum.order

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object AigcAlbumOrder {
    @JvmStatic
    fun sendGetMaxSize(): BleOrderModel {
        return BleOrderModel("发送请求ai表盘相册最大数量",
            byteArrayOf(-22, 0, 3, 0, 17, 7))
    }
}
