/*
 * Filters raw device order frames and routes them to voice handlers: a frame needs at least six
 * values, 0xEA at index 0 and 0x00 at index 3, then index 4 selects the AI robot or translation
 * handler, which reads its opcode at index 5 and an operate value at index 6.
 */
package lenovo.thinkplus.module.sound

import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer
import lenovo.thinkplus.module.ai.trans.AiOneTransHelper

/**
 * <pre>
 *     @description: 跟声音相关的指令
 * </pre>
 */
class SoundAnalyzer: BleOrderAnalyzer {

    val TAG = "SoundAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Indexes 0 through 5 are read below, so shorter frames are dropped here.
        if(datas.size < 6) return
        if(datas[0] != 0xEA)  return
        if(datas[3] != 0x00) return
        when(datas[4]) {
            0x24-> handlerAiRobot(datas)
            0x26-> handlerAiTran(datas)
        }
    }

    /**
     * 处理语音翻译的指令
     */
    private fun handlerAiTran(datas: MutableList<Int>) {
        var opcode = datas[5]

        when(opcode) {
            0x01 ->  {
                AiOneTransHelper.transferLang()
            }
            0x08 -> {
                // Opcode 0x08 carries an operate value at index 6; values other than 0x01 and 0x02
                // do nothing.
                if(datas.size < 7) return
                var operate = datas[6]
                if (operate== 0x01) ServiceManager.getAiService().stopPlayTts()
                else if(operate == 0x02) AiOneTransHelper.startPlayOrStopTts()
            }
        }
    }

    /**
     * 处理 AI 机器人的指令
     */
    private fun handlerAiRobot(datas: MutableList<Int>) {
        var opcode = datas[5]
        if (opcode != 0x03) return

        if(datas.size < 7) return

        var operate = datas[6]
        if (operate != 0x01) return

        ServiceManager.getAiService().stopPlayTts()
    }
}
