/*
 * Sport record statistics and annual goals: totals per category, the days in a month that have
 * records, each day's history, and goal setup, statistics and counts. A caller can go from the
 * dayNo values in getSportTypeList's SportMonth to getHistoryList for a single day, because both
 * use the same yyyyMMdd Int.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.goal.GoalBean
import lenovo.thinkplus.common.network.entity.goal.GoalCountBean
import lenovo.thinkplus.common.network.entity.goal.GoalStatisticsBean
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 运动记录统计
 */
interface SportService {

    /**
     * typeId is nullable; when it is null it is left out of the query and only categoryId is sent.
     */
    @GET("total")
    suspend fun getSportTotal(@Query("categoryId") categoryId: Int, @Query("typeId") typeId: Int?): BaseResult<BasicResponse.SportTotal>

    /**
     * 某月有运动记录的日期（dayNo: yyyyMMdd）
     */
    @GET("days")
    suspend fun getSportTypeList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("categoryId") categoryId: Int,
        @Query("month") month: Int
    ): BaseResult<BasicResponse.SportMonth>

    /**
     * dayNo has eight digits in yyyyMMdd form; even the largest value, 99991231, is below
     * Int.MAX_VALUE, so an Int holds it.
     */
    @GET("history")
    suspend fun getHistoryList(@Query("categoryId") categoryId: Int, @Query("dayNo") dayNo: Int): BaseResult<List<BasicResponse.SportHistory>>

    /** 本年度的年度目标 */
    @GET("goal/list")
    suspend fun getAnnualGoals(): BaseResult<List<GoalBean>>

    /**
     * Returns the statistics for one goalType.
     */
    @GET("goal/statistics")
    suspend fun getGoalStatistics(@Query("goalType") goalType: Int): BaseResult<GoalStatisticsBean>

    /**
     * goalValue and currentValue are sent as Float query values, so fractional amounts pass
     * through.
     */
    @POST("goal/set")
    suspend fun setAnnualGoal(@Query("goalType") goalType: Int, @Query("goalValue") goalValue: Float, @Query("currentValue") currentValue: Float): BaseResult<Any>

    @GET("goal/count")
    suspend fun countGoal(): BaseResult<List<GoalCountBean>>
}
