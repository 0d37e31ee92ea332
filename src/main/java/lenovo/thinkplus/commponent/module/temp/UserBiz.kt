package lenovo.thinkplus.commponent.module.temp

import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.ServiceManager

/**
 * 账号业务：退出登录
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
}
