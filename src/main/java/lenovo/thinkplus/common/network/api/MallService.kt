/*
 * Suspend endpoints for member benefits, the points mall and redeeming exchange codes; the two
 * list calls return mutable lists of BasicResponse items.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 商城：会员权益、积分商城、兑换码
 */
interface MallService {

    /**
     * Takes no parameters; each item carries an image, a name and a headline.
     */
    @GET("mall/memberInterests")
    suspend fun getMemberInterestList(): BaseResult<MutableList<BasicResponse.MemberInterest>>

    @GET("mall/integral")
    suspend fun getIntegralMallList(): BaseResult<MutableList<BasicResponse.IntegralMallVO>>

    /**
     * 兑换码：type 1 表盘，2 会员
     */
    @POST("mall/exchange")
    suspend fun exchangeCode(@Query("code") code: String, @Query("type") type: Int): BaseResult<String>
}
