package lenovo.thinkplus.module.tts.socket.bean

/**
 * 讯飞在线合成的返回帧：code 非 0 为失败；data.audio 为 Base64 的音频块，data.status 为 2 表示最后一帧
 */
data class JsonParse(val code: Int, val data: Data?) {
    data class Data(val audio: String?, val status: Int)
}
