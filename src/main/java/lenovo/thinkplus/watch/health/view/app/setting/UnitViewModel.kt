/*
 * Posts a caller-built JSON string to the user info update API through launchOnlyResult and
 * exposes the outcome as a Boolean LiveData.
 */
package lenovo.thinkplus.watch.health.view.app.setting

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UnitViewModel: BaseViewModel() {

    val userAllInfoUpdateResult = MutableLiveData<Boolean>()

    fun userAllInfoUpdate(param: String) {
        launchOnlyResult(
            {
                // The string is sent unparsed, so the caller must pass finished JSON.
                val requestBody = param.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                RetrofitManager.getInstance().apiUser.userAllInfoUpdate(requestBody)
            },
            {
                // Observers get true from this block and false from the third one.
                userAllInfoUpdateResult.value = true
            },
            {
                userAllInfoUpdateResult.value = false
            },
            isShowDialog = true
        )
    }
}
