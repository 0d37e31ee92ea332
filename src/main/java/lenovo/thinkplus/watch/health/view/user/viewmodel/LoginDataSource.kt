/*
 * Wraps account, user and device endpoints from RetrofitManager as suspend calls. Each call builds
 * its request and hands the server's BaseResult straight back to the caller, which must check it.
 * Nothing is cached or saved here. forceBind is the only member that reads stored login state,
 * taking openId, platform and token from UserDao. The user and account services are resolved
 * lazily and then reused, while the device service is looked up again on every call.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.aes.AesResult
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.common.utils.SystemUtils

class LoginDataSource {

    /**
     * The lazy delegate resolves the service on first access, and every later call reuses that
     * same instance.
     */
    private val mUserService by lazy {
        RetrofitManager.getInstance().apiUser
    }

    private val mAccountService by lazy {
        RetrofitManager.getInstance().apiAccount
    }



    suspend fun platformLogin(
        iconurl: String?,
        nickname: String?,
        phoneNumber: String?,
        openId: String?,
        platform: Int
    ): BaseResult<UserModel> {
        // requestTime is in seconds because integer division truncates the milliseconds; it is
        // sent as a string.
        return mAccountService.platformlogin(
            BasicRequest.PlatformLogin(
                iconurl = iconurl,
                nickname = nickname,
                phoneNumber = phoneNumber,
                openId = openId,
                platform = platform,
                requestTime = (System.currentTimeMillis()/1000).toString()
            )
        )
    }


    suspend fun getUserInfo(): BaseResult<UserModel> {
        return mUserService.getUserInfo( (System.currentTimeMillis()/1000).toString())
    }

    suspend fun login(phone: String?, pwd: String?): BaseResult<UserModel> {
        return mAccountService.login(
            BasicRequest.Login(phone, pwd)
        )
    }

    suspend fun getMembersUserInfo(): BaseResult<UserModel> {
        return mUserService.getMembersUserInfo(
            BasicRequest.MembersUserInfo()
        )
    }

    suspend fun getUserDeviceList(): BaseResult<AesResult> {
        // The language code from SystemUtils.getLanguage() is passed as a plain argument, and the
        // payload comes back as an AesResult instead of a UserModel.
        return RetrofitManager.getInstance().apiDevice.getUserDeviceListV2(SystemUtils.getLanguage().language)
    }

    suspend fun loginWithOneKey(
        token: String?,
    ): BaseResult<UserModel> {
        // number is fixed at 1, and the token is the caller's only input.
        return mAccountService.loginWithOneKey(
            BasicRequest.LoginWithOneKey(
                loginToken = token,
                number = 1
            )
        )
    }

    suspend fun loginWithOneKeyCache(
        token: String?,
        phone: String?,
    ): BaseResult<UserModel> {
        return mAccountService.loginWithOneKeyCache(
            BasicRequest.LoginWithOneKeyCache(
                loginToken = token,
                phone = phone,
            )
        )

    }

    suspend fun verifyPhoneNumber(
        openId: String?,
        platform: Int,
        loginToken: String?
    ): BaseResult<String> {
        // number is fixed at 1 and code and phone are sent empty, so only openId, platform and
        // loginToken come from the caller.
        return mAccountService.platformBindPhone(
            BasicRequest.PlatformBindPhone(
                openId = openId, platform = platform, loginToken = loginToken,
                number = 1, code = "", phone = ""
            )
        )
    }

    suspend fun forceBind(platForm:Int,phoneNumber:String?): BaseResult<String> {
        // UserDao is read three times, so a user and token must already be saved. The stored
        // openId and platform go alongside the new platForm and phoneNumber.
        return mAccountService.forceBinding(BasicRequest.ForceBinding(UserDao.getUser().openId,UserDao.getUser().platform,platForm,phoneNumber,UserDao.getToken()))
    }

    suspend fun setPassword(code: String?, phone: String?, password: String?): BaseResult<String> {
        // The single password argument is sent as pwd1.
        return mAccountService.setPassword(BasicRequest.setPasswordRequest(
            code = code,
            phone = phone,
            pwd1 = password
        ))
    }
}
