package lenovo.thinkplus.module.ai.bean

/**
 * Translation part of a [TSTBean]; the text may be missing, so readers fall back to "".
 */
data class TransResult(val text: String?)
