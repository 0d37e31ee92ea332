/*
 * Stores and reads music data through CacheManager under string keys. Per-class library lists are
 * wrapped with a save timestamp under a key built from a prefix plus the class id. A single AI
 * audio item lives under one fixed key, and only that item can be removed.
 */
package lenovo.thinkplus.feature.device.music

import lenovo.thinkplus.common.network.entity.baidu.AudioModel
import lenovo.thinkplus.common.network.entity.music.library.MusicLibraryEntity
import lenovo.thinkplus.common.storage.CacheManager

/**
 * description: music缓存数据存取
 **/
object AiAudioCacheMgr {
    private val CACHE_AI_AUDIO = "CACHE_AI_AUDIO"
    private val CACHE_AI_AUDIO_CLASS_ = "CACHE_AI_AUDIO_CLASS_"

    /**
     * AI歌曲库缓存到本地
     */
    fun saveMusicByClassData(classId:Int, data: List<MusicLibraryEntity>) {
        // The time is taken at save time, so readers can judge the entry's age from
        // CacheMusicByClassBean.time; for example, classId 3 is stored under
        // CACHE_AI_AUDIO_CLASS_3.
        CacheManager.saveData(CACHE_AI_AUDIO_CLASS_+classId, CacheMusicByClassBean(System.currentTimeMillis(), data))
    }

    fun getMusicByClassData(classId:Int): CacheMusicByClassBean? {
        return CacheManager.getData(CACHE_AI_AUDIO_CLASS_+classId, CacheMusicByClassBean::class.java)
    }

    fun saveAiMusic(aiMusic: AudioModel) {
        CacheManager.saveData(CACHE_AI_AUDIO, aiMusic)
    }

    fun getAiMusic(): AudioModel? {
        return CacheManager.getData(CACHE_AI_AUDIO, AudioModel::class.java)
    }

    fun clearAiMusic() {
        CacheManager.remove(CACHE_AI_AUDIO)
    }


    class CacheMusicByClassBean(val time: Long, val data: List<MusicLibraryEntity>)
}
