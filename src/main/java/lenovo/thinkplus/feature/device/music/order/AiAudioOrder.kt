/*
 * Builds the voice-search switch order. The flag becomes the last byte, 1 or 0, and a new array is
 * made on each call.
 */
package lenovo.thinkplus.feature.device.music.order

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

/**
 * 手表 AI 音频指令（音乐组 0x18）
 */
object AiAudioOrder {

    /**
     * 是否支持语音搜索音乐：1 支持，0 不支持
     */
    @JvmStatic
    fun sendAudioSearchSwitch(isSupport: Boolean): BleOrderModel {
        val bs = byteArrayOf(-22, 0, 4, 0, 24, 3, if (isSupport) 1 else 0)
        return BleOrderModel("语音搜索开关", bs)
    }
}
