/*
 * Shows one weather-push switch for the device whose MAC comes in the mac extra; the page closes
 * with a toast when DeviceSettingDao has no model for it. The switch is seeded before its listener
 * is attached, so seeding sends nothing. A change stores the state, saves the model and sends
 * setWeatherSwitch. Only when the switch is turned on does it also ask the device service to push
 * weather right away.
 */
package lenovo.thinkplus.feature.device.setting

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityWeatherBinding

/**
 * 天气推送开关（extra mac）：切换后保存并告诉手表；打开时立即按手机最新位置推送一次天气
 */
class WeatherActivity : BaseActivity<BaseViewModel, ActivityWeatherBinding>() {

    override fun initViews() {
        val model = DeviceSettingDao.getDeviceSettingModel(intent.getStringExtra("mac"))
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
        mBinding.swWeather.isChecked = model.weatherSwitch
        mBinding.swWeather.setOnCheckedChangeListener { _, isChecked ->
            model.weatherSwitch = isChecked
            DeviceSettingDao.save(model)
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setWeatherSwitch(isChecked))
            // Turning the switch off sends just the switch command, with no weather push after it.
            if (isChecked) ServiceManager.getDeviceService().sendWeather(true)
        }
    }
}
