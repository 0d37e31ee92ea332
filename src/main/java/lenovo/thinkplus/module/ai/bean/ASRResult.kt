package lenovo.thinkplus.module.ai.bean

/**
 * Speech-recognition part of a [TSTBean]; the text may be missing, so readers fall back to "".
 */
data class ASRResult(val text: String?)
