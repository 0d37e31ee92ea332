/*
 * Stand-in for the app's transit "bus code" client (BusCodeManager over Alibaba IoT, an outside
 * service not reachable here): there is no bus-code service, so no IoT link is made and the
 * watch's bus-code frames are not answered.
 */
package lenovo.thinkplus.aliiot

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.model.DeviceModel

class BusCodeManager private constructor() {

    fun initAliiot() {
        LogUtils.i(TAG, "no bus-code service")
    }

    fun disConnectIot() {}

    fun parseDeviceData(bytes: ByteArray) {}

    fun getTernaryInfo(deviceModel: DeviceModel, deviceVersion: String) {}

    companion object {
        private const val TAG = "BusCodeManager"
        private val instance = BusCodeManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
