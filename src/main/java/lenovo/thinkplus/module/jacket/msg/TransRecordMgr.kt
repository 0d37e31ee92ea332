/*
 * Keeps a list of TransBean records as one JSON string in CacheManager under a fixed key; every
 * change reads the whole list, edits a copy and writes all of it back.
 */
package lenovo.thinkplus.module.jacket.msg

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.module.jacket.bean.TransBean

object TransRecordMgr {
    private const val CACHE_KEY = "jacket_trans_cache_list"
    /**
     * Appends without looking for an existing id, so adding the same record twice stores two
     * entries.
     */
    fun add(record: TransBean) {
        val list = getList().toMutableList()
        list.add(record)
        saveList(list)
    }

    /**
     * Matches by id only and removes the first match; when no id matches, the cache is not
     * written.
     */
    fun delete(record: TransBean) {
        val list = getList().toMutableList()
        list.firstOrNull { it.id == record.id }?.let {
            list.remove(it)
            saveList(list)
        }
    }

    /**
     * Returns an empty list when nothing is cached or the stored string is empty.
     */
    fun getList(): List<TransBean> {
        var list = emptyList<TransBean>()
        val str = CacheManager.getString(CACHE_KEY)
        if (!TextUtils.isEmpty(str)) {
            list = gson.fromJson(str, object : TypeToken<List<TransBean>>() {}.type)
        }
        return list
    }

    private fun saveList(list: List<TransBean>) {
        val str = gson.toJson(list)
        CacheManager.saveString(CACHE_KEY, str)
    }

    private val gson = Gson()
}
