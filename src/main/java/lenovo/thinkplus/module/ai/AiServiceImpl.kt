/*
 * Fetches the supported AI languages over OkHttp, keeps source and target language pairs per key
 * in CacheManager, and plays text through TtsService. Every language fetched or saved is also
 * cached by id, which is how startPlayTts finds a language code. TTS status goes only to the
 * callback from setTtsPlayCallback.
 */
package lenovo.thinkplus.module.ai

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.IOException
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.common.network.interceptor.InterceptorUtil
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.api.AiService
import lenovo.thinkplus.commponent.module.ai.DeviceChannel
import lenovo.thinkplus.module.ai.port.AiPortFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * AI 翻译服务：产品支持的语种（AI 网关语种表），各场景保存的语种对，译文播报（TtsService 的 socket TTS）
 */
class AiServiceImpl : AiService {
    private val TAG = "AiServiceImpl"
    private val gson = Gson()
    /**
     * Network callbacks post their results through this main-thread handler, so callers get them
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on the first request and reused after that; every call goes through
     * InterceptorUtil.headWakeInterceptor.
     */
    private val client by lazy { OkHttpClient.Builder().addInterceptor(InterceptorUtil.headWakeInterceptor).build() }
    /**
     * Gets the mapped TTS status; while it is null, status events are dropped.
     */
    private var ttsCallback: BaseCallback<String>? = null

    // 默认语种对：中文 -> 英文（AI 网关的语种 id，同 LanguageDataMgr.getLanguageID）
    private val defSource = AiLanguage(175, "中文", "Chinese", "zh")
    private val defTrans = AiLanguage(83, "英语", "English", "en")

    override fun init(context: Context?) {}

    override fun requestSupportLan(productId: Int, callback: BaseCallback<List<AiLanguage>>) {
        val builder = Request.Builder().url(DeviceChannel.getTsListUrl())
        // Each header from DeviceChannel.getHeads is set, replacing any earlier value with the
        // same name.
        DeviceChannel.getHeads(productId).forEach { builder.header(it.key, it.value) }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e(TAG, "requestSupportLan fail: ${e.message}")
                // A network failure reports code -1 with an empty list.
                handler.post { callback.callback(-1, emptyList()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing body, a parse error or a code other than 200 gives null, which is
                // reported as -1 with an empty list; otherwise the data array is decoded.
                val list: List<AiLanguage>? = try {
                    val json = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
                    if (json.get("code").asInt != 200) null
                    else gson.fromJson(json.get("data"), object : TypeToken<List<AiLanguage>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                // Caching each language by id lets startPlayTts later turn an id into a language
                // code.
                list?.forEach { CacheManager.saveData(langKey(it.languageId), it) }
                handler.post { callback.callback(if (list == null) -1 else 0, list ?: emptyList()) }
            }
        })
    }

    override fun getLanguageStr(context: Context, language: AiLanguage): String =
        AiLanguageMgr.getLanguageStr(context, language)

    /**
     * With nothing saved for the key, Chinese is the source and English the target.
     */
    override fun getSourceAiLanguage(key: String): AiLanguage =
        CacheManager.getData("ai_language_source_$key", AiLanguage::class.java) ?: defSource

    override fun getTransAiLanguage(key: String): AiLanguage =
        CacheManager.getData("ai_language_trans_$key", AiLanguage::class.java) ?: defTrans

    /**
     * Saving also caches both languages by id, so their codes can be found for TTS.
     */
    override fun saveAiLanguage(key: String, source: AiLanguage, trans: AiLanguage) {
        CacheManager.saveData("ai_language_source_$key", source)
        CacheManager.saveData("ai_language_trans_$key", trans)
        CacheManager.saveData(langKey(source.languageId), source)
        CacheManager.saveData(langKey(trans.languageId), trans)
    }

    /**
     * 按语种 id 找到语种代码后交给 TtsService 播报；状态 10 播放中，11 结束，12 异常
     */
    override fun startPlayTts(languageId: String, text: String, projectId: Int) {
        // A non-numeric id is looked up as 0; when the cache has no entry, only the two default
        // ids, 175 and 83, can still match.
        val language = CacheManager.getData(langKey(languageId.toIntOrNull() ?: 0), AiLanguage::class.java)
            ?: listOf(defSource, defTrans).firstOrNull { it.languageId.toString() == languageId }
        val code = language?.languageCode
        // Without a language code, the error status is sent and nothing is played.
        if (code.isNullOrEmpty()) {
            LogUtils.e(TAG, "startPlayTts unknown language $languageId")
            ttsCallback?.callback(AiPortFactory.TTS_STATUS_ERR, text)
            return
        }
        ServiceManager.getTtsService().playTextSocket(text, code, text, object : BaseCallback<String> {
            override fun callback(code: Int, t: String?) {
                // TtsService code 0 becomes start, 1 close and any other value error, and the
                // original text goes along each time.
                ttsCallback?.callback(when (code) {
                    0 -> AiPortFactory.TTS_STATUS_START
                    1 -> AiPortFactory.TTS_STATUS_CLOSE
                    else -> AiPortFactory.TTS_STATUS_ERR
                }, text)
            }
        })
    }

    override fun stopPlayTts() {
        ServiceManager.getTtsService().releaseTextSocket()
    }

    override fun isTtsPlaying(): Boolean = ServiceManager.getTtsService().isTtsPaying()

    override fun setTtsPlayCallback(callback: BaseCallback<String>) {
        ttsCallback = callback
    }

    private fun langKey(languageId: Int) = "ai_language_$languageId"
}
