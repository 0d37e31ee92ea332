/*
 * Loads an image captcha as a Bitmap and requests an SMS code for account cancellation, publishing
 * each result through its own LiveData for the screen to observe.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.utils.ToastUtils

class SmsCodeCaptchaViewModel : BaseViewModel() {
    // 图形验证码
    val captchaResult = MutableLiveData<Bitmap>()

    fun getCaptcha() {
        launchIO {
            try {
                val response = RetrofitManager.getInstance().apiAccount.getCaptcha()
                // Only HTTP 200 is decoded; any other status leaves captchaResult unchanged.
                if (response.code() == 200) {
                    // The !! throws on an empty body, which the catch below absorbs. `use` closes
                    // the body after decoding, and decodeStream yields null for bytes that are not
                    // an image.
                    val bitmap = response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                    // postValue lets the update be delivered from the background coroutine.
                    captchaResult.postValue(bitmap)
                }
            } catch (e: Exception) {
                // Failures are only logged, so observers receive no value.
                LogUtils.e(TAG, "getCaptcha: ${e.message}")
            }
        }
    }

    // 注销账号发验证码
    val logoutSendCodeResult = MutableLiveData<String>()

    fun logoutSendCode(verifyCode: String) {
        // The code is sent under the key "verifyCode". Success sets logoutSendCodeResult, and
        // failure toasts the error message.
        launchOnlyResult({ RetrofitManager.getInstance().apiAccount.logoutSendCode(mapOf("verifyCode" to verifyCode)) },
            { logoutSendCodeResult.value = it },
            { ToastUtils.showToast(it.errMsg) })
    }
}
