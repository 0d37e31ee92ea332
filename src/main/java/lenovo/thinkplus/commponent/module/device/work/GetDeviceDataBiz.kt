package lenovo.thinkplus.commponent.module.device.work

import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.common.storage.model.DeviceInfoModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager

/**
 * 向设备下发设置的业务
 */
object GetDeviceDataBiz {

    /** 同步天气至设备；没有设备信息（未绑定完成）时不发送 */
    @JvmStatic
    fun weatherOrder(deviceInfoModel: DeviceInfoModel?) {
        if (deviceInfoModel == null) return
        ServiceManager.getDeviceService().sendWeather(false)
    }

    /** 同步至设备温度单位（当前用户的 ℃/℉ 设置） */
    @JvmStatic
    fun sendTemperatureUnit() {
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendTemperatureUnit(UserDao.getTemperatureUnit()))
    }

    /** 同步至设备闹钟列表 */
    @JvmStatic
    fun setClock(clocks: List<ClockModel>) {
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setClock(clocks))
    }
}
