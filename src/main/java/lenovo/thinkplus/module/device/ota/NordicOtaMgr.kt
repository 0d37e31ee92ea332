package lenovo.thinkplus.module.device.ota

import android.content.Context

import com.blankj.utilcode.util.Utils

import lenovo.thinkplus.common.base.BaseCallback
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Nordic 芯片手表升级：下载升级 zip 后经 Nordic DFU 安装；回调 0 开始，1 进度，2 成功，-1 失败，3 结束
 */
object NordicOtaMgr {

    @JvmStatic
    var installing = false

    private var callback: BaseCallback<Int>? = null

    private val listener = object : DfuProgressListenerAdapter() {
        override fun onDfuProcessStarting(deviceAddress: String) {
            callback?.callback(0, 0)
        }

        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            callback?.callback(1, percent)
        }

        override fun onDfuCompleted(deviceAddress: String) {
            finish(2)
        }

        override fun onDfuAborted(deviceAddress: String) {
            finish(-1)
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            finish(-1)
        }
    }

    @JvmStatic
    fun start(address: String, name: String, url: String, cb: BaseCallback<Int>) {
        installing = true
        callback = cb
        OtaDownloader.download(url) { file ->
            if (file == null) {
                finish(-1)
                return@download
            }
            val context: Context = Utils.getApp()
            DfuServiceListenerHelper.registerProgressListener(context, listener, address)
            DfuServiceInitiator(address)
                .setDeviceName(name)
                .setKeepBond(true)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setZip(file.path)
                .start(context, NordicDfuService::class.java)
        }
    }

    private fun finish(code: Int) {
        installing = false
        DfuServiceListenerHelper.unregisterProgressListener(Utils.getApp(), listener)
        callback?.callback(code, if (code == 2) 100 else 0)
        callback?.callback(3, 0)
        callback = null
    }
}
