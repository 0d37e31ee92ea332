/*
 * Submits a new password together with its verification code, and publishes the returned String
 * through updatePwdResult.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import androidx.lifecycle.MutableLiveData

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest

class UpdatePwdViewModel : BaseViewModel() {
    // 修改密码
    val updatePwdResult = MutableLiveData<String>()
    fun updatePwd(newPwd: String, code: String) {
        // No error callback is passed here, unlike logoutSendCode, so failures follow
        // launchOnlyResult's default handling.
        launchOnlyResult({
            RetrofitManager.getInstance().apiAccount.updatePwd(BasicRequest.UpdatePwd(
                newPwd,
                code
            ))
        }, { updatePwdResult.value = it }, isLiveData = true)
    }
}
