/*
 * Builds the byte frames sent over BLE to push a file to a device: a header frame announcing the
 * file, then data frames that carry it in blocks split into packets. genFileHead wraps the
 * metadata from getHeadData in a 9-byte prefix holding its length and CRC. genFileBlock prefixes
 * each packet with its block and packet indices, and adds the block's length and CRC only on
 * packet 0. Both read the stored "device_mtu" value, 23 by default, and pass it to BleOrderModel
 * with the frame.
 */
package lenovo.thinkplus.module.device.work.fileTrans

import com.blankj.utilcode.util.SPUtils

import java.io.File

import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object FileTransferOrder {

    /**
     * 文件传输文件头
     * byte[0]: 文件头标识（0xA0）
     * byte[1-4]: 固定为0
     * byte[5-6]: 文件头数据长度
     * byte[7-8]: 文件头数据CRC
     * byte[9-nn]: 文件头数据
     */

    fun genFileHead(file: File, type: String, fileType: Int = 0): BleOrderModel {
        val order = byteArrayOf(0xA0.toByte(), 0, 0, 0, 0, 0, 0, 0, 0)

        val fileHeadData = getHeadData(file, type, fileType)
        val fileHeadSize = fileHeadData.size
        // Two-byte big-endian length, so a 300-byte head gives 0x01, 0x2C; sizes from 65536 up
        // lose their high bits because each half is cut to one byte.
        order[5] = (fileHeadSize / 256).toByte()
        order[6] = (fileHeadSize % 256).toByte()

        val crc = BleUtil.crcTable(fileHeadData)
        // The CRC from BleUtil.crcTable covers only the head data, not this 9-byte prefix, and is
        // stored high byte first like the length.
        order[7] = (crc / 256).toByte()
        order[8] = (crc % 256).toByte()

        val mtu = SPUtils.getInstance().getInt("device_mtu", 23)

        // The head data follows the prefix directly and starts at byte 9.
        val order2 = BleUtil.addBytes(order, fileHeadData)
        return BleOrderModel("文件传输文件头", order2, false, mtu)
    }

    /**
     * 文件头数据
     * byte[0]: 文件类型
     * 文件名称长度 + 文件名称
     * 类型长度 + 类型
     * 文件大小（4字节）
     * 文件CRC（2字节）
     */
    private fun getHeadData(file: File, type: String, fileType: Int = 0): ByteArray {
        var order = byteArrayOf(fileType.toByte())
        // toByteArray() encodes as UTF-8, so the length byte counts encoded bytes, and a length
        // over 255 wraps when it is cut to one byte.
        val fileName = file.name.toByteArray()
        val lenName = byteArrayOf(fileName.size.toByte())

        order = BleUtil.addBytes(order, BleUtil.addBytes(lenName, fileName))

        order = BleUtil.addBytes(order, BleUtil.addBytes(byteArrayOf(type.length.toByte()), type.toByteArray()))

        val fileSize = file.length()
        val byte1 = (fileSize and 0xFF).toByte()
        val byte2 = (fileSize shr 8 and 0xFF).toByte()
        val byte3 = (fileSize shr 16 and 0xFF).toByte()
        val byte4 = (fileSize shr 24 and 0xFF).toByte()
        // Only the low 32 bits of the file length are sent, most significant first, so a
        // 70000-byte file (0x00011170) gives 00 01 11 70.
        val lenFile = byteArrayOf(byte4, byte3, byte2, byte1)
        order = BleUtil.addBytes(order, lenFile)

        //文件内容CRC校验
        val crc = BleUtil.crcFile(file)
        // Unlike the head CRC, this one comes from BleUtil.crcFile over the file contents and is
        // split high byte first.
        order = BleUtil.addBytes(order, byteArrayOf((crc / 256).toByte(),(crc % 256).toByte()))
        return order
    }

    /**
     * 字节序：大端（高位在前）
    byte[0]:文件包标识（0xA1）
    Byte[1-2]:文件块索引
    Byte[3-4]:文件包索引
    包索引为0时追加：
    Byte[5-6]:文件块数据长度
    Byte[7-8]:文件块数据CRC
    其后为包数据
     */
    fun genFileBlock(block: Int, pkg: Int, blockData: ByteArray, data: ByteArray): BleOrderModel {
        var order = byteArrayOf(0xA1.toByte())

        val b1 = (block % 256).toByte()
        val b2 = (block / 256).toByte()

        val n1 = (pkg % 256).toByte()
        val n2 = (pkg / 256).toByte()

        // Block and packet indices are two bytes each, high byte first, so block 300 and packet 2
        // give A1 01 2C 00 02.
        order = BleUtil.addBytes(order, byteArrayOf(b2,b1,n2, n1))

        // blockData is the whole block and is read only here, while data is the slice sent in this
        // frame; packets after the first carry just the 5-byte prefix and their data.
        if (pkg == 0) {
            var len: ByteArray
            len = byteArrayOf(
                (blockData.size / 256).toByte(),
                (blockData.size % 256).toByte()
            )
            order = BleUtil.addBytes(order, len)
            //取文件块数据进行CRC校验
            val crc = BleUtil.crcTable(blockData)
            order = BleUtil.addBytes(order, byteArrayOf((crc / 256).toByte(),(crc % 256).toByte()))
        }

        val mtu = SPUtils.getInstance().getInt("device_mtu", 23)

        val order2 = BleUtil.addBytes(order, data)
        return BleOrderModel("文件传输文件数据", order2, false, mtu)
    }
}
