/*
 * Holds one question and answer, whose answer state is changed as it streams. generateId passes
 * the current time in seconds through BleUtil.crcTable, so calls within the same second give the
 * same id.
 */
package lenovo.thinkplus.module.ai.robot

import lenovo.thinkplus.common.temp.BleUtil

data class ChatEntity(
    val id: Int,
    val question: String,// 问的问题
    val realQuestion: String,

) {
    var answer: String? = null  //问题的回复
    var isComplete: Boolean = false // 该问是否回答完毕
    var isFail: Boolean = false // 该问题是否失败
    var languageId: Int = 0// 该问题的答案语言id
    var isPlaying: Boolean = false // 是否正在播放
    
    companion object {
        @JvmStatic
        fun generateId(): Int = BleUtil.crcTable(BleUtil.longToBytes(System.currentTimeMillis() / 1000))
    }
}
