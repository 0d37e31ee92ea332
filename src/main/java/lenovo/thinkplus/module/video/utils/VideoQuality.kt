/*
 * Names four video quality levels, with VeryHigh declared last.
 */
package lenovo.thinkplus.module.video.utils

enum class VideoQuality {
    High,
    Medium,
    Low,
    VeryHigh,
}
