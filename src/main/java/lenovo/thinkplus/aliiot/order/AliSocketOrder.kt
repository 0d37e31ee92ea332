/*
 * Builds seven-byte replies for the 0x23 socket group, each wrapped in a BleOrderModel with a
 * label. Every frame is 0xEA, 0x00, 0x04, 0x00, 0x23, followed by a sub-command matching the
 * analyzer's numbering (1 connect, 2 close, 3 send data, 4 read data) and then the state.
 */
package lenovo.thinkplus.aliiot.order

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object AliSocketOrder {

    /**
     * 阿里云-连接状态
     */
    fun sendConnectState(state: Int): BleOrderModel {
        // state.toByte keeps only the low eight bits, so 256 becomes 0 and 255 becomes -1 as a
        // signed byte.
        var order = byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x23, 0x01, state.toByte())
        return BleOrderModel("aliSocket连接状态", order)
    }

    /**
     * 阿里云-关闭状态
     */
    fun sendCloseState(state: Int): BleOrderModel {
        var order = byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x23, 0x02, state.toByte())
        return BleOrderModel("aliSocket关闭状态", order)
    }

    /**
     * 阿里云-发送数据状态
     */
    fun sendDateState(state: Int): BleOrderModel {
        var order = byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x23, 0x03, state.toByte())
        return BleOrderModel("aliSocket发送数据状态", order)
    }

    /**
     * 阿里云-读取数据状态
     */
    fun readDateState(state: Int): BleOrderModel {
        var order = byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x23, 0x04, state.toByte())
        return BleOrderModel("aliSocket读取数据状态", order)
    }
}
