/*
 * Builds the two music orders as fixed byte arrays, each with a log label. Both functions are
 * stateless factories.
 */
package lenovo.thinkplus.feature.device.music.order

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

/**
 * 手表本地音乐指令（组 0x18）。手表回复的列表见 DeviceInfoAnalyzer（EventType.TYPE_LOCAL_MUSIC_LIST）
 */
object LocalMusicOrder {

    /**
     * 查询手表上已有的音乐
     */
    fun sendLocalMusicList(): BleOrderModel {
        val bs = byteArrayOf(-22, 0, 3, 0, 24, 1)
        return BleOrderModel("获取手表音乐列表", bs)
    }

    /**
     * 推送状态：state 0 开始，1 结束；code 0 成功，1 失败
     */
    fun sendLocalMusicState(state: Int, code: Int): BleOrderModel {
        // toByte keeps only the low 8 bits of state and code.
        val bs = byteArrayOf(-22, 0, 5, 0, 24, 2, state.toByte(), code.toByte())
        return BleOrderModel("发送音乐推送状态", bs)
    }
}
