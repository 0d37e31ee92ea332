/*
 * Picks the numeric language ID to send to a device from the phone's current locale, in two
 * schemes. getLanguageIdV1 reads the locale from SystemUtils and looks up a small table keyed by
 * bare language code, with one special key for Traditional Chinese. getLanguageIdV2 reads the JVM
 * default locale and tries three lookups in order: the full language-region tag, a fixed default
 * per language, then the first table entry with the same language. Both methods rebuild their
 * tables on each call and keep no state, so callers may use them in any order.
 */
package lenovo.thinkplus.commponent.module.device.work

import java.util.Locale
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.SystemUtils

/**
 * Holds no instance state; the two lookups live in the companion object and are called without
 * creating an instance.
 */
class SetLanguageUtil {

    companion object {
        private const val TAG = "SetLanguageUtil"

        //version1 设备语言ID默认值
        private const val DEF_V1 = 0xff
        //version2 设备语言默认值
        private const val DEF_V2_CN = 0xaf
        private const val DEF_V2_OVER = 0x53

        /** 根据当前系统语言返回设备语言的ID值（V1） */
        fun getLanguageIdV1(): Int {
            // V1 keys are mostly bare language codes, so every region of a language gets the same
            // ID. The keys use "in" and "iw", and the only region-specific key is "zh_TW".
            val langMap = mapOf(
                "zh" to 0,
                "en" to 1,
                "it" to 2,
                "es" to 3,
                "pt" to 4,
                "ru" to 5,
                "ja" to 6,
                "zh_TW" to 7,
                "de" to 8,
                "ko" to 9,
                "th" to 10,
                "ar" to 11,
                "tr" to 12,
                "fr" to 13,
                "pl" to 14,
                "in" to 15,
                "ms" to 16,
                "fa" to 17,
                "iw" to 19,
                "cs" to 20,
                "la" to 21,
                "ro" to 22,
                "nl" to 23,
                "vi" to 24,
                "da" to 25,
                "sv" to 26,
                "nb" to 27,
                "fi" to 28,
                "uk" to 29,
                "sl" to 30,
                "hu" to 31,
                "sr" to 32,
                "et" to 33,
                "lv" to 34,
                "lt" to 35,
                "my" to 36,
                "bn" to 37,
                "hi" to 38,
                "tl" to 40,
                "hr" to 41,
                "km" to 42
            )

            val locale = SystemUtils.getLanguage()
            val langCode = locale.language
            // Locale.toString() joins language, country and script as "zh_TW" or "zh_HK_#Hant".
            // Any Traditional Chinese form listed here maps to "zh_TW" (ID 7). Every other locale
            // falls back to its language code alone, so "zh_CN" becomes "zh" (ID 0) and "en_GB"
            // becomes "en" (ID 1).
            val tag = when (locale.toString()) {
                "zh_TW", "zh_HK", "zh_MO",
                "zh_CN_#Hant", "zh_HK_#Hant", "zh_TW_#Hant", "zh_MO_#Hant" -> "zh_TW"
                else -> langCode
            }
            LogUtils.i(TAG, "getLanguageIdV1: $tag")
            // A language missing from the table, such as "el", gets 0xFF.
            return langMap[tag] ?: 0xFF
        }

        /** 根据当前系统语言返回设备语言的ID值（V2） */
        fun getLanguageIdV2(): Int {
            // mapOf keeps insertion order, and the third lookup below returns the first matching
            // entry in this listed order. Keys follow toLanguageTag output, which is why Hebrew
            // and Indonesian appear as "he-IL" and "id-ID".
            val unitsMap = mapOf(
                "af-ZA" to 38,
                "am-ET" to 39,
                "ar-AE" to 40,
                "ar-BH" to 41,
                "ar-DZ" to 42,
                "ar-EG" to 43,
                "ar-IQ" to 45,
                "ar-JO" to 46,
                "ar-KW" to 47,
                "ar-LB" to 48,
                "ar-LY" to 49,
                "ar-MA" to 50,
                "ar-OM" to 51,
                "ar-PS" to 52,
                "ar-QA" to 53,
                "ar-SA" to 54,
                "ar-SY" to 55,
                "ar-TN" to 56,
                "ar-YE" to 57,
                "az-AZ" to 58,
                "bg-BG" to 59,
                "bn-IN" to 60,
                "bs-BA" to 61,
                "ca-ES" to 62,
                "cs-CZ" to 63,
                "cy-GB" to 64,
                "da-DK" to 65,
                "de-AT" to 66,
                "de-CH" to 67,
                "de-DE" to 68,
                "el-GR" to 69,
                "en-AU" to 70,
                "en-CA" to 71,
                "en-GB" to 72,
                "en-GH" to 73,
                "en-HK" to 74,
                "en-IE" to 75,
                "en-IN" to 76,
                "en-KE" to 77,
                "en-NG" to 78,
                "en-NZ" to 79,
                "en-PH" to 80,
                "en-SG" to 81,
                "en-TZ" to 82,
                "en-US" to 83,
                "en-ZA" to 84,
                "es-AR" to 85,
                "es-BO" to 86,
                "es-CL" to 87,
                "es-CO" to 88,
                "es-CR" to 89,
                "es-CU" to 90,
                "es-DO" to 91,
                "es-EC" to 92,
                "es-ES" to 93,
                "es-GQ" to 94,
                "es-GT" to 95,
                "es-HN" to 96,
                "es-MX" to 97,
                "es-NI" to 98,
                "es-PA" to 99,
                "es-PE" to 100,
                "es-PR" to 101,
                "es-PY" to 102,
                "es-SV" to 103,
                "es-US" to 104,
                "es-UY" to 105,
                "es-VE" to 106,
                "et-EE" to 107,
                "eu-ES" to 108,
                "fa-IR" to 109,
                "fi-FI" to 110,
                "fil-PH" to 111,
                "fr-BE" to 112,
                "fr-CA" to 113,
                "fr-CH" to 114,
                "fr-FR" to 115,
                "ga-IE" to 116,
                "gl-ES" to 117,
                "gu-IN" to 118,
                "he-IL" to 119,
                "hi-IN" to 120,
                "hr-HR" to 121,
                "hu-HU" to 122,
                "hy-AM" to 123,
                "id-ID" to 124,
                "is-IS" to 125,
                "it-CH" to 126,
                "it-IT" to 127,
                "ja-JP" to 128,
                "jv-ID" to 129,
                "ka-GE" to 130,
                "kk-KZ" to 131,
                "km-KH" to 132,
                "kn-IN" to 133,
                "ko-KR" to 134,
                "lo-LA" to 135,
                "lt-LT" to 136,
                "lv-LV" to 137,
                "mk-MK" to 138,
                "ml-IN" to 139,
                "mn-MN" to 140,
                "mr-IN" to 141,
                "ms-MY" to 142,
                "mt-MT" to 143,
                "my-MM" to 144,
                "nb-NO" to 145,
                "ne-NP" to 146,
                "nl-BE" to 147,
                "nl-NL" to 148,
                "pa-IN" to 149,
                "pl-PL" to 150,
                "ps-AF" to 151,
                "pt-BR" to 152,
                "pt-PT" to 153,
                "ro-RO" to 154,
                "ru-RU" to 155,
                "si-LK" to 156,
                "sk-SK" to 157,
                "sl-SI" to 158,
                "so-SO" to 159,
                "sq-AL" to 160,
                "sr-RS" to 161,
                "sv-SE" to 162,
                "sw-KE" to 163,
                "sw-TZ" to 164,
                "ta-IN" to 165,
                "te-IN" to 166,
                "th-TH" to 167,
                "tr-TR" to 168,
                "uk-UA" to 169,
                "ur-IN" to 170,
                "uz-UZ" to 171,
                "vi-VN" to 172,
                "zh-CN" to 175,
                "zh-HK" to 178,
                "zh-TW" to 179,
                "zu-ZA" to 180
            )
            // Unlike V1, this reads Locale.getDefault() rather than SystemUtils.
            val locale = Locale.getDefault()
            val language = locale.language

            val country = locale.country

            // 拼接语言标签，格式为"语言代码-国家代码"
            val languageTag = Locale.Builder()
                .setLanguage(language)
                .setRegion(country)
                .build()
                .toLanguageTag()
            LogUtils.i(TAG, "getLanguageIdV2: $languageTag")

            // 首次匹配（完全匹配，如"zh-CN"）
            var hit = unitsMap[languageTag]
            LogUtils.i(TAG, "getLanguageIdV2 首次匹配 hit: $hit")
            // Example: "en-AU" is a key and returns 70 here.
            if (hit != null) return hit

            // 二次匹配（仅匹配语言代码，如"zh"）
            val lanCode = languageTag.split("-").firstOrNull()
            LogUtils.i(TAG, "getLanguageIdV2 首次匹配未命中 lanCode: $lanCode")

            if (lanCode == null) return 0xAF

            // Each default equals the ID of one unitsMap entry, for example 0xAF = 175 for "zh-CN"
            // and 0x53 = 83 for "en-US". Checking this table before the third lookup decides the
            // result for unlisted regions. "es-CA" gets 0x5D = 93 ("es-ES") instead of 85
            // ("es-AR"), which is the first "es" entry in unitsMap.
            val languageDefaults = mapOf(
                "zh" to 0xAF,   // 中文默认，zh-CN
                "en" to 0x53,   // 英文默认，美国
                "ar" to 0x28,   // 阿拉伯文默认，阿联酋
                "de" to 0x44,   // 德文默认，德国
                "fr" to 0x73,   // 法文默认，法国
                "it" to 0x7F,   // 意大利文默认，意大利
                "pt" to 0x99,   // 葡萄牙文默认，葡萄牙
                "es" to 0x5D,   // 西班牙文默认，西班牙
                "nl" to 0x94,   // 荷兰文默认，荷兰
                "sw" to 0xA3    // 斯瓦希里语默认，肯尼亚
            )

            // 尝试从默认映射中获取语言代码对应的ID
            hit = languageDefaults[lanCode]
            LogUtils.i(TAG, "getLanguageIdV2 二次匹配 hit: $hit")
            if (hit != null) return hit

            // 三次匹配（仅语言代码相同，如"en-US"匹配"en-GB"）
            hit = unitsMap.entries.firstOrNull {
                // This is a linear scan over all keys, matching on the language part only.
                // Example: "ja" alone is not in languageDefaults and resolves to "ja-JP", giving
                // 128. "ko-KP" resolves to 134.
                it.key.split("-").firstOrNull() == lanCode
            }?.value
            LogUtils.i(TAG, "getLanguageIdV2 三次匹配 hit: $hit")
            if (hit != null) return hit

            // 默认值
            LogUtils.i(TAG, "getLanguageIdV2 全未匹配返回默认值")

            // A language absent from both tables, such as "xx" or "und", ends here with 0xAF,
            // which is the zh-CN ID 175.
            return 0xAF
        }

    }

}
