package lenovo.thinkplus.feature.device.aiAlbum.utils

import lenovo.thinkplus.common.storage.CacheManager

object AigcAlbumDeviceHelper {
    private const val AI_GC_ALBUM_MAX_KEY = "AI_GC_ALBUM_MAX_KEY"
    fun saveAiGcAlbumMaxSize(maxSize: Int) {
        CacheManager.saveInt(AI_GC_ALBUM_MAX_KEY, maxSize)
    }

    /**
     * Before any reply has been saved, this returns CacheManager's value for a missing key.
     */
    fun getAiGcAlbumMaxSize(): Int {
        return CacheManager.getInt(AI_GC_ALBUM_MAX_KEY)
    }
}
