/*
 * Receives one device stream, strips the 8-byte header from each packet and routes the payload by
 * fileType. Type 1 is re-sliced into packetSize pieces and type 3 is forwarded whole. Type 2 is
 * forwarded and also appended to a timestamped .jpg through the channel opened in init. That
 * channel is shared by writeFile, the end-of-stream check and a 15-second main-thread timeout that
 * setReceiveTime rearms. The end packet compares the running byte count with fileSize, replies to
 * the device with stream control 0x02 on a match or 0x05 otherwise, and closes the channel.
 */
package lenovo.thinkplus.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.module.device.work.DeviceEventMgr

class StreamFileReceive(private val streamId: Int, private val fileType: Int, private val packetSize: Int, private val fileSize: Int) {

    private val TAG = "FileTransferMgr"
    private val PRINT_INTERVAL = 5000L
    private val CHECK_INTERVAL = 2000L

    private var printTime: Long = 0
    private var checkTime: Long = 0
    /**
     * Running count of image payload bytes, including the final chunk, compared with fileSize when
     * the end packet arrives.
     */
    private var receiveSize = 0
    /**
     * Initialised only when fileType is 2, and only the image path touches it.
     */
    private lateinit var fc: FileChannel
    private var filePath = ""

    /**
     * removeCallbacksAndMessages(null) clears everything pending here, and the timeout is the only
     * callback this class posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (fileType == 2) {
            // Each instance gets its own file, named by the current millisecond, and the stream is
            // opened in append mode.
            filePath = AppPath.getReceiveFileDir() + "stream/take_photo/" + System.currentTimeMillis() + ".jpg"
            FileUtils.createOrExistsFile(filePath)
            fc = FileOutputStream(File(filePath), true).channel
        }
    }

    fun getStreamId() = streamId

    fun receiveFileDataHandler(bytes: ByteArray) {
        // Byte 7 carries the stream type and the payload starts at byte 8, so a packet of 8 bytes
        // or fewer has no payload and is dropped.
        if (bytes.size <= 8) return
        val streamType = bytes[7].toInt()
        val size = bytes.size - 8
        val dataBytes = ByteArray(size)

        val time = System.currentTimeMillis()
        // Logging is limited to once per 5 s, and the id and index are read from the header only
        // for this log.
        if (time - printTime > PRINT_INTERVAL) {
            printTime = time
            val streamId = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 1, 4))
            val index = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 5, 2))
            LogUtils.i(TAG, "stream receive streamId:$streamId, index:$index, dataBytes: $size")
        }

        System.arraycopy(bytes, 8, dataBytes, 0, size)

        // Any fileType other than 1, 2 or 3 discards the payload.
        if (fileType == 1) {
            // 音频
            handleAudioStream(dataBytes)
        } else if (fileType == 2) {
            // 图片
            if (time - checkTime > CHECK_INTERVAL) {
                checkTime = time
                setReceiveTime()
            }

            handleAiImg(streamType, dataBytes)
        } else if (fileType == 3) {
            // 整段数据直接转发
            handleAudioAll(dataBytes)
        }
    }

    private fun handleAudioAll(bytes: ByteArray) {
        DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
    }


    private fun handleAudioStream(bytes: ByteArray) {
        // A payload of exactly packetSize goes out as it is; otherwise it is cut into packetSize
        // slices with a shorter last one, so packetSize 160 and 400 bytes give 160, 160 and 80.
        if (bytes.size == packetSize) {
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
        } else {
            bytes.withIndex()
                .groupBy({ it.index / packetSize }) { it.value }
                .map { it.value.toByteArray() }
                .forEach { DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, it) }
        }
    }

    private fun handleAiImg(streamType: Int, bytes: ByteArray) {
        when (streamType) {
            // Stream type 0 is a middle chunk, which is appended and forwarded without a size
            // check.
            0 -> {
                writeFile(bytes)
                DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
                receiveSize += bytes.size
            }
            1 -> {
                // The end packet cancels the timeout first, so the timer cannot also report a
                // failure afterwards.
                handler.removeCallbacksAndMessages(null)
                receiveSize += bytes.size
                // The final chunk is counted before the check but written and forwarded only when
                // the totals match; with fileSize 1000 and 900 bytes already received, the end
                // chunk must be 100 bytes.
                if (receiveSize == fileSize) {
                    LogUtils.i(TAG, "stream receive file success path: $filePath")
                    writeFile(bytes)
                    DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
                    DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_END, fileType, filePath)
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 0x02))
                    // Forcing writes the image to storage before the channel closes, and the end
                    // event has already been sent by then.
                    fc.force(true)
                    CloseUtils.closeIO(fc)
                } else {
                    // On a mismatch the partial file stays on disk, and its path goes out with the
                    // fail event.
                    LogUtils.i(TAG, "stream receive file  receiveSize:$receiveSize  receiveSize != fileSize")
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 0x05))
                    CloseUtils.closeIO(fc)
                    DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_FAIL, fileType, filePath)
                }
            }
            else -> {
                // Any other stream type closes the file, replies 0x05 and sends a fail event.
                handler.removeCallbacksAndMessages(null)
                LogUtils.i(TAG, "stream receive file fail")
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 0x05))
                CloseUtils.closeIO(fc)
                DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_FAIL, fileType, filePath)
            }
        }

    }

    private fun setReceiveTime() {
        // Cancels any earlier timeout so that only one is pending; when it fires it replies 0x05,
        // closes the channel and reports the path as failed.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            LogUtils.i(TAG, "stream receive file timeout")
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 0x05))
            CloseUtils.closeIO(fc)
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_FAIL, fileType, filePath)
        }, 15000)
    }

    private fun writeFile(bytes: ByteArray) {
        // Moves to the current end before each write, so chunks land in the order they arrive.
        fc.position(fc.size())
        fc.write(ByteBuffer.wrap(bytes))
    }
}
