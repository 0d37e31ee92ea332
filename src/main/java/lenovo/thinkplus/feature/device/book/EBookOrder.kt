/*
 * Builds the BLE command that reports e-book state and a result code.
 */
package lenovo.thinkplus.feature.device.book

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object EBookOrder {

    /**
     * Only the last two bytes vary. toByte keeps the low 8 bits, so 256 becomes 0.
     */
    fun sendEBookState(state: Int, code: Int): BleOrderModel {
        val bs = byteArrayOf(
                -22,
                0,
                5,
                0,
                25,
                1,
                state.toByte(),
                code.toByte()
        )
        return BleOrderModel("发送电子书状态", bs)
    }
}
