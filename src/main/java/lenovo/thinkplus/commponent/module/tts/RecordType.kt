package lenovo.thinkplus.commponent.module.tts

/**
 * Values passed as recordType to RecordAudioUtil.startRecord; the device service receives only the
 * number, so keep each one distinct.
 */
object RecordType {
    const val AIGC_DIAL = 0  //AIGC聊天窗口录音
    const val BAIDU_TRANS = 1    //小程序百度翻译录音（双麦）
    const val AI_AUDIO = 2    //AI字幕
    const val AI_ROBOT = 3    //AI机器人
    const val AI_MUSIC = 4    //AI音乐
    const val SIMINTER = 5    //同声传译
    const val ONE_TRANS = 6    //一对一翻译
    const val HEALTH_CHAT = 7    //健康聊天
    const val CHAT_GPT = 8    //AI 聊天窗口录音
    const val BAIDU_TRANS_APP = 9
    const val FACE_TRANS = 10    //面对面
    const val MEETING = 11    //会议
}
