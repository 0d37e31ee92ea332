/*
 * Starts, stops and queries recording by forwarding each call to the device service from
 * ServiceManager. startRecord writes its audio to a fixed encode.pcm file under the voice path. It
 * reduces the listener's events to a single success or failure callback.
 */
package lenovo.thinkplus.commponent.module.tts

import android.content.Context

import com.blankj.utilcode.util.FileUtils

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.tts.record.RecordListener

object RecordAudioUtil {

    private const val TAG = "RecordAudioUtil"

    @JvmStatic
    fun startRecord(recordType: Int, context: Context, callback: BaseCallback<Boolean>) {
        LogUtils.d(TAG, "startRecord recordType = $recordType")
        // Deletes any earlier recording at the same path the device service is about to write to.
        FileUtils.delete("${AppPath.getVoicePath()}/record/encode.pcm")
        ServiceManager.getDeviceService().startRecord(
            recordType, "${AppPath.getVoicePath()}/record/encode.pcm", object :
                RecordListener {
                override fun onRecordStart() {

                }

                override fun onRecordData(data: ByteArray, size: Int, volume: Int) {

                }

                // Completion reports code 0 with true; start and data events are ignored.
                override fun onRecordSComplete() {
                    callback.callback(0, true)
                }

                // Errors report code -1 with false, and the message is dropped.
                override fun onRecordSErr(message: String) {
                    callback.callback(-1, false)
                }

            }
        )
    }

    @JvmStatic
    fun stopRecord() {
        ServiceManager.getDeviceService().stopRecord()
    }

    @JvmStatic
    fun resetRecord() {
        ServiceManager.getDeviceService().resetRecord()
    }

    @JvmStatic
    fun getRecordType(): Int {
        return ServiceManager.getDeviceService().getRecordType()
    }

    @JvmStatic
    fun isWorking():Boolean{
       return ServiceManager.getDeviceService().recordIsWorking()
    }





}
