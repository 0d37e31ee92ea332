package lenovo.thinkplus.commponent.module.device

/**
 * 已连接的设备
 */
class BleDevice(val mac: String)
