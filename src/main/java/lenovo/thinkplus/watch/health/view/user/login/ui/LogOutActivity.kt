/*
 * Logs the account out after confirmation. The screen shows a masked phone number or a fallback
 * tip, then opens a confirm dialog, running an SMS captcha screen first when isOver is set. When
 * logoutResult emits, it clears the bonds and BLE cache of the current watch and its audio MAC,
 * removes the stored device, clears user data and relaunches the app.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.AppUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.BleUtils
import lenovo.thinkplus.common.utils.ClsUtils
import lenovo.thinkplus.common.utils.SafeUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.CommonCenterTipDialog
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceManagerService
import lenovo.thinkplus.commponent.module.temp.UserBiz
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityLogoutBinding
import lenovo.thinkplus.watch.health.view.user.viewmodel.LogOutViewModel

class LogOutActivity : BaseActivity<LogOutViewModel, ActivityLogoutBinding>() {

    /**
     * The device service is fetched once and is used for disconnecting the device and refreshing
     * its BLE cache.
     */
    private var mService: DeviceManagerService = ServiceManager.getDeviceService()

    override fun initViews() {
        val phone = UserDao.getUser().phone
        // The phone row is hidden when isOver is set; otherwise it shows the masked phone, or a
        // tip for accounts without a phone.
        if (isOver) {
            mBinding.tvPhone.visibility = View.GONE
        } else if (!TextUtils.isEmpty(phone)) {
            mBinding.tvPhone.text = SafeUtils.mosaicPhone(phone)
        } else {
            mBinding.tvPhone.setText(getString(R.string.other_login_tip))
        }
        // When isOver is false the dialog opens at once; otherwise the captcha screen runs first
        // and its OK result opens the dialog.
        mBinding.btnLogout.setOnClickListener {
            if (!isOver) {
                logoutAccountSecondaryDialog("")
            } else {
                activityResultLauncher.launch(
                    Intent(
                        context,
                        SmsCodeCaptchaActivity::class.java
                    )
                )
            }

        }
        mBinding.topBar.setCallBack {
            finish()
        }

    }

    /**
     * The launcher is registered as a property initializer, before the activity starts, as the
     * Activity Result API requires; a non-OK result does nothing.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val captcha = it.data?.getStringExtra("code")!!
                logoutAccountSecondaryDialog(captcha)
            }

        }

    /**
     * 注销二次确认弹框
     */
    private fun logoutAccountSecondaryDialog(code: String) {
        val cancelDialog = CommonCenterTipDialog(
            this, getString(R.string.tip_21_0831_11),
            getString(R.string.tip_21_0831_12),
            arrayOf(getString(R.string.tip40), getString(R.string.tip_21_0520_08))
        )
        // onRed only dismisses the dialog, while onGreen starts logout and does not dismiss it.
        cancelDialog.setCallBack(object :
            CommonCenterTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onRed() {
                cancelDialog.dismiss()
            }

            override fun onGreen() {
                mViewModel.logout()
            }
        })
        cancelDialog.show()
    }

    override fun addObserve() {
        mViewModel.logoutResult.observe(this, androidx.lifecycle.Observer {
            ToastUtils.showToast(getString(R.string.tip_21_0901_02))
            //退出成功，在这里断开设备连接，清除本地缓存，重启应用
            //断开连接
            val device =
                DeviceDao.getDevice(DeviceManager.getInstance().currentDeviceMac)
            // Device cleanup runs only when a stored device matches the current MAC; with none,
            // user data is still cleared and the app still relaunches.
            if (device != null) {
                val deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(device.mac)
                // A non-empty audioMac gets the same cache and bond clearing as the main MAC.
                if (!TextUtils.isEmpty(deviceInfoModel?.audioMac)) {
                    //进行双清
                    clearBle(deviceInfoModel!!.audioMac)
                }
                //清除本地缓存
                DeviceDao.removeDevice(device.mac)
                mService.disconnectDevice(device.mac)
                clearBle(device.mac)
            }
            //退出账号清除数据
            UserBiz.logout(true)
            // Passing true makes AppUtils kill the process, so the app restarts from a fresh
            // state.
            AppUtils.relaunchApp(true)
            finish()
        })

    }

    private var isOver = false

    /**
     * Refreshes the BLE cache for the MAC, then removes its bond through ClsUtils. An exception is
     * printed and swallowed, so a failing refresh skips the bond removal while logout still
     * continues.
     */
    fun clearBle(mac: String) {
        val macAddress = mac
        val device = BleUtils.getBluetoothDevice(macAddress)
        try {
            mService.refreshBle(device)
            LogUtils.d(TAG, "蓝牙缓存清理成功--")
            val btDeviceInstance = device.javaClass
            ClsUtils.removeBond(btDeviceInstance, device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
