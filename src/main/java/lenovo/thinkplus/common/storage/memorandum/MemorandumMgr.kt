/*
 * Keeps every memorandum record as one JSON list under a single cache key. Each write reads the
 * whole list, changes it in memory and writes the whole list back, so path works as a unique key.
 */
package lenovo.thinkplus.common.storage.memorandum

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.storage.CacheManager

object MemorandumMgr {
    private const val CACHE_KEY = "device_memorandum_cache_key"

    @JvmStatic
    fun save(model: MemorandumModel) {
        val list = getList().toMutableList()
        // A record with the same path is updated in place rather than added again, and its
        // createTime stays as it was first saved.
        val find = list.find { it.path == model.path }
        find?.let {
            it.duration = model.duration
            it.generateName = model.generateName
            it.convertText = model.convertText
        } ?: let { list.add(model) }
        CacheManager.saveString(CACHE_KEY, Gson().toJson(list))
    }

    @JvmStatic
    fun delete(model: MemorandumModel) {
        val list = getList().toMutableList()
        list.removeIf { it.path == model.path }
        CacheManager.saveString(CACHE_KEY, Gson().toJson(list))
    }

    @JvmStatic
    fun getList(): List<MemorandumModel> {
        val json = CacheManager.getString(CACHE_KEY)
        // When nothing is stored, callers get an empty list.
        if (TextUtils.isEmpty(json)) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<MemorandumModel>>() {}.type)
    }
}
