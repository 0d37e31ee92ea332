/*
 * Logs the current user out through two chained server calls and publishes the second call's
 * response string on logoutResult. If either call fails, a toast shows the error message and
 * logoutResult is left unchanged. clearDB is separate and wipes the local health, sport and event
 * tables.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.module.data.DatabaseManager

class LogOutViewModel : BaseViewModel() {

    val logoutResult = MutableLiveData<String>()

    fun logout(){

        val user = UserDao.getUser()
        // The second logout only starts from this success callback, so logoutResult is never set
        // when the first call fails.
        launchOnlyResult2(
            {RetrofitManager.getInstance().apiPreAccount.logout2(user.phone)},
            {
                logout2()
            },
            {
                ToastUtils.showToast(it.errMsg)
            },
            isShowEmpty = true
        )
    }

    fun logout2(
    ) {
        launchOnlyResult(
            {
                // The request time is whole Unix seconds sent as a string; for example,
                // 1700000000123 ms divided by 1000 gives "1700000000".
                RetrofitManager.getInstance().apiAccount.logout(
                    BasicRequest.Logout("", (System.currentTimeMillis()/1000).toString())
                )
            },
            {
                logoutResult.value = it
            },
            {
                ToastUtils.showToast(it.errMsg)
            },
            isShowEmpty = true
        )
    }

    fun clearDB() {
        // The deletes run one after another on Dispatchers.IO inside viewModelScope, so clearing
        // the ViewModel cancels any that have not finished.
        viewModelScope.launch(Dispatchers.IO) {
            DatabaseManager.instance.healthDao.deleteAllData()
            DatabaseManager.instance.sportDao.deleteAllSport()
            DatabaseManager.instance.eventDao.deleteAllEvent()
        }
    }
}
