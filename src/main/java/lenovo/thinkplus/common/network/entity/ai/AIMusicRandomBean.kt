/*
 * Holds lyric text plus an integer status and remark, all non-null.
 */
package lenovo.thinkplus.common.network.entity.ai

data class AIMusicRandomBean(
    val contentLyric: String,
    val status: Int,
    val remark: String,
)
