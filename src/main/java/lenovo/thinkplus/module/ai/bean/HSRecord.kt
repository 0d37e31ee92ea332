package lenovo.thinkplus.module.ai.bean

/**
 * 一条录音转写记录：音频与原文、译文文本文件的路径，各自是否已上传；audioDuration 为秒，-1 表示未计算，
 * createTime 为秒
 */
data class HSRecord(
    val id: String,
    val type: Int,
    var customTitle: String? = null,
    var describe: String? = null,
    var audioDuration: Long = -1,
    var audioPath: String = "",
    var wavPath: String = "",
    var beforeTextPath: String = "",
    var afterTextPath: String = "",
    var isAudioUp: Boolean = false,
    var isBeforeUp: Boolean = false,
    var isAfterUp: Boolean = false,
    val createTime: Long = System.currentTimeMillis() / 1000
)
