/*
 * Pages through music that can be sent to the watch, one suspend call per page, returning a
 * mutable list that callers can append to.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.music.library.LocalMusicNewEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 可传到手表的音乐
 */
interface LocalMusicService {

    @GET("music/local")
    suspend fun getNewLocalMusicData(@Query("page") page: Int): BaseResult<MutableList<LocalMusicNewEntity>>
}
