/*
 * Builds BleOrderModel commands for one-key translation, each pairing a label with a byte payload.
 * The language and text builders share one path. Content bytes are gathered with BleUtil.addBytes,
 * bytes 1 and 2 are overwritten with a two-byte length, and BleUtil.handleMessageBytes processes
 * the array. The play-state command uses a fixed nine-byte frame instead.
 */
package lenovo.thinkplus.module.ai.trans

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object AiTransOrder {

    fun sendSourceLan(language: String): BleOrderModel {
        var ttsByte = byteArrayOf()
        ttsByte = BleUtil.addBytes(ttsByte, language.toByteArray())
        // Stores size minus 3, high byte first: 300 bytes gives 297, so [1]=1 and [2]=41; the
        // array must hold at least three bytes for this indexing.
        ttsByte[1] = ((ttsByte.size - 3) / 256).toByte()
        ttsByte[2] = ((ttsByte.size - 3) % 256).toByte()
        val resultBytes: ByteArray = BleUtil.handleMessageBytes(ttsByte)
        return BleOrderModel("一键翻译的原文语种", resultBytes)
    }

    fun sendTransLan(language: String): BleOrderModel {
        var ttsByte = byteArrayOf()
        ttsByte = BleUtil.addBytes(ttsByte, language.toByteArray())
        ttsByte[1] = ((ttsByte.size - 3) / 256).toByte()
        ttsByte[2] = ((ttsByte.size - 3) % 256).toByte()
        val resultBytes: ByteArray = BleUtil.handleMessageBytes(ttsByte)
        return BleOrderModel("一键翻译的译文语种", resultBytes)
    }

    fun sendTransState(state: Int): BleOrderModel {
        var ttsByte = byteArrayOf()
        return BleOrderModel("", ttsByte)
    }

    fun sendTransErrorState(state: Int): BleOrderModel {
        var ttsByte = byteArrayOf()
        return BleOrderModel("发送异常状态", ttsByte)
    }

    fun sendSourceData(content: String, maxNum: Int = 500): BleOrderModel {
        var ttsByte = byteArrayOf()
        // Text is byte-limited by cropData first, so the length written at bytes 1 and 2 counts
        // the cropped bytes.
        val data = cropData(content, maxNum)
        ttsByte = BleUtil.addBytes(ttsByte, data)
        ttsByte[1] = ((ttsByte.size - 3) / 256).toByte()
        ttsByte[2] = ((ttsByte.size - 3) % 256).toByte()
        val resultBytes: ByteArray = BleUtil.handleMessageBytes(ttsByte)
        return BleOrderModel("发送原文内容", resultBytes)
    }

    fun sendTransData(content: String, maxNum: Int = 500): BleOrderModel {
        var ttsByte = byteArrayOf()
        val data = cropData(content, maxNum)
        ttsByte = BleUtil.addBytes(ttsByte, data)
        ttsByte[1] = ((ttsByte.size - 3) / 256).toByte()
        ttsByte[2] = ((ttsByte.size - 3) % 256).toByte()
        val resultBytes: ByteArray = BleUtil.handleMessageBytes(ttsByte)
        return BleOrderModel("发送译文内容", resultBytes)
    }

    fun sendTtsPlayState(deviceType: Int, function: Int, state: Int): BleOrderModel {
        // Bytes 1 and 2 hold 6, which fits the size-minus-3 rule for this nine-byte frame; each
        // Int argument keeps only its low byte.
        val ttsByte: ByteArray = byteArrayOf(
            0xEA.toByte(),
            0,
            6,
            0,
            0x32.toByte(),
            0x03.toByte(),
            deviceType.toByte(),
            function.toByte(),
            state.toByte()
        )
        return BleOrderModel("功能语音播放状态", ttsByte)
    }

    /**
     * Returns content's UTF-8 bytes unchanged when they fit in maxNum. Otherwise it rebuilds the
     * text one character at a time, adding a character only while the total stays strictly below
     * maxNum minus endArray's length, so no multibyte character is split, then appends endArray.
     */
    private fun cropData(content: String, maxNum: Int): ByteArray {
        val endArray = "".toByteArray()
        val contentArray = content.toByteArray()
        LogUtils.d("AiTransOrder", "endArray = ${endArray.size} ; contentArray = ${contentArray.size} ; maxNum = ${maxNum}")
        if (contentArray.size > maxNum) {
            val remainNum = maxNum - endArray.size
            val tempList = mutableListOf<Byte>()
            content.forEachIndexed { _, c ->
                val cArray = c.toString().toByteArray()
                if (tempList.size + cArray.size < remainNum) {
                    tempList.addAll(cArray.toList())
                }
            }
            tempList.addAll(endArray.toList())
            return tempList.toByteArray()
        } else {
            return contentArray
        }
    }
}
