/*
 * Keeps the voice-translation conversation as one JSON array under a single CacheManager key.
 * saveTalk loads the whole list, updates the entry with a matching id or appends a new one, and
 * rewrites the array. When nothing is stored yet, getTalkList returns two built-in sample entries,
 * which are then persisted by the first save.
 */
package lenovo.thinkplus.feature.translate.common

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.feature.translate.entity.TalkEntity

object TalkCacheMgr {

    const val TALK_TRANSLATE_CACHE_KEY = "TALK_TRANSLATE_CACHE_KEY_"

    fun saveTalk(entity: TalkEntity) {
        val tempList = getTalkList()
        // Entries are matched by id. For an existing entry only afterStr is copied, and the other
        // fields of the incoming entity are ignored.
        var tempEntity = tempList.firstOrNull { it.id == entity.id }
        //更新
        if (tempEntity != null) {
            tempEntity.afterStr = entity.afterStr
        } else {
            tempList.add(entity)
        }
        val json = Gson().toJson(tempList)
        CacheManager.saveString(TALK_TRANSLATE_CACHE_KEY, json)
    }

    fun getTalkList(): MutableList<TalkEntity> {
        val json = CacheManager.getString(TALK_TRANSLATE_CACHE_KEY)
        // The default entries are rebuilt on every call until something is saved.
        if (TextUtils.isEmpty(json)) {
            //默认数据
            val entity1 = TalkEntity(1, "欢迎使用语音翻译，在最下方支持切换语种", true, "en")
            entity1.afterStr = "Welcome to use voice translation, supporting language switching at the bottom"
            val entity2 = TalkEntity(2, "Press and hold the button below to activate the voice translation experience", false, "zh")
            entity2.afterStr = "按住下方按钮，开启语音翻译体验吧"
            return mutableListOf(entity1, entity2)
        }
        // The parsed list is returned as a MutableList, so saveTalk can add to it before
        // serializing it again.
        return Gson().fromJson(json, object : TypeToken<List<TalkEntity>>() {}.type)
    }
}
