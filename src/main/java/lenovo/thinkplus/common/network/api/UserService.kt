/*
 * Declares user profile, membership, grade, feedback and points endpoints. Profile updates and
 * feedback send RequestBody JSON built by the caller, so the caller controls the exact keys. The
 * three membership calls all post the field-less MembersUserInfo body. Points info is offered as a
 * suspend call and as an Observable over the same path. The other points calls are Observables
 * that send their request only when subscribed.
 */
package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.user.GradeModel
import lenovo.thinkplus.common.network.entity.other.IntegralListModel
import lenovo.thinkplus.common.network.entity.user.SaveBatchIntegralRecordModel
import lenovo.thinkplus.common.network.entity.user.UserIntegralInfo
import lenovo.thinkplus.common.network.entity.user.VipPriceModel
import lenovo.thinkplus.common.storage.model.UserModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 用户资料、会员、等级、积分、反馈
 */
interface UserService {

    /**
     * appTime is sent as a String query value.
     */
    @GET("user/info")
    suspend fun getUserInfo(@Query("appTime") appTime: String): BaseResult<UserModel>

    /**
     * body 为 UserModel.toChangeString 的 JSON，只含要改的字段
     */
    @POST("user/update")
    suspend fun userAllInfoUpdate(@Body body: RequestBody): BaseResult<String>

    /**
     * Posts MembersUserInfo, which has no fields, and parses the reply as a UserModel.
     */
    @POST("user/members/info")
    suspend fun getMembersUserInfo(@Body body: BasicRequest.MembersUserInfo): BaseResult<UserModel>

    /**
     * Returns the membership price options as a mutable list.
     */
    @POST("user/members/kinds")
    suspend fun getMembersKindList(@Body body: BasicRequest.MembersUserInfo): BaseResult<MutableList<VipPriceModel>>

    /**
     * Returns the agreement text as a String.
     */
    @POST("user/members/agreement")
    suspend fun getMemberAgreement(@Body body: BasicRequest.MembersUserInfo): BaseResult<String>

    /**
     * type is passed as a query value; the reply is one GradeModel.
     */
    @GET("user/grade")
    suspend fun getGrade2(@Query("type") type: Int): BaseResult<GradeModel>

    /** Submits a help issue (JSON: problemType, problemTypeName, problemDesc, pictures, equipmentType, uploadLog); answers its issue number. */
    @POST("user/feedback/submit")
    suspend fun submitFeedback(@Body body: RequestBody): BaseResult<String>

    /**
     * Feedback history is paged with pageNum and pageSize.
     */
    @GET("user/feedback")
    suspend fun getHistoryFeedback(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): BaseResult<List<BasicResponse.FeedBackRecord>>

    /**
     * Suspend form of the points info call; each map entry becomes one query parameter.
     */
    @GET("user/integral/info")
    suspend fun getUserIntegralInfoSync(@QueryMap map: Map<String, String>): BaseResult<UserIntegralInfo>

    // Rx forms, used by UserNet

    @GET("user/integral/info")
    fun getUserIntegralInfo(@QueryMap map: Map<String, String>): Observable<BaseResult<UserIntegralInfo>>

    /**
     * language is sent as the language query value for the task list.
     */
    @GET("user/integral/tasks")
    fun getIntegralList(@Query("language") language: String): Observable<BaseResult<IntegralListModel>>

    @GET("user/integral/agreement")
    fun getIntegralAgreement(): Observable<BaseResult<String>>

    /**
     * day is sent as a query value, and data comes back as an Int.
     */
    @POST("user/integral/sign")
    fun integralSign(@Query("day") day: Int): Observable<BaseResult<Int>>

    /**
     * The list is posted as a JSON array with one SaveBatchIntegralRecordModel per element.
     */
    @POST("user/integral/save")
    fun saveBatchIntegralRecord(@Body list: List<SaveBatchIntegralRecordModel>): Observable<BaseResult<Any>>
}
