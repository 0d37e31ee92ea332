/*
 * Stores a bit mask of supported thumbnail kinds for each device under a key built from its MAC
 * address, and tests single bits of that mask.
 */
package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.log.LogUtils

object DeviceThumbSupport {
    const val CACHE_KEY = "thumb_support_key_"
    const val TYPE_AI_DIAL_PLATE = 1
    const val TYPE_AI_DIAL_ALBUM = 2

    /**
     * 保存不同类型的缩略图开关
     */
    fun saveType(mac: String, type: Int) {
        CacheManager.saveInt(CACHE_KEY + mac, type)
    }

    /**
     * 是否支持不同的缩略图的传输
     */
    fun isSupport(mac: String, supportType: Int): Boolean {
        val type = CacheManager.getInt(CACHE_KEY + mac)
        LogUtils.i("DeviceThumbSupport", "type = $type")
        // Every bit in supportType must be set; for example, a stored 3 with supportType 2 gives
        // true.
        return (type and supportType) == supportType
    }
}
