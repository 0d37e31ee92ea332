/*
 * Holds one spoken line of a two-sided conversation; itemType puts it on the left (0) or the right
 * (1).
 */
package lenovo.thinkplus.feature.translate.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 一条对话：左侧（0）或右侧（1）说出的原文及其语种，afterStr 为译文，空表示翻译中，"-1" 表示失败
 */
data class TalkEntity(val id: Long, val beforeStr: String, val isLeft: Boolean, val languageCode: String) : MultiItemEntity {
    var afterStr: String = ""

    /**
     * Marked transient, so Java serialization and Gson skip the playback flag.
     */
    @Transient
    var isPlaying: Boolean = false

    override val itemType: Int get() = if (isLeft) 0 else 1
}
