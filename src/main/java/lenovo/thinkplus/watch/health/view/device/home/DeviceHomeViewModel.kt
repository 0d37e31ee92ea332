/*
 * Backs the device page with three independent jobs: checking for a firmware update, removing the
 * phone's system Bluetooth pairing for a MAC, and deleting downloaded dial files in the cache's
 * dial folder. The update check calls the server only when a firmware version is stored for the
 * current device's MAC. Observers see null when there is no stored version, no update, or an
 * error. Both deletion methods work on the same dial directory.
 */
package lenovo.thinkplus.watch.health.view.device.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.DeviceUpdateModel
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.BleUtils
import lenovo.thinkplus.common.utils.ClsUtils
import lenovo.thinkplus.commponent.ServiceManager
import java.io.File

/**
 * 设备页：固件升级检查、解除系统蓝牙配对、表盘下载缓存
 */
class DeviceHomeViewModel : BaseViewModel() {

    private val updateLiveData = MutableLiveData<DeviceUpdateModel?>()

    fun getUpdateLiveData(): LiveData<DeviceUpdateModel?> = updateLiveData

    /** 以手表上报的固件版本（device_version_<mac>）向服务器查询升级；无升级或失败时为 null */
    fun checkUpdate() {
        // With no current device the LiveData is left as it was, unlike the empty-version case
        // below, which posts null.
        val device = DeviceDao.getCurrentDevice() ?: return
        val version = SPUtils.getInstance().getString("device_version_${device.mac}")
        if (version.isEmpty()) {
            updateLiveData.value = null
            return
        }
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.checkFirmware(device.bluetoothName, version)
        }, success = {
            updateLiveData.value = it
        }, error = {
            updateLiveData.value = null
        })
    }

    /** 解除手机系统的蓝牙配对（异常只记录） */
    fun unbindBt(mac: String) {
        try {
            val device = BleUtils.getBluetoothDevice(mac)
            // The device service's BLE state for this device is refreshed before the system bond
            // is removed.
            ServiceManager.getDeviceService().refreshBle(device)
            ClsUtils.removeBond(device.javaClass, device)
        } catch (e: Exception) {
            LogUtils.e(TAG, "unbindBt $mac: ${e.message}")
        }
    }

    /** 清除表盘安装状态：删除已下载的全部表盘文件 */
    fun clearDialInstall(mac: String) {
        LogUtils.i(TAG, "clearDialInstall $mac")
        // The mac is only logged: the whole dial folder is deleted, so the files of every watch
        // go, not only this one's.
        FileUtils.delete(dialDir())
    }

    /** 手表上已安装的表盘不再需要下载缓存：删除这些表盘的文件 */
    fun clearUserDialDownLoad(mac: String, dialList: List<String>) {
        LogUtils.i(TAG, "clearUserDialDownLoad $mac $dialList")
        // Each entry is a dial id stored as <id>.bin. For example, id 42 deletes dial/42.bin in
        // the cache, and an empty list deletes nothing.
        dialList.forEach { FileUtils.delete(File(dialDir(), "$it.bin")) }
    }

    /** 表盘下载目录，与表盘市场相同 */
    private fun dialDir() = File(BaseApplication.getContext().cacheDir, "dial")
}
