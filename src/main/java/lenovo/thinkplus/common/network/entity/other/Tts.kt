/*
 * Immutable data of text, integer language and audio type codes, and a start-end flag.
 */
package lenovo.thinkplus.common.network.entity.other

data class Tts(
    val text:String,
    val languageId:Int,
    val audioType:Int,
    val startEndFlag:Boolean)
