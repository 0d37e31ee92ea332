/*
 * Shows three reminder switches for the watch, seeded from the DeviceSettingModel passed as the
 * serializable extra deviceSettingModel; without it the page shows a toast and closes before any
 * view is wired. One listener body is attached to all three switches. Any change copies the states
 * of all three into the model, saves it with DeviceSettingDao and sends the whole set in one
 * setHealthReminder command.
 */
package lenovo.thinkplus.feature.device.setting

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityHealthReminderBinding

/**
 * 健康提醒：久坐、喝水、心率过高三个开关（来自 deviceSettingModel），每次切换都保存并整组发给手表
 */
class HealthReminderActivity : BaseActivity<BaseViewModel, ActivityHealthReminderBinding>() {

    @Suppress("DEPRECATION")
    override fun initViews() {
        val model = intent.getSerializableExtra("deviceSettingModel") as DeviceSettingModel?
        if (model == null) {
            ToastUtils.showToast(getString(R.string.tip18))
            finish()
            return
        }
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }
        })
        // The states are set before the listeners are attached, so seeding the switches saves and
        // sends nothing.
        mBinding.swSedentary.isChecked = model.sedentaryRemind
        mBinding.swDrink.isChecked = model.drinkRemind
        mBinding.swHeartRate.isChecked = model.heartRateRemind
        listOf(mBinding.swSedentary, mBinding.swDrink, mBinding.swHeartRate).forEach {
            // Each switch's listener reads all three switches rather than only the changed one, so
            // model and command always match. For example, turning drink on while sedentary is on
            // and heart rate off saves and sends (true, true, false).
            it.setOnCheckedChangeListener { _, _ ->
                model.sedentaryRemind = mBinding.swSedentary.isChecked
                model.drinkRemind = mBinding.swDrink.isChecked
                model.heartRateRemind = mBinding.swHeartRate.isChecked
                DeviceSettingDao.save(model)
                ServiceManager.getDeviceService().sendData(
                    BleOrderManager.getWatchService()
                        .setHealthReminder(model.sedentaryRemind, model.drinkRemind, model.heartRateRemind)
                )
            }
        }
    }
}
