/*
 * Sends a local file to the device in 4096-byte blocks, each cut into MTU-sized packets, and moves
 * forward only on device acknowledgements. startSend works out the block count and sends block 0.
 * Each acknowledgement that FileTransferMgr routes here calls handlerNextBlock, which sends the
 * next block. callSuccess or callFail ends the transfer. Every block sent arms a 12-second
 * timeout, which the next acknowledgement, success or failure cancels; if it fires, the transfer
 * fails. Results reach the caller through a weakly held callback: code 1 carries progress, 2
 * success and -1 failure, and each ending is followed by code 3.
 */
package lenovo.thinkplus.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.SPUtils

import java.io.File
import java.io.RandomAccessFile
import java.lang.ref.WeakReference

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.ServiceManager

/**
 * The callback is held weakly, so once the caller is collected every report here does nothing.
 */
class FileTransfer(val file: File, val callback: WeakReference<BaseCallback<Int>>) {

    private val TAG = "FileTransferMgr"
    /**
     * startSend sets it; success, failure and timeout clear it. While it is false,
     * handlerNextBlock ignores acknowledgements.
     */
    private var isStart = false

    /*业务处理*/
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper. It also clears the manager's shared flag and calls back -1 then 3
     * directly, without posting.
     */
    private val timeout = Runnable {
        LogUtils.i(TAG, "transfer timeout")
        isStart = false
        FileTransferMgr.isTransIng = false
        callback.get()?.callback(-1, 0)
        callback.get()?.callback(3, 0)
    }

    /*分块大小与块数量*/
    private val blockSize = 4096
    private var blockCount = 0


    fun startSend() {
        // Rounds up, e.g. 10000 bytes gives 2 full blocks and 1808 bytes left over, so 3 blocks.
        blockCount = (file.length() / blockSize).toInt()
        if (file.length() % blockSize > 0) {
            blockCount++
        }
        LogUtils.i(TAG, "startSend blockCount: $blockCount")
        isStart = true
        sendFileByBlock(0)
        callProgress(0)
    }

    fun handlerNextBlock(blockIndex: Int) {
        if (!isStart) {
            return
        }
        // Cancels the timeout of the acknowledged block before sending the next block arms a new
        // one.
        handler.removeCallbacks(timeout)
        // The next index comes from the block number the device acknowledged, not from a local
        // counter.
        sendFileByBlock(blockIndex + 1)
        callProgress(blockIndex + 1)
    }

    /*
     * 根据一个dataBlock的大小 拆分发送的数据
     *
     * */
    private fun sendFileByBlock(blockIndex: Int) {
        // Past the last block nothing is sent and no timeout is armed; the transfer then waits for
        // the device's final response.
        if (blockIndex == blockCount) {
            return
        }
        var blockBytesSize = blockSize
        // Only the last block can be short, e.g. 1808 bytes in the 10000-byte example.
        if (blockIndex == blockCount - 1) {
            if (file.length() % blockSize > 0) {
                blockBytesSize = (file.length() % blockSize).toInt()
            }
        }

        val blockBytes = ByteArray(blockBytesSize)
        val randomAccessFile = RandomAccessFile(file, "r")
        randomAccessFile.seek((blockSize * blockIndex).toLong())
        randomAccessFile.read(blockBytes, 0, blockBytesSize)
        randomAccessFile.close()
        //按MTU分包发送
        val mtu = SPUtils.getInstance().getInt("device_mtu", 23)
        splitBytes(blockBytes, mtu).forEachIndexed { pkgIndex, bytes ->
            LogUtils.i(TAG, "sendFileByBlock blockIndex: $blockIndex, pkgIndex: $pkgIndex, bytesSize:${bytes.size}")
            // genFileBlock receives both the whole block and the current slice.
            val dataOrder = FileTransferOrder.genFileBlock(blockIndex, pkgIndex, blockBytes, bytes)
            ServiceManager.getDeviceService().sendData(dataOrder)
        }
        // The timeout is armed only after all packets of the block are handed to the device
        // service.
        handler.postDelayed(timeout, 1000 * 12)
    }

    /**
     * 将字节数组按照指定大小拆分成多个部分。
     *
     * 此函数接收一个字节数组`bytes`和一个最大发送单元大小`mtu`作为输入，
     * 然后将字节数组按照MTU（最大传输单元）减去预留空间的大小进行拆分。
     * 预留空间用于头部信息或其他必要的数据封装。
     *
     * @param bytes 需要拆分的字节数组。
     * @param mtu 最大传输单元大小。
     * @return 返回拆分后的字节数组列表。
     */
    private fun splitBytes(bytes: ByteArray, mtu: Int): List<ByteArray> {
        // 初始化字节数组的长度和包大小
        val bytesSize = bytes.size
        // Nine bytes per packet are reserved, e.g. mtu 23 leaves 14 bytes of data.
        val pkgSize = mtu - 9

        // 如果字节数组长度小于等于包大小，直接返回原数组的列表
        if (bytesSize <= pkgSize) {
            return listOf(bytes)
        }

        // 初始化字节数组列表
        val list = ArrayList<ByteArray>()

        // 计算可以完整包含的包数量
        val pkgCount = bytesSize / pkgSize

        // 遍历所有包，将每个包的数据复制到新的字节数组中并添加到列表中
        for (i in 0 until pkgCount) {
            val byte = ByteArray(pkgSize)
            System.arraycopy(bytes, i * pkgSize, byte, 0, pkgSize)
            list.add(byte)
        }

        // 处理剩余的字节
        val pkgMod = bytesSize % pkgSize
        if (pkgMod > 0) {
            val byte = ByteArray(pkgMod)
            System.arraycopy(bytes, pkgCount * pkgSize, byte, 0, pkgMod)
            list.add(byte)
        }

        // 返回字节数组列表
        return list.toList()
    }

    /*
     * 回调文件传输进度
     * */
    private fun callProgress(blockIndex: Int) {
        // Integer percentage of blocks sent, e.g. after block 1 of 3 it reports 33.
        val progress = blockIndex * 100 / blockCount
        handler.post {
            callback.get()?.callback(1, progress)
        }
    }

    /*
     * 回调文件传输成功
     * */
    fun callSuccess() {
        isStart = false
        // Removing the timeout stops it from reporting failure after success.
        handler.removeCallbacks(timeout)
        handler.post {
            callback.get()?.callback(2, 100)
            callback.get()?.callback(3, 0)
        }
    }

    /*
     * 回调文件传输失败
     * */
    fun callFail() {
        isStart = false
        handler.removeCallbacks(timeout)
        handler.post {
            callback.get()?.callback(-1, 0)
            callback.get()?.callback(3, 0)
        }
    }
}
