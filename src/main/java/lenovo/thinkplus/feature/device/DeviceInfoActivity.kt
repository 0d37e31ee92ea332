package lenovo.thinkplus.feature.device

import com.blankj.utilcode.util.SPUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceInfoBinding

/**
 * One bound watch (extra "mac"): its name, mac, firmware version and last reported battery.
 */
class DeviceInfoActivity : BaseActivity<NoViewModel, ActivityDeviceInfoBinding>() {

    override fun initViews() {
        val mac = intent.getStringExtra("mac") ?: ""
        val device = DeviceDao.getDevice(mac)
        if (device == null) {
            finish()
            return
        }
        mBinding.tvName.text = device.name
        mBinding.tvMac.text = mac
        // The version and battery are what the watch last reported (DeviceInfoAnalyzer).
        mBinding.tvVersion.text = SPUtils.getInstance().getString("device_version_$mac").ifEmpty { "--" }
        val battery = CacheManager.getInt("battery_$mac", -1)
        mBinding.tvBattery.text = if (battery == -1) "--%" else "$battery%"
    }
}
