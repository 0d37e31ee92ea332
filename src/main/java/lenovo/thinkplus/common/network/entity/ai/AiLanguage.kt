/*
 * Serializable language entry whose constructor fields all have defaults, so a no-argument
 * instance can be built.
 */
package lenovo.thinkplus.common.network.entity.ai

import java.io.Serializable
import java.util.ArrayList

data class AiLanguage(
    var languageId: Int = 0,
    var languageZhName: String = "",
    var languageEnName: String = "",
    var languageCode: String? = "",
    val productId: Int = 0,
    val ruleContentType: Int = 0,
    val firmwareLanguageId: Int = 0,
    val supplierType: Int = 0,
    var unMutualTranslationList: ArrayList<Int>? = null
) : Serializable {

    /**
     * These body properties sit outside the primary constructor, so equals, hashCode and toString
     * ignore them, and copy resets them to defaults.
     */
    var isCheck = false

    var isMutualTran = false


    var isEnable = true

}
