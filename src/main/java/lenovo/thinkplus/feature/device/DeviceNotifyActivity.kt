package lenovo.thinkplus.feature.device

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceNotifyBinding

/**
 * Call and message reminders of one watch (extra "mac"): each switch is stored with the watch's
 * settings and sent to it.
 */
class DeviceNotifyActivity : BaseActivity<NoViewModel, ActivityDeviceNotifyBinding>() {

    override fun initViews() {
        val mac = intent.getStringExtra("mac") ?: ""
        val model = DeviceSettingDao.getDeviceSettingModel(mac) ?: DeviceSettingModel(mac)
        mBinding.switchCall.isChecked = model.callNotify
        mBinding.switchMessage.isChecked = model.messageNotify
        mBinding.switchCall.setOnCheckedChangeListener { _, checked ->
            model.callNotify = checked
            sync(model)
        }
        mBinding.switchMessage.setOnCheckedChangeListener { _, checked ->
            model.messageNotify = checked
            sync(model)
        }
    }

    private fun sync(model: DeviceSettingModel) {
        DeviceSettingDao.save(model)
        GetDeviceDataBiz.synchronizedMesNotification(model)
    }
}
