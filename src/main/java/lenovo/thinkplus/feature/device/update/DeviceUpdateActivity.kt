/*
 * Runs the firmware update page. initViews reads the watch's stored version from SPUtils under
 * device_version_<current mac>; loadData requests firmware for the current device's productId with
 * that version; the observer compares the server version with it. When the server version is
 * newer, the button and description show, otherwise they are hidden. Pressing the button disables
 * it and starts the OTA with otaCallback, whose codes drive the status text. mVersion is read by
 * loadData and by the observer, so it has to be set before either runs.
 */
package lenovo.thinkplus.feature.device.update

import android.view.View
import com.blankj.utilcode.util.SPUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceUpdateBinding

/**
 * 固件升级：显示手表当前版本（DeviceInfoAnalyzer 存的 device_version_<mac>），向服务器查该型号最新固件，
 * 较新时可升级：经 DeviceOtaService.startFOta 下载并以文件传输推送到手表，显示进度
 */
class DeviceUpdateActivity : BaseActivity<DeviceUpdateViewModel, ActivityDeviceUpdateBinding>() {

    private var mVersion = ""

    // FOta codes: -1 failed, 1 progress, 2 done, 3 ended
    private val otaCallback = object : SimpleCallback<Int>(this) {
        // Code 1 puts t into the progress text, and codes 2 and -1 show success or failure. Only
        // code 3 enables the button again, so a -1 alone leaves it disabled.
        override fun onCallback(code: Int, t: Int) {
            when (code) {
                1 -> mBinding.tvUpdateState.text = getString(R.string.device_update_progress, t)
                2 -> mBinding.tvUpdateState.setText(R.string.device_update_success)
                -1 -> mBinding.tvUpdateState.setText(R.string.device_update_fail)
                3 -> mBinding.btnUpdate.isEnabled = true
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mVersion = SPUtils.getInstance().getString("device_version_${DeviceDao.getCurrentDeviceMac()}", "")
        mBinding.tvCurrentVersion.text = getString(R.string.device_update_current, mVersion)
        mBinding.btnUpdate.setOnClickListener {
            // No firmware loaded yet, or null after an error, makes the tap do nothing.
            val url = mViewModel.firmwareData.value?.url ?: return@setOnClickListener
            // While an install is running, another tap starts nothing.
            if (ServiceManager.getOtaService().isInstalling) return@setOnClickListener
            mBinding.btnUpdate.isEnabled = false
            ServiceManager.getOtaService().startFOta(url, otaCallback)
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.firmwareData.observe(this) {
            // A null result or a firmware without a url is never newer; otherwise both version
            // strings go through AppMarketUtils.analyzerVersion and the results are compared.
            val newer = it != null && !it.url.isNullOrEmpty() &&
                AppMarketUtils.analyzerVersion(it.version) > AppMarketUtils.analyzerVersion(mVersion)
            mBinding.tvUpdateState.text = if (newer) getString(R.string.device_update_new, it!!.version) else getString(R.string.device_update_latest)
            mBinding.tvUpdateDesc.text = if (newer) it!!.desc else ""
            mBinding.btnUpdate.visibility = if (newer) View.VISIBLE else View.GONE
        }
    }

    override fun loadData() {
        super.loadData()
        // With no current device, productId 0 is sent.
        mViewModel.getFirmware(DeviceDao.getCurrentDevice()?.productId ?: 0, mVersion)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getOtaService().clearListener()
    }
}
