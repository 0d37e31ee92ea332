package lenovo.thinkplus.commponent.module.ble

/**
 * 一条发往设备的指令：name 用于日志，order 为指令字节；长指令按 mtu 分包发送
 */
class BleOrderModel @JvmOverloads constructor(
    val name: String,
    val order: ByteArray,
    val isNeedResponse: Boolean = true,
    val mtu: Int = 23
)
