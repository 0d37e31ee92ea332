/*
 * Stores one CustomTrailEntity as JSON under a fixed cache key. Saving overwrites the earlier
 * value. Reading returns a new default entity when nothing is stored.
 */
package lenovo.thinkplus.feature.sport.utils

import android.text.TextUtils

import com.google.gson.Gson

import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.feature.sport.bean.CustomTrailEntity

class CustomTrailManager {

    companion object{
        @JvmStatic
        private val gson = Gson()
        private const val CACHE_KEY = "key_custom_trail"

        @JvmStatic
        fun getCustomEntity():CustomTrailEntity{
            val str = CacheManager.getString(CACHE_KEY)
            // A null or empty string yields a default entity. Malformed JSON makes Gson throw.
            return if (TextUtils.isEmpty(str)) CustomTrailEntity()
            else gson.fromJson(str, CustomTrailEntity::class.java)
        }

        @JvmStatic
        fun saveCustomEntity(entity:CustomTrailEntity){
            CacheManager.saveString(CACHE_KEY,gson.toJson(entity))
        }

    }

}
