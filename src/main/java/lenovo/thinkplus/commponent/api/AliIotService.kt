package lenovo.thinkplus.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider
import lenovo.thinkplus.common.storage.model.DeviceModel

/**
 * Alipay transit code on the watch (ARouter /aliiot/api). init registers its BLE analyzer.
 */
interface AliIotService : IProvider {
    fun initAliiot()
    fun disConnectIot()
    fun parseDeviceData(bytes: ByteArray)
    fun getTernaryInfo(deviceModel: DeviceModel, deviceVersion: String)
    fun beginAliPayCode()
    fun aliCodeUpData(bytes: ByteArray)
    fun aliCodeDisconnect()
}
