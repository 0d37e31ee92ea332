package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.common.network.entity.opts.MessageEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 运营：消息中心
 */
interface OperateService {

    /**
     * 注册时间之后的消息，新的在前
     */
    @GET("opts/messages")
    suspend fun getMessageCenterData(
        @Query("registerTime") registerTime: Long,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 1
    ): BaseResult<List<MessageEntity>>

    /**
     * 广告位的广告（文章等），position 为广告位编号
     */
    @GET("opts/ads")
    suspend fun queryAd(@Query("position") position: String): BaseResult<List<BannerAdModel>>
}
