/*
 * Sends a logout request with the given code through the account API and publishes the server's
 * string reply to observers of logoutResult; on failure it only shows the error message as a
 * toast.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.utils.ToastUtils

class LogOutViewModel : BaseViewModel() {
    val logoutResult = MutableLiveData<String>()
    fun logout(code: String) {
        launchOnlyResult({
            // The request carries the code plus the current Unix time in whole seconds as a
            // string, e.g. 5500 ms becomes "5".
            RetrofitManager.getInstance().apiAccount.logout(
                BasicRequest.Logout(
                    code,
                    (System.currentTimeMillis() / 1000).toString()
                )
            )
        }, {
            // This uses value rather than postValue, so the callback has to run on the main
            // thread.
            logoutResult.value = it
        }, {
            ToastUtils.showToast(it.errMsg)
        }, isShowDialog = true)
    }
}
