/*
 * Immutable holder of music-generation metadata; only tags, prompt, gptDescriptionPrompt, type and
 * stream are non-null, while the other fields may be null.
 */
package lenovo.thinkplus.common.network.entity.ai

data class AIMusicMetaData(
    val tags: String,
    val prompt: String,
    val gptDescriptionPrompt: String,
    val audioPromptId: String?,
    val history: String?,
    val concatHistory: String?,
    val type: String,
    val duration: String?,
    val refundCredits: String?,
    val stream: Boolean,
    val infill: String?,
    val hasVocal: String?,
    val isAudioUploadTosAccepted: String?,
    val errorType: String?,
    val errorMessage: String?
)
