/*
 * Picks which name of an AI language to show, based on the device's primary locale.
 */
package lenovo.thinkplus.module.ai

import android.content.Context
import lenovo.thinkplus.common.network.entity.ai.AiLanguage

/**
 * AI 语种的显示名称
 */
object AiLanguageMgr {

    /**
     * 中文环境显示中文名，其他语言环境显示英文名（英文名为空时退回中文名）
     */
    fun getLanguageStr(context: Context, language: AiLanguage): String {
        // Only the first locale is checked, and any Chinese region, such as zh-TW, counts as
        // Chinese.
        val locale = context.resources.configuration.locales[0]
        if (locale.language == "zh" || language.languageEnName.isEmpty()) return language.languageZhName
        return language.languageEnName
    }
}
