/*
 * Gathers the suspend network calls used around login: a pre-login check, the login itself, the
 * user profile and the user's device list. Each service comes lazily from the RetrofitManager
 * singleton on first use. Every method hands back the service's result as it is and leaves error
 * handling to its callers.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.api.AccountService
import lenovo.thinkplus.common.network.api.UserService
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.storage.model.AccountEntity
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.common.utils.SystemUtils

class LoginDataSource {
    private val mUserService: UserService by lazy {
        RetrofitManager.getInstance().apiUser
    }
    /**
     * Pre-login goes through a separate account service from login, though both send the same
     * Login body.
     */
    private val apiPreAccount: AccountService by lazy { RetrofitManager.getInstance().apiPreAccount }
    val apiAccount: AccountService by lazy { RetrofitManager.getInstance().apiAccount }
    /**
     * The timestamp is the current Unix time in seconds, sent as a decimal string.
     */
    suspend fun getUserInfo() =
        mUserService.getUserInfo((System.currentTimeMillis() / 1000).toString())

    suspend fun preLogin(account: String?, pwd: String?): BaseResult<AccountEntity> {
        return apiPreAccount.preLogin(BasicRequest.Login(account, pwd))
    }

    suspend fun login(account: String?, pwd: String?): BaseResult<UserModel> {
        return apiAccount.login(BasicRequest.Login(account, pwd))
    }

    /**
     * The device service is not cached in a field, so each call reads it again from
     * RetrofitManager. The request passes the language from SystemUtils.
     */
    suspend fun getUserDeviceList(): BaseResult<List<DeviceModel>> {
        return RetrofitManager.getInstance().apiDevice.getUserDeviceList(
            SystemUtils.getLanguage().language
        )
    }
}
