package lenovo.thinkplus.common.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import lenovo.thinkplus.common.base.BaseApplication

/**
 * Small key-value cache kept in SharedPreferences, so values survive an app restart. Writes are
 * committed at once. Objects are stored as JSON.
 */
object CacheManager {
    private const val NAME = "app_cache"
    private val gson = Gson()

    private val sp: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, null) ?: ""

    fun saveString(key: String, value: String?) {
        sp.edit().putString(key, value).commit()
    }

    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    fun saveBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).commit()
    }

    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    fun saveInt(key: String, value: Int) {
        sp.edit().putInt(key, value).commit()
    }

    @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)

    fun saveLong(key: String, value: Long) {
        sp.edit().putLong(key, value).commit()
    }

    fun getFloat(key: String, def: Float = 0f): Float = sp.getFloat(key, def)

    fun saveFloat(key: String, value: Float) {
        sp.edit().putFloat(key, value).commit()
    }

    /** Stores value as JSON; null removes the key. */
    fun saveData(key: String, value: Any?) {
        if (value == null) remove(key) else saveString(key, gson.toJson(value))
    }

    /** The object stored under key, or null when absent or unreadable. */
    fun <T> getData(key: String, clazz: Class<T>): T? {
        val json = getString(key)
        if (json.isEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun remove(key: String) {
        sp.edit().remove(key).commit()
    }

    /** Forgets every cached value. */
    fun clearCache() {
        sp.edit().clear().commit()
    }
}
