/*
 * Reads the card list, stored as one JSON array under a single CacheManager key.
 */
package lenovo.thinkplus.common.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.storage.model.CardInfoModel

/**
 * The NFC cards added to the watch's card bag.
 */
object CardInfoDao {
    private const val KEY = "nfc_card_list"

    @JvmStatic
    fun queryAllCard(): List<CardInfoModel> {
        val json = CacheManager.getString(KEY)
        // An absent key reads as an empty string, so this returns an empty list without parsing.
        if (json.isEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<CardInfoModel>>() {}.type)
    }
}
