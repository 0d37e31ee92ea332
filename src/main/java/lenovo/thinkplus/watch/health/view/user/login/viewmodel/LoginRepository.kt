/*
 * Signs a user in with account and password: a pre-login check, then a platform login built from
 * the pre-login result, then a user-info fetch, with the user stored through UserDao and progress
 * reported to registered listeners. One shared instance holds the listener set and the current
 * login kind. Network work runs in GlobalScope coroutines on the IO dispatcher, and every listener
 * event is re-posted to the Main dispatcher. login must run before anything reads
 * currentLoginEnum. The class also fetches the user's device list and records a last device MAC
 * when none is stored.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.common.temp.ExceptionHandle
import lenovo.thinkplus.watch.health.view.user.LoginEnum
import lenovo.thinkplus.watch.health.view.user.login.LoginListener

class LoginRepository: BaseModel() {

    companion object {
        const val REQ_CODE_SIGN_LOGIN_GOOGLE = 10003

        @Volatile
        private var instance: LoginRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside synchronized stops two threads that both saw null from each
         * creating an instance.
         */
        fun getInstance(): LoginRepository =
            instance ?: synchronized(this) {
                instance ?: LoginRepository().also { instance = it }
            }
    }

    val dataSource = LoginDataSource()

    /**
     * Being a set, registering the same listener twice keeps one entry, so it is notified once per
     * event.
     */
    private val mLoginListeners: HashSet<LoginListener> = HashSet()

    fun registerLoginListener(loginListener: LoginListener) {
        mLoginListeners.add(loginListener)
    }

    fun unRegisterLoginListener(loginListener: LoginListener) {
        mLoginListeners.remove(loginListener)
    }

    /**
     * Only ACCOUNT_PASSWORD starts any work; other kinds just record the kind and reset from. For
     * that kind, account and pwd must be non-null or the !! throws on the caller's thread before
     * anything is launched.
     */
    fun login(enum: LoginEnum, account: String?, pwd: String?) {
        this.currentLoginEnum = enum
        this.from = 0
        if(enum == LoginEnum.ACCOUNT_PASSWORD) loginWithAccount(account!!, pwd!!)
    }

    private fun loginWithAccount(account: String, pwd: String) {
        loginListener.onLoginStart(currentLoginEnum)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val accounts = dataSource.preLogin(account, pwd)
                // Any pre-login code other than 200 ends the flow, passing the code as text, so
                // 401 becomes "401".
                if(accounts.code != 200) loginListener.onLoginFail(accounts.code.toString(), accounts.msg, currentLoginEnum)
                else {
                    val data = accounts.data
                    // The username fills two fields, and the timestamp is whole seconds, so
                    // 1234567 ms is sent as "1234".
                    val login = dataSource.apiAccount.platformloginV2(
                        BasicRequest.PlatformLogin("", data.username, data.username, data.open_id, LoginEnum.Lenovo.platform, (System.currentTimeMillis()/1000).toString())
                    )
                    when {
                        login.isSuccess() -> saveModel(login.data)
                        else -> loginListener.onLoginFail(login.code.toString(), login.msg, currentLoginEnum)
                    }
                }
            }catch (e: Exception) {
                // Exceptions from either network call are mapped by ExceptionHandle into the code
                // and message passed to onLoginFail.
                val error = ExceptionHandle.handleException(e)
                loginListener.onLoginFail(error.code.toString(), error.errMsg, currentLoginEnum)
            }
        }
    }

    //保存用户模型
    private suspend fun saveModel(userModel: UserModel) {
        // The user is stored before the info fetch, so a failed fetch leaves that stored user in
        // place while listeners receive a failure.
        UserDao.saveUser(userModel)

        try {
            val info = dataSource.getUserInfo()
            if(info.isSuccess()) {
                UserDao.saveUserByInfo(info.data)

                loginListener.onLoginSuccess(currentLoginEnum)
            } else {
                loginListener.onLoginFail(info.code.toString(), info.msg, currentLoginEnum)
            }
        }catch (e: Exception) {
            // This path uses the fixed code "-1" and the exception's localized message instead of
            // ExceptionHandle.
            loginListener.onLoginFail("-1", e.localizedMessage, currentLoginEnum)
        }
    }

    fun getUserDeviceList() {
        LogUtils.i(TAG,"getUserDeviceList start")

        GlobalScope.launch(Dispatchers.IO) {
            try {
            val result = dataSource.getUserDeviceList()
            if (result.isSuccess()) {
                LogUtils.i(TAG,"getUserDeviceList success")

                DeviceDao.addDevice(result.data)
                // The first device becomes the last device only when no MAC is stored, so an
                // existing choice is never replaced.
                if (!result.data.isNullOrEmpty() && TextUtils.isEmpty(DeviceDao.getLastDeviceMac())) {
                    DeviceDao.saveLastDeviceMac(result.data[0].mac)
                }
            } else {
                LogUtils.i(TAG,"getUserDeviceList fail code: ${result.code} , msg: ${result.msg}")
            }
            }catch (e: Exception) {
                LogUtils.i(TAG,"getUserDeviceList error: ${e.message}")
            }
        }
    }

    /**
     * Reading this before login assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLoginEnum: LoginEnum
    private var from: Int = 0

    /**
     * Each callback launches on Main and forwards the event to every registered listener, so UI
     * listeners receive events on the main thread whatever thread raised them.
     */
    val loginListener = object : LoginListener() {
        override fun onOpenId(openId: String?, platform: String, enum: LoginEnum) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onOpenId(openId, platform, enum)
                }
            }
        }

        override fun onLoginFail(errCode: String?, errMsg: String?, enum: LoginEnum) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onLoginFail(errCode, errMsg, enum)
                }
            }
        }

        override fun onLoginSuccess(enum: LoginEnum) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onLoginSuccess(enum)
                }
            }
        }

        override fun onLoginCancel(enum: LoginEnum) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onLoginCancel(enum)
                }
            }
        }

        override fun onLoginStart(enum: LoginEnum) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onLoginStart(enum)
                }
            }
        }

        override fun onBindFail(errCode: Int, errMsg: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onBindFail(errCode, errMsg)
                }
            }
        }

        override fun onBindSuccess() {
            GlobalScope.launch(Dispatchers.Main) {
                mLoginListeners.forEach {
                    it?.onBindSuccess()
                }
            }
        }
    }

    private val TAG = "LoginRepository"
}
