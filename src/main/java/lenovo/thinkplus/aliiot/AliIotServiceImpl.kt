/*
 * Implements AliIotService mostly by forwarding: device IoT and parsing calls go to the
 * BusCodeManager singleton, and pay-code calls go to the AliPayCodeMgr object. init wires the
 * socket path by registering an AliSocketAnalyzer with the device service so matching orders reach
 * AliSocketMgr, then initializes AliSocketMgr.
 */
package lenovo.thinkplus.aliiot

import android.content.Context
import lenovo.thinkplus.aliiot.order.AliSocketAnalyzer
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.api.AliIotService

class AliIotServiceImpl : AliIotService {

    override fun initAliiot() {
        BusCodeManager.getInstance().initAliiot()
    }

    override fun disConnectIot() {
        BusCodeManager.getInstance().disConnectIot()
    }

    override fun parseDeviceData(bytes: ByteArray) {
        // An Exception thrown while parsing is caught and dropped without logging, so the caller
        // never sees it.
        try {
            BusCodeManager.getInstance().parseDeviceData(bytes)
        } catch (e: java.lang.Exception) {

        }
    }

    override fun getTernaryInfo(deviceModel: DeviceModel, deviceVersion: String) {
        BusCodeManager.getInstance().getTernaryInfo(deviceModel, deviceVersion)
    }

    override fun beginAliPayCode() {
        AliPayCodeMgr.startConnect()
    }

    override fun aliCodeUpData(bytes: ByteArray) {
        AliPayCodeMgr.uploadData(bytes)
    }

    override fun aliCodeDisconnect() {
        AliPayCodeMgr.disconnect()
    }

    override fun init(context: Context?) {
        //注册阿里云socket订单
        ServiceManager.getDeviceService().addAnalyzer(AliSocketAnalyzer())
        //初始化阿里云socket数据
        AliSocketMgr.init()
    }
}
