/*
 * Runs one shared AudioRecorder for the whole process and passes its state changes, audio chunks
 * with computed volume, and errors to one RecordListener. If a save path is given, each chunk is
 * also appended to that file. Only the latest startRecord call's callback, type and path are kept,
 * so a new start replaces the previous caller. cancel sets a flag before stopping, so the STOPPED
 * state is not reported as completion; the flag is cleared on the next start.
 */
package lenovo.thinkplus.commponent.module.ai

import com.blankj.utilcode.util.FileIOUtils

import java.io.File

import kotlin.jvm.JvmStatic

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.tts.record.AudioRecorder
import lenovo.thinkplus.commponent.module.tts.record.RecordListener
import lenovo.thinkplus.commponent.module.tts.record.VolumeUtil

object RecordManager {
    /**
     * One recorder instance is reused for every session.
     */
    private var record: AudioRecorder = AudioRecorder()
    private const val TAG = "RecordManger"

    private var mCallback: RecordListener? = null

    /**
     * -1 means no active session; it is reset both on STOPPED and on error.
     */
    private var mRecordType = -1
    private var saveFile: File? = null

    private var cancelFlag = false

    private val mListener = object : AudioRecorder.OnRecordDataListener {
        override fun onStateChanged(state: AudioRecorder.RecordingState) {
            LogUtils.i(TAG, "onStateChanged: state $state")
            when (state) {
                AudioRecorder.RecordingState.RECORDING -> {
                    mCallback?.onRecordStart()
                }
                AudioRecorder.RecordingState.STOPPED -> {
                    // This is cleared before the cancel check, so a cancelled session also reports
                    // type -1 afterwards.
                    mRecordType = -1
                    //被取消了，不返回结果
                    if (cancelFlag) {
                        return
                    }
                    mCallback?.onRecordSComplete()
                }
                else -> {}
            }
        }

        override fun onRecordData(data: ByteArray, size: Int) {
            // Volume is computed from each chunk and sent with its bytes before the chunk is
            // written to disk.
            mCallback?.onRecordData(data, size, VolumeUtil.computeVolume(data, size))
            if (saveFile != null) {
                // The write appends (true, true), so chunks build up in order within the file.
                FileIOUtils.writeFileFromBytesByChannel(saveFile, data, true, true)
            }
        }

        // Errors are passed on even after cancel, because cancelFlag is not checked here.
        override fun onError(message: String) {
            LogUtils.e(TAG, "onError: $message")
            mRecordType = -1
            mCallback?.onRecordSErr(message)
        }
    }

    /**
     *  savePath 如果要保存录音文件的话需要填写绝对路径
     */
    @JvmStatic
    fun startRecord(
        recordType: Int,
        savePath: String? = null,
        callback: RecordListener
    ) {
        mRecordType = recordType
        mCallback = callback
        // Reset before starting so a previous cancel does not hide this session's completion.
        cancelFlag = false
        record.startRecording(BaseApplication.getContext(), listener = mListener)
        if (!savePath.isNullOrEmpty()) {
            saveFile = File(savePath)
        } else {
            saveFile = null
        }
    }

    @JvmStatic
    fun isWorking(): Boolean {
        return record.currentState == AudioRecorder.RecordingState.RECORDING
    }

    @JvmStatic
    fun isPause(): Boolean {
        return record.currentState == AudioRecorder.RecordingState.PAUSED
    }

    @JvmStatic
    fun pause() {
        record.pauseRecording()
    }

    @JvmStatic
    fun resume() {
        record.resumeRecording()
    }

    @JvmStatic
    fun stopRecord() {
        record.stopRecording()
    }

    @JvmStatic
    fun cancel() {
        // The flag must be set before stopRecording so the STOPPED handler sees it.
        cancelFlag = true
        record.stopRecording()
    }

    @JvmStatic
    fun getRecordType(): Int {
        return mRecordType
    }
}
