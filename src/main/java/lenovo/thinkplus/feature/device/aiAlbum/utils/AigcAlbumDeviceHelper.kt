package lenovo.thinkplus.feature.device.aiAlbum.utils

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.storage.CacheManager

object AigcAlbumDeviceHelper {
    private const val AI_GC_ALBUM_MAX_KEY = "AI_GC_ALBUM_MAX_KEY"
    /** Each capacity the watch reports, for a page that shows it as it arrives. */
    val maxSizeData = MutableLiveData<Int>()

    fun saveAiGcAlbumMaxSize(maxSize: Int) {
        CacheManager.saveInt(AI_GC_ALBUM_MAX_KEY, maxSize)
        maxSizeData.postValue(maxSize)
    }

    /**
     * Before any reply has been saved, this returns CacheManager's value for a missing key.
     */
    fun getAiGcAlbumMaxSize(): Int {
        return CacheManager.getInt(AI_GC_ALBUM_MAX_KEY)
    }
}
