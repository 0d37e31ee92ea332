package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import retrofit2.http.GET

/**
 * 勋章
 */
interface MedalService {

    @GET("medal/mine")
    suspend fun getMeMedal(): BaseResult<List<MedalItemModel>>
}
