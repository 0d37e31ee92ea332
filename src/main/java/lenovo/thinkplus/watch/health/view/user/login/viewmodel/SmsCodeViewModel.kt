/*
 * Runs the phone-number steps of the account flow: sending an SMS code, checking it, binding a
 * phone to a third-party login, changing or verifying a phone, and fetching an image captcha. Each
 * public method starts one request and reports the outcome only through its own LiveData field,
 * which the UI observes. The methods written with viewModelScope run on the IO dispatcher and so
 * use postValue. They turn any thrown exception into a ResultData with code -1, and they save the
 * phone via UserDao before posting when the call succeeds.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.RegexUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest.ModifyPhoneRequest
import lenovo.thinkplus.common.network.entity.BasicRequest.PlatformBindPhone
import lenovo.thinkplus.common.network.entity.BasicRequest.SmsCode
import lenovo.thinkplus.common.network.entity.BasicRequest.Verification
import lenovo.thinkplus.common.network.entity.BasicResponse.ResultData
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.ToastUtils

/**
 * 短信操作
 * 发送短信验证码
 */
class SmsCodeViewModel : BaseViewModel() {
    /**
     * 发送短信结果
     */
    val sendCodeResult = MutableLiveData<String>()

    /**
     * 验证结果
     */
    val verificationResult = MutableLiveData<String>()

    /**
     * 是否成功绑定手机号
     */
    val platformBindPhoneResult = MutableLiveData<ResultData>()

    /**
     * 修改手机号结果
     */
    val modifyPhoneResult = MutableLiveData<ResultData>()

    /**
     * Gets the decoded image from getCaptcha; nothing is posted on a non-200 response or an
     * exception, so observers see no update in those cases.
     */
    val captchaResult = MutableLiveData<Bitmap>()

    /**
     * 验证手机号
     */
    val verityPhoneResult = MutableLiveData<ResultData>()

    /**
     * 发送短信
     */
    fun sendCode(account: String) {
        // An empty string on success and the server's errMsg on failure share this LiveData, so
        // observers must treat "" as success.
        launchOnlyResult2({
            RetrofitManager.getInstance().apiPreAccount.sendcode2(SmsCode(account))
        }, success = {
            sendCodeResult.value = ""
        }, error = {
            sendCodeResult.value = it.errMsg
        })
    }

    /**
     * 校验
     */
    fun verification(account: String, code: String, type: String) {
        // On success the token is posted, and it can be null when the response data is absent;
        // errors show a toast and post nothing.
        launchOnlyResult2({
            RetrofitManager.getInstance().apiPreAccount.verification(Verification(account, code))
        }, success = {
            LogUtils.e(TAG, "verification: ${it?.token}")
            verificationResult.value = it?.token
        }, error = { ToastUtils.showToast(it.errMsg) },
                isSuccessTostShow = true)
    }

    /**
     * 第三方登录绑定手机号
     * openId 第三方uid
     * platform 第三方平台
     * youmengToken 友盟token
     * phone 手机号
     * code 验证码
     */
    fun platformBindPhone(openId: String, platform: Int, youmengToken: String, phone: String, code: String) {
        // Runs off the main thread, so the result goes out with postValue rather than by setting
        // value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = RetrofitManager.getInstance().apiAccount.platformBindPhone(
                        PlatformBindPhone(openId, platform, youmengToken, 1, phone, code))
                // The phone is stored locally only when the server reports success and the number
                // passes the simple mobile-format check; the result is posted either way.
                if (result.isSuccess) {
                    // 绑定成功的手机号码
                    if (RegexUtils.isMobileSimple(phone)) {
                        UserDao.savePhone(phone)
                    }
                }
                platformBindPhoneResult.postValue(ResultData(result.code, result.msg, result.data))
            } catch (e: Exception) {
                // Any exception, such as a network failure, reaches observers as code -1 with
                // empty message and data.
                platformBindPhoneResult.postValue(ResultData(-1, "", ""))
            }
        }
    }

    /**
     * 修改手机号
     */
    fun modifyPhone(oldPhone: String, newPhone: String, captcha: String, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = RetrofitManager.getInstance().apiAccount.modifyPhone(
                        ModifyPhoneRequest(oldPhone, newPhone, captcha, code, 2))
                // The same rule as in platformBindPhone applies: newPhone is saved only on success
                // and only when it passes the simple mobile check.
                if (result.isSuccess) {
                    // 修改手机号成功之后保存
                    if (RegexUtils.isMobileSimple(newPhone)) {
                        UserDao.savePhone(newPhone)
                    }
                }
                modifyPhoneResult.postValue(ResultData(result.code, result.msg, result.data))
            } catch (e: Exception) {
                modifyPhoneResult.postValue(ResultData(-1, "", ""))
            }
        }
    }

    /**
     * 获取验证码
     */
    fun getCaptcha(account: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().apiAccount.getCaptcha2(account)
                // Only HTTP 200 is decoded; other status codes end silently. If the body is null,
                // the !! throws and the catch below logs it.
                if (response.code() == 200) {
                    val responseBody = response.body()
                    // use closes the response body after decoding. decodeStream returns null for
                    // data it cannot decode, and that null is then posted.
                    val bitmap = responseBody!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                    captchaResult.postValue(bitmap)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getCaptcha: ${e.message}")
            }
        }
    }

    /**
     * 验证手机号
     */
    fun verityPhone(phone: String, captcha: String, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Calls the same endpoint as modifyPhone, but passes the one phone as both old and
                // new numbers with 1 in the last field, and saves nothing locally.
                val result = RetrofitManager.getInstance().apiAccount.modifyPhone(
                        ModifyPhoneRequest(phone, phone, captcha, code, 1))
                verityPhoneResult.postValue(ResultData(result.code, result.msg, result.data))
            } catch (e: Exception) {
                // Failures are reported with the same code -1 form as in the other phone methods.
                verityPhoneResult.postValue(ResultData(-1, "", ""))
            }
        }
    }

}
