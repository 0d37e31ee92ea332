/*
 * Builds the watch's other-settings screen in initViews. The back button closes the page and the
 * language row opens SetLanguageActivity. The sync row sends the time and time-zone commands, and
 * the reset row sends the factory-reset command only after the user confirms in an AlertDialog.
 * Every command is built by BleOrderManager's watch service and handed to the device service's
 * sendData, and no handler waits for an answer from the watch.
 */
package lenovo.thinkplus.feature.device.setting

import android.app.AlertDialog
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityDeviceOtherSettingBinding

/**
 * 其他设置：手表语言（SetLanguageActivity）、同步时间与时区、恢复出厂设置（确认后发送）
 */
class DeviceOtherSettingActivity : BaseActivity<BaseViewModel, ActivityDeviceOtherSettingBinding>() {

    override fun initViews() {
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }
        })
        mBinding.tvLanguage.setOnClickListener {
            Navigator.start(context, SetLanguageActivity::class.java)
        }
        mBinding.tvSyncTime.setOnClickListener {
            val watch = BleOrderManager.getWatchService()
            // Both commands go out in one sendData call, time first and then time zone; the toast
            // right after shows without any result from the watch.
            ServiceManager.getDeviceService().sendData(watch.setTimeSync(), watch.setTimeZoneSync())
            ToastUtils.showToast(getString(R.string.other_setting_time_synced))
        }
        mBinding.tvReset.setOnClickListener {
            // Cancel has a null listener, so it only dismisses the dialog; the reset command is
            // built and sent only from the positive button.
            AlertDialog.Builder(context)
                .setMessage(R.string.other_setting_reset_ask)
                .setNegativeButton(R.string.other_setting_cancel, null)
                .setPositiveButton(R.string.other_setting_reset) { _, _ ->
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setResetBand())
                }
                .show()
        }
    }
}
