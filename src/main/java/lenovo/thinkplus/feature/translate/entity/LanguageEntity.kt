package lenovo.thinkplus.feature.translate.entity

/**
 * 语音翻译的语种：id 为 LanguageDataMgr 中的序号，languageCode 为两位语言代码
 */
data class LanguageEntity(val id: Int, val languageCode: String) {
    /**
     * 语音识别使用的语种代码
     */
    val aliAsrCode: String get() = languageCode
}
