/*
 * Builds BLE command packets for the AI robot's answers. One packet carries a streamed answer
 * chunk, with a two-byte content length and a packet length written into bytes 1-2. The other is a
 * short fixed packet carrying the voice play state. Each packet is wrapped in a BleOrderModel
 * whose name labels it.
 */
package lenovo.thinkplus.module.ai.robot

import lenovo.thinkplus.common.temp.BleUtil
import lenovo.thinkplus.commponent.module.ble.BleOrderModel

object AiRobotOrder {
    const val AI_ROBOT_ANSWER_RESULT = "AI机器人回答结果"
    const val AI_ROBOT_ANSWER_RESULT_END = "AI机器人回答结果结束"
   
   
    fun sendAnswerSteamResult(
        languageEncoding: Int,
        completeIndicator: Int,
        overLengthSign: Int,
        contentArr: ByteArray
    ): BleOrderModel {
        val header = byteArrayOf(
            0xea.toByte(),
            0x00, 0x00,
            0x00, 0x24,
            0x02,
            languageEncoding.toByte(),
            completeIndicator.toByte(),
            overLengthSign.toByte()
        )
        // The content length is appended high byte first, followed by the content itself.
        val encoded =
            BleUtil.addBytes(header, byteArrayOf((contentArr.size / 256).toByte(), (contentArr.size % 256).toByte()))

        var orderbytes = BleUtil.addBytes(encoded, contentArr)

        // The packet length excludes the first three bytes and is stored high byte first. For
        // example, 10 content bytes give 9+2+10=21 bytes in total, so the stored length is 18,
        // written as 0x00, 0x12.
        orderbytes[1] = ((orderbytes.size - 3) / 256).toByte()
        orderbytes[2] = ((orderbytes.size - 3) % 256).toByte()
        orderbytes = BleUtil.handleMessageBytes(orderbytes)
        val name = if (completeIndicator == 1) AI_ROBOT_ANSWER_RESULT_END else AI_ROBOT_ANSWER_RESULT
        return BleOrderModel(name, orderbytes)
    }
    
    fun sendTtsPlayState(state: Int): BleOrderModel {
        // The length bytes are fixed here, and this packet is not passed through
        // BleUtil.handleMessageBytes.
        val orderbytes = byteArrayOf(0xea.toByte(), 0, 0x03, 0, 0x24, 0x04, state.toByte())
        return BleOrderModel("Ai机器人回答语音状态", orderbytes)
    }
}
