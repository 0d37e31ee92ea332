/*
 * A singleton that routes every file-transfer packet from the device and holds the current
 * outgoing and incoming transfer objects. Sending starts with startPushFile, which sends a file
 * head and waits up to 30 seconds for the head response. parseDeviceData then dispatches on the
 * first value of each packet. A head response starts or fails the FileTransfer, block responses
 * move it forward or end it, and a receive head creates a FileReceive that later data packets
 * feed. Stream start and stream data packets create and feed a StreamFileReceive. Only one object
 * of each kind is kept, and a new one replaces the old. isTransIng is shared with FileTransfer's
 * timeout.
 */
package lenovo.thinkplus.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper

import androidx.core.os.bundleOf

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils

import java.io.File
import java.lang.ref.WeakReference

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.module.device.work.DeviceEventMgr

object FileTransferMgr {

    private const val TAG = "FileTransferMgr"

    /**
     * Replaced by each startPushFile and never cleared, so late responses still reach the last
     * transfer.
     */
    private var trans: FileTransfer? = null

    /**
     * Stays null until a receive head passes every check; until then, data packets are ignored.
     */
    private var receive: FileReceive? = null
    private var streamReceive: StreamFileReceive? = null

    /**
     * 是否传输中
     */
    var isTransIng = false

    /**
     * 发送文件头超时检测
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Fires when no head response arrives within 30 seconds, and fails the pending transfer.
     */
    private var headOrderTimeout = Runnable {
        LogUtils.e(TAG, "headOrderTimeout")
        isTransIng = false
        trans?.callFail()
    }

    /**
     * 主动发起数据传输
     *
     * 此函数负责将文件推送到远程设备上。它会检查文件是否存在且不为空，
     * 然后通过设备服务发送文件头。如果文件不存在或为空，它将回调失败信息。
     *
     * @param path 文件路径
     * @param type 文件类型
     * @param callback 回调函数，用于报告操作结果和状态更新
     */

    fun startPushFile(path: String, type: String, callback: BaseCallback<Int>) {
        // Sends with fileType 0.
        startPushFile(path, type, 0, callback)
    }

    fun startPushFile(path: String, type: String, fileType: Int, callback: BaseCallback<Int>) {
        // 更新传输状态为进行中
        isTransIng = true
        // 调用回调函数，表示传输开始
        callback.callback(0, 0)

        // 尝试创建文件对象并检查文件是否存在或为空
        val file = File(path)
        // A missing or empty file fails at once, so the caller sees callbacks 0, -1 and 3 in that
        // order on the calling thread.
        if (!file.exists() || file.length() == 0L) {
            // 记录警告日志
            LogUtils.w(TAG, "startPushFile file not exists or length == 0")
            // 更新传输状态为结束
            isTransIng = false
            // 调用回调函数，表示操作失败
            callback.callback(-1, 0)
            callback.callback(3, 0)
            return
        }

        // 生成文件头数据并发送给设备
        val fileHeadOrder = FileTransferOrder.genFileHead(file, type, fileType)
        ServiceManager.getDeviceService().sendData(fileHeadOrder)

        // 初始化传输对象
        trans = FileTransfer(file, WeakReference(callback))
        // 设置超时处理，如果在规定时间内没有响应则视为传输失败
        handler.postDelayed(headOrderTimeout, 1000 * 30)
    }

    /** 设备返回的字节信息解析
     */
    fun parseDeviceData(bytes: ByteArray) {
        val datas = BleUtil.bytesToArrayList(bytes)
        when (datas[0]) {
            /* 发送文件头数据处理*/
            176 -> {
                // Responses shorter than four bytes are ignored, and the head timeout keeps
                // running.
                if (bytes.size < 4) {
                    return
                }
                handler.removeCallbacks(headOrderTimeout)
                val result = datas[3]
                LogUtils.i(TAG, "文件头传输响应：${datas[3]}->${getHeadResStr(result)}")
                // Result 0 starts sending blocks; any other value, such as 1 for cancel, fails the
                // transfer.
                if (result == 0) {
                    trans?.startSend()
                } else {
                    isTransIng = false
                    trans?.callFail()
                }

            }
            /* 发送文件数据块 收到响应 处理*/
            177 -> {
                if (bytes.size < 4) {
                    return
                }
                fileDataRespHandler(datas)
            }
            /* 发起接收文件*/
            160 -> {
                receiveFileHeadHandler(bytes, datas)
            }
            /**文件数据接收**/
            161 -> {
                receive?.receiveFileDataHandler(bytes, datas)
            }
            /** 流式数据开始*/
            162 -> {
                receiveStreamInfo(bytes)
            }
            /** 流式数据传输*/
            164 -> {
                streamReceive?.receiveFileDataHandler(bytes)
            }
        }
    }

    /** 文件数据传输响应处理
     *  响应 0 继续发送下一块，3 传输完成，其他视为失败
     */
    private fun fileDataRespHandler(datas: List<Int>) {
        // Two-byte block index, high byte first, e.g. 0x00,0x03 gives 3.
        val blockIndex = datas[1] * 256 + datas[2]
        val result = datas[3]
        LogUtils.i(TAG, "文件数据传输响应 blockIndex: $blockIndex, response: $result")
        when (result) {
            0 -> {
                trans?.handlerNextBlock(blockIndex)
            }
            3 -> {
                isTransIng = false
                trans?.callSuccess()
            }
            else -> {
                isTransIng = false
                trans?.callFail()

            }
        }
    }

    /*
     * 接收文件头数据 并打开相应的接收页面
     *
     * */
    private fun receiveFileHeadHandler(bytes: ByteArray, datas: List<Int>) {
        // The head holds fields at fixed offsets: data length at 5-6, CRC at 7-8, type at 9, then
        // name length at 10 and the name, then description length and the description.
        val headDataLength = datas[5] * 256 + datas[6]
        val fileHeadDataCrc = datas[7] * 256 + datas[8]
        val type = datas[9]
        val fileNameLength = datas[10]
        val fileName = if (fileNameLength > 0)
            // A length of zero gives an empty name; the bytes are decoded with the platform
            // default charset.
            String(bytes.copyOfRange(11, fileNameLength + 11))
        else ""

        val fileDescLength = datas[11 + fileNameLength]
        val fileDesc = if (fileDescLength > 0)
            String(bytes.copyOfRange(12 + fileNameLength, fileDescLength + 12 + fileNameLength))
        else ""
        // The head CRC covers headDataLength bytes from offset 9, starting at the type byte.
        val headDataBytes = BleUtil.subBytes(bytes, 9, headDataLength)
        val headDataCrc = BleUtil.crcTable(headDataBytes)
        if (headDataCrc != fileHeadDataCrc) {
            LogUtils.i(TAG, "文件头数据 crc 不匹配")
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveHeadResp(1))
            return
        }

        // The file length is the four bytes that end three bytes before the packet's end, and the
        // last two bytes are the file CRC.
        val fileLength = BleUtil.bytesToInt(
            byteArrayOf(
                bytes[bytes.size - 6],
                bytes[bytes.size - 5],
                bytes[bytes.size - 4],
                bytes[bytes.size - 3]
            )
        )

        val fileCrc = datas[datas.size - 2] * 256 + datas[datas.size - 1]
        LogUtils.i(
            TAG,
            "文件类型: $type, 文件名: $fileName, 文件描述: $fileDesc, 文件长度: $fileLength"
        )
        // A zero-length file is refused with status 1 before any file is created.
        if (fileLength == 0) {
            LogUtils.i(TAG, "文件长度为0")
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveHeadResp(1))
            return
        }
        // fileDesc becomes the subdirectory inside FileReceive; a path that leaves the receive
        // directory is refused with status 1.
        val fileReceive = try {
            FileReceive(fileName, fileDesc, fileLength.toLong(), fileCrc)
        } catch (e: IllegalArgumentException) {
            LogUtils.w(TAG, "文件路径无效: ${e.message}")
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveHeadResp(1))
            return
        }
        // An earlier receive is replaced only after the new head passes all checks.
        receive = fileReceive

        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveHeadResp(0))
        /*打开相应的接收页面*/
        DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, 0, "${fileDesc}_$fileName")
        // Only "voice_memo" opens a page, and only when the app is in the foreground and a top
        // activity exists.
        openTransferPage(fileDesc)
    }

    private fun openTransferPage(fileDesc: String) {
        if (fileDesc == "voice_memo") {
            LogUtils.i(TAG, "openTransferPage memo")
            if (!AppUtils.isAppForeground()) {
                return
            }
            Navigator.start(ActivityUtils.getTopActivity()?:return, "/devicePage/receiveMemorandum")
        }
    }

    /**流式数据开始
     *
     */
    private fun receiveStreamInfo(bytes: ByteArray) {
        // The stream header is read at fixed offsets: id at 1-4, type at 5-6, package size at 7-8
        // and file size at 9-12.
        val streamId = BleUtil.bytesToInt(BleUtil.subBytes(bytes,1,4))
        val streamType = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 5, 2))
        val packageSize = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 7, 2))
        val fileSize = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 9, 4))
        LogUtils.i(TAG, "收到流式数据开始 streamId: $streamId, type: $streamType, packageSize: $packageSize, fileSize: $fileSize")
        streamReceive = StreamFileReceive(streamId, streamType, packageSize, fileSize)
        // Stream control 1 is sent for this stream id before the start event goes out with its
        // bundle.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 1))
        val bundle = bundleOf("streamId" to streamId, "packageSize" to packageSize, "fileSize" to fileSize)
        DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_START, streamType, bundle)
    }

    /**
     * Used only to label the head result in the log.
     */
    private fun getHeadResStr(result: Int) = when (result) {
        0 -> "成功"
        1 -> "取消"
        else -> "错误"
    }
}
