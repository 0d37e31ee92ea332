/*
 * Exercises the account API against the local backend. The flow is: send an SMS code, register
 * with the code the server recorded, pre-login, then log in. A wrong password must be rejected
 * with code 1003. A second test drives SmsCodeCaptchaViewModel until it posts a captcha bitmap.
 */
package lenovo.thinkplus.common.network

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.SmsCodeCaptchaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountServiceTest : LocalBackendTest() {

    @Test
    fun registerWithTheSmsCodeThenLogInWithThePassword() = runBlocking {
        val phone = "13800000001"
        assertTrue(api.apiPreAccount.sendcode2(BasicRequest.SmsCode(phone)).isSuccess)
        // The code is read from the server's own record instead of an SMS; getValue throws if no
        // code was stored for this phone.
        val code = server.smsCodes.getValue(phone)
        val account = api.apiPreAccount.register(BasicRequest.Register(phone, "abc12345", code, "thinkplus", "mobile"))
        assertEquals(phone, account.data.username)
        assertTrue(api.apiPreAccount.preLogin(BasicRequest.Login(phone, "abc12345")).isSuccess)
        assertTrue(api.apiAccount.login(BasicRequest.Login(phone, "abc12345")).isSuccess)

        val wrong = api.apiAccount.login(BasicRequest.Login(phone, "other123"))
        assertFalse(wrong.isSuccess)
        assertEquals(1003, wrong.code)
    }

    @Test
    fun captchaPictureReachesTheViewModel() {
        val viewModel = SmsCodeCaptchaViewModel()
        viewModel.getCaptcha()
        val bitmap = await { viewModel.captchaResult.value }
        assertNotNull(server.captchas[""])
        // 17 * 6 = 102 pixels; a Bitmap of that width shows the picture bytes reached the view
        // model and were decoded.
        assertEquals(17 * 6, bitmap.width)
    }
}
