/*
 * Holds the fixed list of languages offered for selection and looks one up by numeric id. Each
 * entry is built from two display names, a string id and a number. The lookup compares the id's
 * decimal text with each entry's id string.
 */
package lenovo.thinkplus.feature.device.viewModel

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.feature.device.bean.Language

class SetLanguageViewModel : BaseViewModel(){

    val languageList = arrayListOf(
        Language("简体中文", "简体中文", "0", 175),
        Language("繁體中文", "繁體中文", "7", 179),
        Language("英语", "English", "1", 83),
        Language("日语", "日本", "6", 128),
        Language("俄语", "P\u0443\u0441\u0441\u043a\u0438\u0439", "5", 155),
        Language("西班牙语", "Español", "3", 93),
        Language("葡萄牙语", "Português", "4", 153),
        Language("法语", "Français", "13", 115),
        Language("泰语", "ไทย", "10", 167)
        , Language("阿拉伯语", "عربي", "11", 54)
        , Language("希腊语", "Ελλάδα", "18", 69)
        , Language("越南语", "Tiếng Việt", "24", 172)
        , Language("土耳其语", "Türk", "12", 168)
        , Language("德语", "Deutsch", "8", 68)
        , Language("意大利语", "Italiano", "2", 127)
        , Language("希伯来语", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "19", 119)
        , Language("波兰语", "Polskie", "14", 150)
        , Language("印尼语", "Bahasa Indonesia", "15", 124)
        , Language("韩语", "한국인", "9", 134))


    /**
     * 获取语言
     */
    fun getLanguageById(languageId: Int): Language? {
        // For example, id 13 becomes "13" and matches the Français entry; an id with no entry,
        // such as 16, returns null.
        return languageList.firstOrNull { languageId.toString().contentEquals(it.languageId) }
    }

}
