/*
 * Reassembles a file the device sends in CRC-checked blocks, with one instance per incoming file.
 * The constructor builds the target path under the receive directory, refuses any path that
 * resolves outside it, and creates an empty file there. Each data packet passed to
 * receiveFileDataHandler is appended to an in-memory block buffer. When the buffer reaches the
 * length announced in the block's first packet, the block CRC is checked, the block is appended to
 * the file and the block is acknowledged. After the last byte, the whole-file CRC chooses between
 * a success and a failure response. A progress event is posted for every packet.
 */
package lenovo.thinkplus.module.device.work.fileTrans

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils

import java.io.File

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.module.device.work.DeviceEventMgr

/**
 * fileLength and fileCrc come from the file head; they are used only for progress and for the
 * final check once the running total reaches fileLength.
 */
class FileReceive(fileName: String, fileType: String, private val fileLength: Long, private val fileCrc: Int) {

    private val TAG = "FileTransferMgr"

    private var filePath = ""
    /**
     * Counts every accepted byte, including the block still being gathered, so it drives both the
     * progress percentage and the completion test.
     */
    private var currTotalLength = 0L

    /**
     * Holds the payload of the current block; it is emptied after the block is written or
     * rejected.
     */
    private var currBlockBytes = byteArrayOf()
    /**
     * blockLength and blockCrc are set only by a packet with packageNo 0, so every block must
     * begin with that packet for the size check to use the right values.
     */
    private var blockLength = 0
    private var blockCrc = 0

    init {
        val receiveDir = AppPath.getReceiveFileDir()
        filePath = receiveDir + fileType + "/" + fileName
        // require throws IllegalArgumentException, which FileTransferMgr catches to refuse the
        // head; a fileName such as "../x" resolves outside receiveDir and is stopped here before
        // any file is created.
        require(isInsideDir(receiveDir, filePath)) { "receiveFile path outside receive dir: $filePath" }
        // Removes an earlier file at the same path, so the appending writes below start from an
        // empty file.
        FileUtils.createFileByDeleteOldFile(filePath)
        LogUtils.i(TAG, "receiveFile type: $fileType path: $filePath")
    }

    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val basePath = File(baseDir).canonicalPath
        val targetPath = File(path).canonicalPath
        // Adding the separator keeps a sibling such as "receive2" from matching a base of
        // "receive", and the base directory itself never matches.
        return targetPath.startsWith(basePath + File.separator)
    }

    fun receiveFileDataHandler(bytes: ByteArray, datas: List<Int>) {
        // Block and package numbers are two-byte high-first values, so bytes 0x01,0x02 give 258.
        val blockNo = datas[1] * 256 + datas[2]
        val packageNo = datas[3] * 256 + datas[4]
        var currDataIndex = 5
        // The first package of a block carries four extra bytes, the block length and the block
        // CRC, so its payload starts at index 9 instead of 5.
        if (packageNo == 0) {
            blockLength = datas[5] * 256 + datas[6]
            blockCrc = datas[7] * 256 + datas[8]
            LogUtils.i(TAG, "receiveFile fileLength: $fileLength, blockLength: $blockLength")
            currDataIndex = 9
        }
        val currDataLength = bytes.size - currDataIndex
        val currDataBytes = ByteArray(currDataLength)
        System.arraycopy(bytes, currDataIndex, currDataBytes, 0, currDataLength)

        currBlockBytes = BleUtil.addBytes(currBlockBytes, currDataBytes)
        currTotalLength += currDataLength

        LogUtils.i(
            TAG,
            "receiveFile blockNo: $blockNo, packageNo: $packageNo, currTotalLength: $currTotalLength, currDataBytes:$currDataLength"
        )

        // Integer percentage of the whole file, e.g. 2048 of 8192 bytes gives 25.
        DeviceEventMgr.send(
            EventType.TYPE_RECEIVE_FILE,
            1,
            currTotalLength * 100 / fileLength
        )

        // The CRC is checked only once at least blockLength bytes are buffered, and it covers the
        // whole buffer even if it has grown longer.
        if (currBlockBytes.size < blockLength) {
            //数据还未接收完
            return
        }
        val crc = BleUtil.crcTable(currBlockBytes)
        if (crc != blockCrc) {
            LogUtils.w(TAG, "receiveFile 块数据CRC校验失败")
            // Rolls the total back so that the resent block is not counted twice, then answers
            // status 1 for this block number.
            currTotalLength -= currBlockBytes.size
            currBlockBytes = byteArrayOf()
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveDataResp(blockNo, 1))
            return
        }
        // Blocks are appended in arrival order, so the file is only correct if blocks arrive in
        // sequence.
        FileIOUtils.writeFileFromBytesByChannel(File(filePath), currBlockBytes, true, true)
        currBlockBytes = byteArrayOf()

        // Exact equality: the file is finished only when the accepted bytes add up to exactly
        // fileLength.
        if (currTotalLength == fileLength) {
            val crcFilePath = BleUtil.crcFilePath(filePath)
            if (fileCrc == crcFilePath) {
                LogUtils.i(TAG, "receiveFile success length: $fileLength, path: $filePath")
                //接收完毕 且 crc校验成功
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveDataResp(0, 3))
                DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, 2, filePath)
            } else {
                LogUtils.i(TAG, "receiveFile end crc 校验失败")
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveDataResp(0, 2))
                DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, -1, 100)
            }
        } else {
            // Status 0 for the block just stored lets the sender go on.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendFileReceiveDataResp(blockNo, 0))
        }
    }
}
