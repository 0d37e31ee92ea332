package lenovo.thinkplus.feature.device.bean

/**
 * A watch display language: its Chinese name, its own name, the id of the language setting (V1,
 * as text) and the id of the language command (V2).
 */
class Language(val zh_lg: String, val languages: String, val languageId: String, val languageIdV2: Int)
