/*
 * Wraps the device service's recorder in a single lambda that receives a state code, a volume and
 * an optional data chunk. The RecordListener events map to the codes 2 (start), 0 (data), 1 (end)
 * and -1 (error), while stop, pause, reset and status queries go straight to
 * ServiceManager.getDeviceService().
 */
package lenovo.thinkplus.commponent.module.ai

import android.content.Context

import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.tts.record.RecordListener

object RecordManger {

    fun startRecord(
        recordType: Int,
        context: Context,
        savePath: String,
        callback: (state: Int, volume: Int, data: ByteArray?) -> Unit
    ) {
        // state: -1错误 0数据  1结束 2开始
        callback.invoke(0, 0, null)
        ServiceManager.getDeviceService()
            .startRecord(recordType, savePath, object : RecordListener {
                override fun onRecordStart() {
                    callback.invoke(2, 0, null)
                }

                override fun onRecordData(data: ByteArray, size: Int, volume: Int) {
                    callback.invoke(0, volume, data)
                }

                override fun onRecordSComplete() {
                    callback.invoke(1, 0, null)
                }

                override fun onRecordSErr(message: String) {
                    // The error message is dropped; callers only receive -1.
                    callback.invoke(-1, 0, null)
                }

            })
    }

    fun stopRecord() {
        ServiceManager.getDeviceService().stopRecord()
    }

    fun isWorking(): Boolean {
        return ServiceManager.getDeviceService().recordIsWorking()
    }

    fun setPause(isPause: Boolean) {
        ServiceManager.getDeviceService().setRecordPause(isPause)
    }

    fun isPause(): Boolean {
        return ServiceManager.getDeviceService().recordIsPause()
    }

    fun resetRecord() {
        ServiceManager.getDeviceService().resetRecord()
    }

    fun getRecordType(): Int {
        return ServiceManager.getDeviceService().getRecordType()
    }
}
