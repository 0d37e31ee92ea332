package lenovo.thinkplus.commponent.module.device

/**
 * 扫描到的设备，TYPE_DEVICE_SCAN 事件 code 0 携带
 */
class ScanDevice(val mac: String, val bleName: String, val rssi: Int)
