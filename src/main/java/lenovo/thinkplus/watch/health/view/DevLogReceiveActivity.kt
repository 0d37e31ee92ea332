/*
 * Shows a progress dialog while the connected device sends a file or log, listening to device
 * service events. The listener is registered in initViews and removed in onDestroy. File events
 * set the dialog's progress (code 1) or tip text (code 0), and code 2 hands a path to saveFile.
 * Log events with code 1 or 2 show a completion toast and close the screen. Any device state other
 * than connected also closes it.
 */
package lenovo.thinkplus.watch.health.view

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.databinding.ActivityMemorandumTransBinding
import lenovo.thinkplus.feature.device.music.LocalMusicDialog

class DevLogReceiveActivity : BaseActivity<BaseViewModel, ActivityMemorandumTransBinding>() {
    /**
     * The dialog is created on first access, which is initViews, rather than during construction.
     */
    private val dialog by lazy {  LocalMusicDialog(context) }
    override fun initViews() {
        super.initViews()
        dialog.setTip("接受文件开始~")
        dialog.show()
        ServiceManager.getDeviceService().registerListener(callback,
            EventType.TYPE_RECEIVE_FILE,
            EventType.TYPE_RECEIVE_LOG,
            EventType.TYPE_DEVICE_STATE)
    }

    /**
     * A single listener instance is kept so the same object can be passed to unregisterListener in
     * onDestroy.
     */
    private val callback = object : OnEventListener{
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (EventType.TYPE_RECEIVE_FILE == type){
                when(code){
                    1 -> {
                        // For code 1 the data must be a Long, or the cast throws; it is narrowed
                        // to Int for the dialog, e.g. 4096L becomes 4096.
                        val progress = data as Long
                        LogUtils.i(TAG,"receive progress: $progress")
                        dialog.setProgress(progress.toInt())
                    }
                    0 -> {
                        dialog.setTip(data as String)
                    }
                }

                // Code 2 is not covered by the when above, so the finished-file case is handled
                // here.
                if (2 == code){
                    // save
                    saveFile(data as String)
                }
            }else if (EventType.TYPE_RECEIVE_LOG == type){
                if (1 == code || 2 == code){
                    ToastUtils.showToast("传输完成")
                    finish()
                }
            }else if (EventType.TYPE_DEVICE_STATE == type){
                if (code != DeviceState.STATE_CONNECTED){
                    finish()
                }
            }
        }
    }

    fun saveFile(path:String){

    }

    override fun onDestroy() {
        // The dialog is dismissed before teardown, and the listener is removed last so no further
        // event reaches the callback.
        dialog.dismiss()
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
