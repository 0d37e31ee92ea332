/*
 * Health guard endpoints. Warning checks and package prices are suspend calls. The total count,
 * opening, history and deletion are Rx Observables, and each of those sends its request only when
 * subscribed.
 */
package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.healthwarning.GuardTotalCountModel
import lenovo.thinkplus.common.network.entity.healthwarning.GuardianPackagePriceModel
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaring
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWaringHistoryBean
import lenovo.thinkplus.common.network.entity.healthwarning.HealthWarningModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 健康守护
 */
interface GuardService {

    /**
     * The HealthWaring body is serialized into the POST body, and the reply is parsed into
     * HealthWarningModel.
     */
    @POST("guard/healthWarning")
    suspend fun getHealthWarning(@Body body: HealthWaring): BaseResult<HealthWarningModel>

    /**
     * Each map entry becomes one query parameter; Retrofit throws if a key or value is null.
     */
    @GET("guard/packages")
    suspend fun getGuardianPackageInfoSync(@QueryMap map: Map<String, String>): BaseResult<List<GuardianPackagePriceModel>>

    // Rx forms, used by UserNet

    @GET("guard/totalCount")
    fun getTotalGuardCount(): Observable<BaseResult<GuardTotalCountModel>>

    /**
     * Takes no parameters; data is typed Any, so only the BaseResult wrapper fields carry typed
     * meaning.
     */
    @POST("guard/open")
    fun openHealthWarning(): Observable<BaseResult<Any>>

    /**
     * page selects which page of past warnings is returned.
     */
    @GET("guard/warningHistory")
    fun getWarningHistory(@Query("page") page: Int): Observable<BaseResult<List<HealthWaringHistoryBean>>>

    @POST("guard/delete")
    fun deleteHealthWarning(): Observable<BaseResult<Any>>
}
