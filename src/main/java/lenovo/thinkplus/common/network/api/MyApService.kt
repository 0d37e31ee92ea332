/*
 * Reads the user's total points and marks one points task complete by its taskId.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 积分任务
 */
interface MyApService {

    /**
     * The total arrives as a plain Int in data.
     */
    @GET("ap/totalScore")
    suspend fun getTotalScore(): BaseResult<Int>

    @POST("ap/task/complete")
    suspend fun completeTask(@Query("taskId") taskId: Int): BaseResult<Any>
}
