/*
 * Defines the supported languages and stores which language sits on the left and right of two
 * separate pickers, one for the home voice screen and one for text, through CacheManager. Each
 * getter parses its stored JSON with Gson. When nothing is stored, it falls back to the first list
 * entry for the left side and the second for the right. The swap functions read both sides and
 * write them back exchanged. It also maps numeric ids to display strings and language codes to ID
 * strings.
 */
package lenovo.thinkplus.feature.translate.common

import android.text.TextUtils

import com.google.gson.Gson

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.feature.translate.R
import lenovo.thinkplus.feature.translate.entity.LanguageEntity

object LanguageDataMgr {

    /**
     * There are four independent keys, so the home pair and the text pair are saved and swapped
     * separately.
     */
    private const val LANGUAGE_HOME_CACHE_LEFT = "language_home_cache_left"
    private const val LANGUAGE_HOME_CACHE_RIGHT = "language_home_cache_right"
    private const val LANGUAGE_TEXT_CACHE_LEFT = "language_text_cache_left"
    private const val LANGUAGE_TEXT_CACHE_RIGHT = "language_text_cache_right"

    /**
     * Order matters: index 0 is the default left language and index 1 the default right. The ids 1
     * to 8 match the cases in the two string lookups below.
     */
    val languageList = mutableListOf(
        LanguageEntity(1, "zh"),
        LanguageEntity(2, "en"),
        LanguageEntity(3, "ru"),
        LanguageEntity(4, "ar"),
        LanguageEntity(5, "de"),
        LanguageEntity(6, "vi"),
        LanguageEntity(7, "ja"),
        LanguageEntity(8, "ko"))


    /**
     * Unknown ids, for example 0 or 9, fall back to the English name.
     */
    fun getLanguageStr(id: Int): String {
        val context = BaseApplication.getContext()
        return when (id) {
            1 -> context.getString(R.string.language_zh)
            2 -> context.getString(R.string.language_en)
            3 -> context.getString(R.string.language_ru)
            4 -> context.getString(R.string.language_ar)
            5 -> context.getString(R.string.language_de)
            6 -> context.getString(R.string.language_vi)
            7 -> context.getString(R.string.language_ja)
            8 -> context.getString(R.string.language_ko)
            else -> context.getString(R.string.language_en)
        }
    }

    /**
     * Uses the same id mapping and the same English fallback, but returns the spoken-language
     * strings.
     */
    fun getSpeakLanguageStr(id: Int): String {
        val context = BaseApplication.getContext()
        return when (id) {
            1 -> context.getString(R.string.language_speak_zh)
            2 -> context.getString(R.string.language_speak_en)
            3 -> context.getString(R.string.language_speak_ru)
            4 -> context.getString(R.string.language_speak_ar)
            5 -> context.getString(R.string.language_speak_de)
            6 -> context.getString(R.string.language_speak_vi)
            7 -> context.getString(R.string.language_speak_ja)
            8 -> context.getString(R.string.language_speak_ko)
            else -> context.getString(R.string.language_speak_en)
        }
    }

    //转换对应的话术id
    fun getLanguageID(code: String): String {
        // "es" and "id" are mapped here although languageList lacks them; any unlisted code gets
        // the same value as "en".
        return when (code) {
            "ar" -> "40"
            "de" -> "68"
            "es" -> "85"
            "ja" -> "128"
            "id" -> "124"
            "ko" -> "134"
            "ru" -> "155"
            "vi" -> "172"
            "zh" -> "175"
            "en" -> "83"
            else -> "83"
        }
    }

    fun saveHomeLeft(entity: LanguageEntity) {
        CacheManager.saveData(LANGUAGE_HOME_CACHE_LEFT, entity)
    }

    fun getHomeLeft(): LanguageEntity {
        val json = CacheManager.getString(LANGUAGE_HOME_CACHE_LEFT)
        if (TextUtils.isEmpty(json)) {
            return languageList[0]
        }
        // A parsed value is a new object, but the default above returns the shared languageList
        // element itself, so changing the result alters the list only in the default case.
        return Gson().fromJson(json, LanguageEntity::class.java)
    }

    fun saveHomeRight(entity: LanguageEntity) {
        CacheManager.saveData(LANGUAGE_HOME_CACHE_RIGHT, entity)
    }

    fun getHomeRight(): LanguageEntity {
        val json = CacheManager.getString(LANGUAGE_HOME_CACHE_RIGHT)
        if (TextUtils.isEmpty(json)) {
            return languageList[1]
        }
        return Gson().fromJson(json, LanguageEntity::class.java)
    }

    /**
     * The left value is read before anything is written, because overwriting it first would lose
     * it; for example, zh/en becomes en/zh. If nothing was stored, both defaults become persisted.
     */
    fun swapHomeLR() {
        val left = getHomeLeft()
        saveHomeLeft(getHomeRight())
        saveHomeRight(left)
    }

    fun saveTextLeft(entity: LanguageEntity) {
        CacheManager.saveData(LANGUAGE_TEXT_CACHE_LEFT, entity)
    }

    fun getTextLeft(): LanguageEntity {
        val json = CacheManager.getString(LANGUAGE_TEXT_CACHE_LEFT)
        if (TextUtils.isEmpty(json)) {
            return languageList[0]
        }
        return Gson().fromJson(json, LanguageEntity::class.java)
    }

    fun saveTextRight(entity: LanguageEntity) {
        CacheManager.saveData(LANGUAGE_TEXT_CACHE_RIGHT, entity)
    }

    fun getTextRight(): LanguageEntity {
        val json = CacheManager.getString(LANGUAGE_TEXT_CACHE_RIGHT)
        if (TextUtils.isEmpty(json)) {
            return languageList[1]
        }
        return Gson().fromJson(json, LanguageEntity::class.java)
    }

    /**
     * Uses the same read-first order as swapHomeLR, applied to the text pair.
     */
    fun swapTextLR() {
        val left = getTextLeft()
        saveTextLeft(getTextRight())
        saveTextRight(left)
    }
}
