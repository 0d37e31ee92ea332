/*
 * Keeps every HSRecord in one JSON string stored in CacheManager under a single key. Each change
 * reads the whole list through getRecordList, alters it, and rewrites it with saveList while
 * holding the write lock. Reads take the read lock, which the thread holding the write lock may
 * also take, so the nested call inside a write does not block.
 */
package lenovo.thinkplus.module.ai.msg

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.locks.ReentrantReadWriteLock
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.module.ai.bean.HSRecord

object HSRecordMgr {

    /**
     * The whole list is stored under this one key as a JSON array.
     */
    private const val CACHE_KEY: String = "hs_record_cache_list"

    private val gson = Gson()

    private val lock = ReentrantReadWriteLock()

    fun addRecord(record: HSRecord) {
        lock.writeLock().lock()
        val list = getRecordList().toMutableList()
        list.add(record)
        saveList(list)
        lock.writeLock().unlock()
    }

    fun editRecord(record: HSRecord) {
        lock.writeLock().lock()
        val list = getRecordList().toMutableList()
        // find returns the element of this list itself, so the field writes below reach the list
        // that saveList stores; with no id match the list is rewritten unchanged.
        var recordIndex =  list.find { it.id == record.id }
        if (recordIndex != null) {
            recordIndex.describe = record.describe
            recordIndex.audioDuration = record.audioDuration
            recordIndex.wavPath = record.wavPath
            recordIndex.isAudioUp = record.isAudioUp
            recordIndex.isBeforeUp = record.isBeforeUp
            recordIndex.isAfterUp = record.isAfterUp
        }
        saveList(list)
        lock.writeLock().unlock()
    }

    fun deleteRecord(record: HSRecord) {
        lock.writeLock().lock()
        val list = getRecordList().toMutableList()
        // The write lock is released here before returning when no record has this id.
        val recordIndex =  list.find { it.id == record.id } ?: run {
            lock.writeLock().unlock()
            return
        }
        // The audio and both text files are removed before the record leaves the list; wavPath is
        // not deleted.
        FileUtils.delete(recordIndex.audioPath)
        FileUtils.delete(recordIndex.beforeTextPath)
        FileUtils.delete(recordIndex.afterTextPath)
        list.remove(recordIndex)
        saveList(list)
        lock.writeLock().unlock()
    }

    fun getRecordList(): List<HSRecord> {
        lock.readLock().lock()
        val json = CacheManager.getString(CACHE_KEY)
        var list: List<HSRecord> = emptyList()
        // A missing or empty string gives an empty list without parsing.
        if (!TextUtils.isEmpty(json)) {
            list = gson.fromJson(json, object : TypeToken<List<HSRecord>>() {}.type)
        }
        lock.readLock().unlock()
        return list
    }

    /**
     * Called only while the write lock is held.
     */
    private fun saveList(list: List<HSRecord>) {
        val gsonString = gson.toJson(list)
        CacheManager.saveString(CACHE_KEY, gsonString)
    }
}
