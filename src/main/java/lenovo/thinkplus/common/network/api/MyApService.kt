package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import retrofit2.http.GET

/**
 * 积分任务
 */
interface MyApService {

    @GET("ap/totalScore")
    suspend fun getTotalScore(): BaseResult<Int>
}
