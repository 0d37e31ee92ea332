/*
 * Stores a device's two free flags, one for ads and one for dials, as a single JSON object keyed
 * by MAC address, and reads each flag back separately. saveFree writes both flags together, so
 * both readers parse the same stored string.
 */
package lenovo.thinkplus.common.storage

import android.text.TextUtils
import com.google.gson.Gson

class FreeDeviceDao {
    private data class FreeModel(val isFreeAd: Boolean, val isFreeDial: Boolean)

    companion object {
        const val KEY = "FREE_DEVICE_KEY_"

        @JvmStatic
        val gson by lazy { Gson() }

        /**
         * 保存设置的广告与表盘的免费开关
         */
        @JvmStatic
        fun saveFree(mac: String, isFreeAd: Boolean, isFreeDial: Boolean) {
            // Any failure while building or saving the JSON is caught and ignored, so callers
            // never receive an exception.
            try {
                val model = FreeModel(isFreeAd, isFreeDial)
                CacheManager.saveString(KEY + mac, gson.toJson(model))
            } catch (e: Exception) {
            }
        }

        /**
         * 获取设备是否某些功能免费开关
         */
        @JvmStatic
        fun isFreeAd(mac: String): Boolean {
            val s = CacheManager.getString(KEY + mac)
            // An empty or missing entry reads as false.
            if (!TextUtils.isEmpty(s)) {
                return gson.fromJson(s, FreeModel::class.java).isFreeAd
            }
            return false
        }

        /**
         * 获取设备是否某些功能免费开关
         */
        @JvmStatic
        fun isFreeDial(mac: String): Boolean {
            val s = CacheManager.getString(KEY + mac)
            if (!TextUtils.isEmpty(s)) {
                return gson.fromJson(s, FreeModel::class.java).isFreeDial
            }
            return false
        }
    }
}
