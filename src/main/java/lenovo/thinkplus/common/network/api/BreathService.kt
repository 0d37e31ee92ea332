package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 呼吸训练服务接口：睡眠音乐、白噪音与呼吸训练课程
 */
interface BreathService {

    /** A page of music; musicCategoryId/typeId -1 means any (typeId 0 white noise, 1 soothing music). */
    @GET("music/list")
    suspend fun getMusicList(
        @Query("page") page: Int, @Query("musicCategoryId") musicCategoryId: Int, @Query("typeId") typeId: Int
    ): BaseResult<List<BasicResponse.MusicItemBean>>
}
