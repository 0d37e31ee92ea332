package lenovo.thinkplus.commponent.module.device.work

import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.model.DeviceInfoModel

/**
 * 当前设备的辅助方法
 */
object DeviceUtils {

    /** The stored info of the watch in use (null when none is bound or its info never came). */
    fun getDeviceInfoModel(): DeviceInfoModel? = DeviceInfoDao.getDeviceInfoModel(DeviceDao.getCurrentDeviceMac())
}
