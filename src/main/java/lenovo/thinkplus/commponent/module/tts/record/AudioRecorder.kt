/*
 * Records microphone PCM with AudioRecord and reads it on a single executor thread, handing each
 * chunk to a listener. startRecording checks permission, sizes the buffer and initializes the
 * recorder, then switches to RECORDING and queues the read loop. Pause and resume only change the
 * shared state, which the loop checks to drop or deliver data. stopRecording sets STOPPED first so
 * the loop exits, then releases the recorder. State changes and errors are posted to the main
 * thread, but data callbacks run on the recording thread.
 */
package lenovo.thinkplus.commponent.module.tts.record

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("MissingPermission")
class AudioRecorder(
    private val recordingThread: ExecutorService = Executors.newSingleThreadExecutor()
) {
    /** 录音状态枚举 */
    enum class RecordingState {
        STOPPED,
        RECORDING,
        PAUSED,
    }

    /** 录音状态回调接口 */
    interface OnRecordDataListener {
        fun onStateChanged(state: RecordingState)
        fun onRecordData(data: ByteArray, size: Int)
        fun onError(message: String)
    }

    /** 录音参数配置 */
    data class Config(
        val sampleRate: Int = 16000,
        val timeInterval: Int = 40,
        val audioSource: Int = MediaRecorder.AudioSource.MIC,
        val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    )

    private var audioRecord: AudioRecord? = null
    private var bufferSizeInBytes: Int = 0
    private var listener: OnRecordDataListener? = null
    private var config: Config = Config()
    /**
     * Used to deliver state changes and errors on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because the read loop on the executor thread polls this value while other threads
     * change it.
     */
    @Volatile
    var currentState: RecordingState = RecordingState.STOPPED
        private set

    fun startRecording(context: Context, c: Config? = null, listener: OnRecordDataListener) {
        // Only a stopped recorder can start; calls made while recording or paused are ignored.
        if (currentState != RecordingState.STOPPED) return

        this.listener = listener

        // 检查权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            mainHandler.post { listener.onError("无录音权限") }
            return
        }
        // A null config keeps the previous one, so a config passed in an earlier call stays in
        // effect.
        if(c != null) {
            config = c
        }
        // 计算最小缓冲区
        bufferSizeInBytes = AudioRecord.getMinBufferSize(
            config.sampleRate,
            config.channelConfig,
            config.audioFormat
        )
        // The minimum size depends on the device; at the default 16000 Hz mono 16-bit, 32000 bytes
        // hold one second.
        if (bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
            mainHandler.post { listener.onError("无效的录音参数") }
            return
        }

        // 初始化 AudioRecord
        audioRecord =
            AudioRecord(
                config.audioSource,
                config.sampleRate,
                config.channelConfig,
                config.audioFormat,
                bufferSizeInBytes
            )
        if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord?.release()
            audioRecord = null
            mainHandler.post { listener.onError("AudioRecord 初始化失败") }
            return
        }

        // 启动录音
        audioRecord?.startRecording()
        updateState(RecordingState.RECORDING)

        // 在录音线程中处理数据读取
        recordingThread.execute { processAudioStream(bufferSizeInBytes) }
    }

    /**
     * Pausing keeps the recorder running; the loop still reads but discards the data.
     */
    fun pauseRecording() {
        if (currentState == RecordingState.RECORDING) {
            updateState(RecordingState.PAUSED)
        }
    }

    fun resumeRecording() {
        if (currentState == RecordingState.PAUSED) {
            updateState(RecordingState.RECORDING)
        }
    }

    fun stopRecording() {
        if (currentState == RecordingState.STOPPED) return

        // 先更新状态，避免音频流处理无限循环
        updateState(RecordingState.STOPPED)
        // stop is called only on an initialized recorder, and its exceptions are swallowed;
        // release runs in either case.
        audioRecord?.let { recorder ->
            if (recorder.state == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            recorder.release()
        }
        audioRecord = null
    }

    private fun processAudioStream(bufferSize: Int) {
        val buffer = ByteArray(bufferSize)
        while (currentState != RecordingState.STOPPED) {
            // If audioRecord is null, the read counts as zero bytes and nothing is delivered.
            val bytesRead = audioRecord?.read(buffer, 0, bufferSize) ?: 0
            if (bytesRead < 0) {
                // No error is reported if the state is already STOPPED, as when stopRecording ran
                // during this read.
                if (currentState != RecordingState.STOPPED) {
                    mainHandler.post { listener?.onError("录音读取失败: $bytesRead") }
                    stopRecording()
                }
                break
            }

            // 只在录音状态下处理数据
            if (currentState == RecordingState.RECORDING && bytesRead > 0) {
                // A copy is passed because the next read reuses the buffer; this callback runs on
                // the recording thread.
                listener?.onRecordData(buffer.copyOf(), bytesRead)
            }
        }
    }

    private fun updateState(newState: RecordingState) {
        // Repeated states are not reported, so the listener sees each change only once.
        if (currentState == newState) return
        currentState = newState
        mainHandler.post { listener?.onStateChanged(newState) }
    }


}
