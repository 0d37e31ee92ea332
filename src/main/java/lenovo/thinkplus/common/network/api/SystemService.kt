/*
 * System-level endpoints: app update checks in suspend and Observable form over the same checkApk
 * path, the package list of other notifying apps, menstrual cycle data, and a session check.
 */
package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 系统：版本更新、通知应用名单、经期
 */
interface SystemService {

    @GET("system/notifyOther")
    suspend fun getPushOtherList(): BaseResult<List<BasicResponse.NotifyOther>>

    /**
     * Sends versionCode, storeType and apkType as query parameters; the returned UpAppModel tells
     * whether to update and whether the update is forced.
     */
    @GET("system/checkApk")
    suspend fun checkApkSuspend(@Query("versionCode") versionCode: Int, @Query("storeType") storeType: Int, @Query("apkType") apkType: Int): BaseResult<BasicResponse.UpAppModel>

    /**
     * Rx form of checkApkSuspend; the request starts on subscription.
     */
    @GET("system/checkApk")
    fun checkApk(@Query("versionCode") versionCode: Int, @Query("storeType") storeType: Int, @Query("apkType") apkType: Int): Observable<BaseResult<BasicResponse.UpAppModel>>

    /**
     * month is passed as a String, while appTime is an Int.
     */
    @GET("system/menstruation")
    suspend fun getMenstruation(@Query("month") month: String, @Query("appTime") appTime: Int): BaseResult<BasicResponse.Menstruation>

    /**
     * 登录态检查：会话失效时返回 401
     */
    @GET("system/forceLogout")
    fun forceUserLogout(): Observable<BaseResult<String>>
}
