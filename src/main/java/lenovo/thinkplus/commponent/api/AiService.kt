package lenovo.thinkplus.commponent.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.entity.ai.AiLanguage

/**
 * AI translation service (ARouter /ai/api): language lists and the saved language pair of each
 * scene, and TTS of translated text.
 */
interface AiService : IProvider {

    /**
     * 请求产品支持的语种
     */
    fun requestSupportLan(productId: Int, callback: BaseCallback<List<AiLanguage>>)

    /**
     * 语种显示名称
     */
    fun getLanguageStr(context: Context, language: AiLanguage): String

    /**
     * 保存的原文 / 译文语种，key 区分场景（如 "oneTrans"）
     */
    fun getSourceAiLanguage(key: String): AiLanguage

    fun getTransAiLanguage(key: String): AiLanguage

    fun saveAiLanguage(key: String, source: AiLanguage, trans: AiLanguage)

    /**
     * 播放译文 TTS
     */
    fun startPlayTts(languageId: String, text: String, projectId: Int)

    fun stopPlayTts()

    fun isTtsPlaying(): Boolean

    /**
     * TTS 播放状态回调，code 见 AiPortFactory.TTS_STATUS_*
     */
    fun setTtsPlayCallback(callback: BaseCallback<String>)
}
