/*
 * Builds the two gallery orders as fixed byte arrays, each wrapped in a BleOrderModel with a log
 * label. A new array is created on each call.
 */
package lenovo.thinkplus.feature.device.gallery

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

/**
 * 手表相册指令（组 0x1A）。手表回复剩余张数与写入位置（EventType.TYPE_DEVICE_GALLERY）
 */
object GalleryOrder {

    fun sendDeviceGallery(): BleOrderModel {
        val bs = byteArrayOf(-22, 0, 3, 0, 26, 1)
        return BleOrderModel("获取手表相册信息", bs)
    }

    /**
     * 推送结果：state 0 开始，1 结束；code 0 成功，1 失败
     */
    fun sendResult(state: Int, code: Int): BleOrderModel {
        // toByte keeps only the low 8 bits of state and code.
        val bs = byteArrayOf(-22, 0, 5, 0, 26, 2, state.toByte(), code.toByte())
        return BleOrderModel("发送相册推送结果", bs)
    }
}
