/*
 * Holds the watch command that asks for the list of installed apps.
 */
package lenovo.thinkplus.feature.device.appmarket.order

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

/**
 * 应用市场指令（组 0x1B）。手表回复已安装应用 "包名|版本号" 列表（EventType.TYPE_APP_PACKAGE_NAME）
 */
object AppMarketOrder {

    /**
     * A getter, so every read builds a new BleOrderModel.
     */
    val installApp: BleOrderModel
        get() = BleOrderModel("获取手表已安装应用", byteArrayOf(-22, 0, 3, 0, 27, 1))
}
