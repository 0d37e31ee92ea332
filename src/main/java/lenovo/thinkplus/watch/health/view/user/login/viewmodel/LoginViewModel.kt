/*
 * Starts login from the UI by handing it to the shared LoginRepository instance, which reports
 * back through registered LoginListener objects. It also fetches the password-policy value for a
 * user name into a LiveData. A listener added here, including the one login adds, stays registered
 * with the repository until removeListener is called.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.watch.health.view.user.LoginEnum
import lenovo.thinkplus.watch.health.view.user.login.LoginListener

open class LoginViewModel : BaseViewModel() {

    val loginRepository: LoginRepository by lazy { LoginRepository.getInstance() }

    /**
     * Filled by isPwdPolicy with postValue, so it may be set from a background thread.
     */
    val isPsdPolicyLiveData = MutableLiveData<Int>()

    fun addListener(loginListener: LoginListener) {
        loginRepository.registerLoginListener(loginListener)
    }
    fun removeListener(loginListener: LoginListener) {
        loginRepository.unRegisterLoginListener(loginListener)
    }

    fun login(
        enum: LoginEnum,
        context: Activity,
        account: String?,
        pwd: String?,
        loginListener: LoginListener
    ) {
        // The listener is registered before the request starts, so it is already in place for any
        // result the repository reports.
        addListener(loginListener)
        loginRepository.login(enum, account, pwd)
    }

    fun isPwdPolicy(username: String){
        launchOnlyResult2({
            RetrofitManager.getInstance().apiPreAccount.isPsdPolicy(username)
        },{ policy: BasicResponse.PasswordPolicy? ->
            val integer = policy?.passwordPolicy
            // Observers get null when the response or its passwordPolicy field is missing.
            isPsdPolicyLiveData.postValue(integer)
        },{
            // On any failure observers receive the fallback value 1.
            isPsdPolicyLiveData.postValue(1)
        })
    }


}
