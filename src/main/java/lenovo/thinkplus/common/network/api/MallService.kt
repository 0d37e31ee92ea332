package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import retrofit2.http.GET

/**
 * 商城：会员权益
 */
interface MallService {

    @GET("mall/memberInterests")
    suspend fun getMemberInterestList(): BaseResult<MutableList<BasicResponse.MemberInterest>>
}
