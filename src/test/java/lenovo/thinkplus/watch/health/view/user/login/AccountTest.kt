package lenovo.thinkplus.watch.health.view.user.login

import android.app.Activity
import com.blankj.utilcode.util.EncryptUtils
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.watch.health.view.user.LoginEnum
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.LoginViewModel
import org.robolectric.Robolectric

/** The account tests' common steps: an account made on the backend replacement, a login as LoginActivity does it. */
abstract class AccountTest : LocalBackendTest() {

    protected fun sha(pwd: String): String = EncryptUtils.encryptSHA256ToString(pwd)

    /** Sends the SMS code to [phone] and reads it where the backend replacement keeps it. */
    protected fun smsCode(phone: String): String = runBlocking {
        api.apiPreAccount.sendcode2(BasicRequest.SmsCode(phone))
        server.smsCodes.getValue(phone)
    }

    protected fun registered(phone: String, pwd: String) = runBlocking {
        api.apiPreAccount.register(BasicRequest.Register(phone, sha(pwd), smsCode(phone), "thinkplus", "mobile"))
        Unit
    }

    /** LoginActivity's steps: the policy, then login with the raw or hashed password. Null on success, else the message. */
    protected fun logIn(phone: String, pwd: String): String? {
        val viewModel = LoginViewModel()
        viewModel.isPwdPolicy(phone)
        val policy = await { viewModel.isPsdPolicyLiveData.value }
        var result: String? = null
        val listener = object : LoginListener() {
            override fun onLoginSuccess(loginType: LoginEnum) { result = "" }
            override fun onLoginFail(code: String?, msg: String?, loginType: LoginEnum) { result = msg ?: code }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        viewModel.login(LoginEnum.ACCOUNT_PASSWORD, activity, phone, if (policy == 0) pwd else sha(pwd), listener)
        val answer = await { result }
        viewModel.removeListener(listener)
        return answer.ifEmpty { null }
    }
}
