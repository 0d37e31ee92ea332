package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.feature.health.bean.BreathSoundBean
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 呼吸训练服务接口：睡眠音乐、白噪音、收藏与呼吸训练课程
 */
interface BreathService {

    /** A page of music; musicCategoryId/typeId -1 means any (typeId 0 white noise, 1 soothing music). */
    @GET("music/list")
    suspend fun getMusicList(
        @Query("page") page: Int, @Query("musicCategoryId") musicCategoryId: Int, @Query("typeId") typeId: Int
    ): BaseResult<List<BasicResponse.MusicItemBean>>

    /** One track with its url and whether the user collected it (collect 1). */
    @GET("music/detail")
    suspend fun getMusicDetail(@Query("id") id: Long): BaseResult<BasicResponse.MusicItemBean>

    /** Collects (collect 1) or drops (0) a track. */
    @POST("music/collect")
    suspend fun collect(@Query("id") id: Long, @Query("collect") collect: Int): BaseResult<Any>

    /** A page of the user's collected tracks; pageId (2 sleep, 8 breathing) and musicCategoryId narrow it. */
    @GET("music/collect/list")
    suspend fun getCollectList(
        @Query("page") page: Int, @Query("pageId") pageId: Int?, @Query("musicCategoryId") musicCategoryId: Int?
    ): BaseResult<List<BasicResponse.MusicItemBean>>

    /** The music categories of a page (2 sleep, 8 breathing) the collect tabs show. */
    @GET("music/collect/tab")
    suspend fun getCollectTab(@Query("type") type: Int): BaseResult<MutableList<BasicResponse.MusicCollectTabType>>

    @GET("breath/train/list")
    suspend fun getTrainList(@Query("page") page: Int): BaseResult<List<BasicResponse.BreathingTrainBean>>

    @GET("breath/train/detail")
    suspend fun getTrainDetail(@Query("id") id: Long): BaseResult<BasicResponse.BreathingTrainBean>

    /** A page of background sounds for training. */
    @GET("breath/sound/list")
    suspend fun getSoundList(@Query("page") page: Int): BaseResult<List<BreathSoundBean>>
}
