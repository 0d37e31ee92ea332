/*
 * Stateless helpers that turn stored user and device settings into watch orders and hand them to
 * the device service. Orders come from two builders: BleOrderManager's watch service for time,
 * time zone, user profile, temperature unit and alarms, and DeviceOrder.model for labelled raw
 * command bytes. deviceInfoBiz is the after-bind sequence and ends by calling weatherOrder.
 */
package lenovo.thinkplus.commponent.module.device.work

import com.blankj.utilcode.util.SPUtils
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.module.device.work.DeviceOrder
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
        // false is passed as sendWeather's location flag.
        ServiceManager.getDeviceService().sendWeather(false)
    }

    /** 同步至设备温度单位（当前用户的 ℃/℉ 设置） */
    @JvmStatic
    fun sendTemperatureUnit() {
        // The unit is read from the current user's stored setting at call time, so call this after
        // that setting changes.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendTemperatureUnit(UserDao.getTemperatureUnit()))
    }

    /** 同步至设备闹钟列表 */
    @JvmStatic
    fun setClock(clocks: List<ClockModel>) {
        // The whole list is packed into a single order by the watch service.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setClock(clocks))
    }

    /** 绑定后同步设备信息：时间、时区、用户信息、天气 */
    @JvmStatic
    fun deviceInfoBiz(deviceInfoModel: DeviceInfoModel) {
        val service = BleOrderManager.getWatchService()
        // Time is sent before time zone, user profile and weather, each as its own order.
        ServiceManager.getDeviceService().sendData(service.setTimeSync())
        ServiceManager.getDeviceService().sendData(service.setTimeZoneSync())
        // Without a stored user the profile order is skipped, but weather is still sent.
        val user = UserDao.getUser()
        if (user != null) {
            // birthday is stored in seconds and multiplied by 1000 to give milliseconds; the
            // energy unit comes from preferences and is 1 when never set.
            ServiceManager.getDeviceService().sendData(service.sendUserInfo(user.unit, user.temperatureUnit,
                user.birthday * 1000L, user.height, user.weight, user.goalNum, user.gender,
                SPUtils.getInstance().getInt("select_energy_unit", 1)))
        }
        // The parameter here is non-null, so weatherOrder's null check never skips the weather on
        // this path.
        weatherOrder(deviceInfoModel)
    }

    /** 开启设备的消息、来电提醒功能 */
    @JvmStatic
    fun openAllMessage(device: DeviceModel) {
        ServiceManager.getDeviceService().sendData(DeviceOrder.model("开启消息提醒", 0x0C, 0x02, 1))
    }

    /** 同步至设备来电、消息提醒开关（1 开 0 关） */
    @JvmStatic
    fun synchronizedMesNotification(model: DeviceSettingModel) {
        // Payload order is the call switch first, then the message switch, each reduced to one
        // byte by bit.
        ServiceManager.getDeviceService().sendData(DeviceOrder.model("消息提醒开关", 0x0C, 0x03,
            bit(model.callNotify), bit(model.messageNotify)))
    }

    /** 同步至设备睡眠监测开关 */
    @JvmStatic
    fun sleepSettings(model: DeviceSettingModel) {
        ServiceManager.getDeviceService().sendData(DeviceOrder.model("睡眠监测", 0x0C, 0x04, bit(model.sleepMonitor)))
    }

    /**
     * Maps true to byte 1 and false to byte 0, the values these settings orders carry.
     */
    private fun bit(on: Boolean): Byte = if (on) 1 else 0
}
