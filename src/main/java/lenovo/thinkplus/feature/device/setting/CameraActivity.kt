/*
 * Turns the watch's camera mode on in loadData and off in onDestroy, and counts shutter presses
 * while the page is open. One listener covers both registered event types: leaving the connected
 * state closes the page, and any other event adds one to photoCount and shows the new count.
 */
package lenovo.thinkplus.feature.device.setting

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityCameraBinding

/**
 * 遥控拍照：打开时让手表进入拍照模式，手表每按一次快门（TYPE_TAKE_PHOTO）拍一张；离开时退出拍照模式。
 * 这里没有相机，画面显示状态和已拍张数。
 */
class CameraActivity : BaseActivity<BaseViewModel, ActivityCameraBinding>() {

    /**
     * Starts at 0 each time the page opens; earlier sessions are not counted.
     */
    private var photoCount = 0

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE) {
                // Any state other than connected closes this screen.
                if (code != DeviceState.STATE_CONNECTED) finish()
            } else {
                // The else branch counts any event that is not a state change. With this
                // registration, that can only be TYPE_TAKE_PHOTO.
                photoCount++
                mBinding.tvState.text = getString(R.string.camera_taken, photoCount)
            }
        }
    }

    override fun initViews() {
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }
        })
        mBinding.tvState.setText(R.string.camera_ready)
    }

    override fun loadData() {
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_TAKE_PHOTO)
        // The listener is registered before camera mode is switched on, so the first shutter press
        // is counted.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setCameraMode(true))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed first so no event reaches the listener after the page is gone.
        ServiceManager.getDeviceService().unregisterListener(callback)
        // Runs on every way out of the page, including the close caused by a disconnect.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setCameraMode(false))
    }
}
