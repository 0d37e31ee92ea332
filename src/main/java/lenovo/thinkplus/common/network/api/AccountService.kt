/*
 * Declares the account endpoints as Retrofit suspend functions, each path relative to the client's
 * base url. Every call except the two captcha requests answers a BaseResult envelope. Its data
 * type shows the stage: AccountEntity for preLogin, register and verification, and UserModel for
 * login, platformlogin, platformloginV2, loginWithOneKey and loginWithOneKeyCache. The captcha
 * requests return the raw HTTP response, so the caller reads the status and image bytes itself.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.model.AccountEntity
import lenovo.thinkplus.common.storage.model.UserModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 账号：注册、登录、验证码、密码与手机号、注销
 */
interface AccountService {

    /**
     * Sends the same Login body as login but answers an AccountEntity, not a UserModel.
     */
    @POST("account/preLogin")
    suspend fun preLogin(@Body body: BasicRequest.Login): BaseResult<AccountEntity>

    @POST("account/register")
    suspend fun register(@Body body: BasicRequest.Register): BaseResult<AccountEntity>

    @POST("account/sendCode")
    suspend fun sendcode2(@Body body: BasicRequest.SmsCode): BaseResult<String>

    @POST("account/verification")
    suspend fun verification(@Body body: BasicRequest.Verification): BaseResult<AccountEntity>

    /**
     * Headers come from the caller as a map and are added to this request alone.
     */
    @POST("account/rePassword")
    suspend fun rePassword2(@HeaderMap heads: Map<String, String>, @Body body: BasicRequest.Repassword): BaseResult<String>

    @GET("account/passwordPolicy")
    suspend fun isPsdPolicy(@Query("username") username: String): BaseResult<BasicResponse.PasswordPolicy>

    /**
     * A null phone is left out of the url, since Retrofit drops null query values.
     */
    @POST("account/logoff")
    suspend fun logout2(@Query("phone") phone: String?): BaseResult<String>

    @POST("account/login")
    suspend fun login(@Body body: BasicRequest.Login): BaseResult<UserModel>

    @POST("account/platformLogin")
    suspend fun platformlogin(@Body body: BasicRequest.PlatformLogin): BaseResult<UserModel>

    /**
     * Same PlatformLogin body and UserModel answer as platformlogin, sent to the V2 path.
     */
    @POST("account/platformLoginV2")
    suspend fun platformloginV2(@Body body: BasicRequest.PlatformLogin): BaseResult<UserModel>

    @POST("account/platformBindPhone")
    suspend fun platformBindPhone(@Body body: BasicRequest.PlatformBindPhone): BaseResult<String>

    @POST("account/forceBinding")
    suspend fun forceBinding(@Body body: BasicRequest.ForceBinding): BaseResult<String>

    @POST("account/setPassword")
    suspend fun setPassword(@Body body: BasicRequest.setPasswordRequest): BaseResult<String>

    @POST("account/oneKeyLogin")
    suspend fun loginWithOneKey(@Body body: BasicRequest.LoginWithOneKey): BaseResult<UserModel>

    @POST("account/oneKeyLoginCache")
    suspend fun loginWithOneKeyCache(@Body body: BasicRequest.LoginWithOneKeyCache): BaseResult<UserModel>

    @POST("account/logout")
    suspend fun logout(@Body body: BasicRequest.Logout): BaseResult<String>

    @POST("account/updatePwd")
    suspend fun updatePwd(@Body body: BasicRequest.UpdatePwd): BaseResult<String>

    @POST("account/modifyPhone")
    suspend fun modifyPhone(@Body body: BasicRequest.ModifyPhoneRequest): BaseResult<String>

    /**
     * 图形验证码（图片）
     */
    @GET("account/captcha")
    suspend fun getCaptcha(): Response<ResponseBody>

    /**
     * Same path as getCaptcha with an account query added, e.g. account/captcha?account=x.
     */
    @GET("account/captcha")
    suspend fun getCaptcha2(@Query("account") account: String): Response<ResponseBody>

    /**
     * Takes a plain string map as its body instead of a request class.
     */
    @POST("account/logoutSendCode")
    suspend fun logoutSendCode(@Body body: Map<String, String>): BaseResult<String>

    @GET("account/country")
    suspend fun getCountry(): BaseResult<MutableList<BasicResponse.CountryModel>>
}
