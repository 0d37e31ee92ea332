/*
 * Shows a progress dialog while one voice memo is received from the watch and closes the page when
 * the transfer ends. One listener handles two event types. A device state other than connected, or
 * a failed transfer, only closes the page. A saved path is stored in MemorandumMgr before the page
 * closes. Code 0 tips are not shown. The dialog and the listener are both released in onDestroy.
 */
package lenovo.thinkplus.feature.device.memorandum

import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.memorandum.MemorandumMgr
import lenovo.thinkplus.common.storage.memorandum.MemorandumModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityMemorandumTransBinding
import lenovo.thinkplus.feature.device.music.LocalMusicDialog

/**
 * 接收手表推来的语音备忘（voice_memo）：显示接收进度，收完存入备忘列表（MemorandumMgr）后关闭
 */
class MemorandumTransActivity : BaseActivity<BaseViewModel, ActivityMemorandumTransBinding>() {

    /**
     * Lazy, so the dialog is created on its first use in initViews, once the activity's context is
     * available.
     */
    private val dialog by lazy { LocalMusicDialog(context) }

    override fun initViews() {
        super.initViews()
        dialog.setTip(getString(R.string.memorandum_receiving))
        dialog.show()
        // Registered after the dialog is shown, so progress updates have a visible dialog to go
        // to.
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_RECEIVE_FILE, EventType.TYPE_DEVICE_STATE)
    }

    // TYPE_RECEIVE_FILE: 0 tip (String), 1 progress (%), 2 saved path (String), -1 failed
    private val callback = OnEventListener { type, code, data ->
        if (type == EventType.TYPE_DEVICE_STATE) {
            // Leaving the connected state ends the page, and the memo in progress is not saved.
            if (code != DeviceState.STATE_CONNECTED) finish()
            return@OnEventListener
        }
        when (code) {
            // Progress is read through Number, so any boxed numeric type works (for example 42 for
            // 42 %).
            1 -> dialog.setProgress((data as Number).toInt())
            2 -> {
                val path = data as String
                MemorandumMgr.save(MemorandumModel(path, System.currentTimeMillis(), File(path).nameWithoutExtension))
                finish()
            }
            -1 -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog does not outlive the activity.
        dialog.dismiss()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
