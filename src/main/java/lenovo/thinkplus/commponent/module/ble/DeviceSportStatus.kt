package lenovo.thinkplus.commponent.module.ble

/**
 * TYPE_DEVICE_SPORT 事件 Pair.first 中设备的运动状态
 */
enum class DeviceSportStatus(val status: Int) {
    START_SPORT(1)
}
