/*
 * Suspend calls for the home operation cards, the step ranking, and the user's points records.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.RankingModel
import lenovo.thinkplus.common.network.entity.opts.HomeOptCardModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 主服务：首页运营卡片、步数排行、积分记录
 */
interface WearFitService {

    @GET("opts/homeCard")
    suspend fun getHomeAdCard(): BaseResult<List<HomeOptCardModel>>

    /**
     * page is a String here, not an Int, and goes into the query unchanged.
     */
    @GET("rank/step")
    suspend fun rank(@Query("page") page: String): BaseResult<RankingModel>

    /**
     * Paging, locale and appTime travel in the IntegrationRecord body rather than in the query.
     */
    @POST("integral/records")
    suspend fun userIntegralRecordList(@Body body: BasicRequest.IntegrationRecord): BaseResult<BasicResponse.IntegralRecord>
}
