package lenovo.thinkplus.commponent.module.temp

import com.blankj.utilcode.util.TimeUtils
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.ServiceManager

/**
 * 账号业务：退出登录、能否签到
 */
object UserBiz {

    /**
     * Signs the user out on this phone: the stored user (and its token) is forgot, so the next
     * start opens the login page. With clearDevice the watch is disconnected and the bound devices
     * and the last MAC are forgot too; a password change keeps them.
     */
    @JvmStatic
    fun logout(clearDevice: Boolean) {
        UserDao.saveUser(null)
        if (!clearDevice) return
        val mac = DeviceDao.getLastDeviceMac()
        if (mac.isNotEmpty()) ServiceManager.getDeviceService().disconnectDevice(mac)
        for (device in DeviceDao.getDeviceList()) {
            DeviceDao.removeDevice(device.mac)
        }
        DeviceDao.clearLastMac()
    }

    /** Signing in is open once a day: the last sign-in (appTime, seconds) was before today. */
    @JvmStatic
    fun canSignStatus(user: UserModel): Boolean =
        user.appTime == 0 || !TimeUtils.isToday(user.appTime * 1000L)
}
