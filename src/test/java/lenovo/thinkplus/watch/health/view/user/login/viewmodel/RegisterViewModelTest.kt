/*
 * Checks registration and password reset through the view models against the local backend. Each
 * test makes a view model call, waits for its LiveData with await and reads SMS codes from the
 * backend replacement. It then proves the outcome by logging in with the new or old password, or
 * by the toast that a refused code raises.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterViewModelTest : AccountTest() {

    @Test
    fun registerWithTheSmsCodeThenLogIn() {
        val phone = "13800000012"
        val viewModel = RegisterViewModel()
        viewModel.sendCode(phone)
        // An empty string is the expected success value of sendCodeResult.
        assertEquals("", await { viewModel.sendCodeResult.value })
        val code = server.smsCodes.getValue(phone)
        viewModel.verification(phone, code)
        assertFalse(await { viewModel.verificationResult.value }.isEmpty())
        viewModel.register(phone, sha("abc12345"), code)
        assertTrue(await { viewModel.registerResult.value })
        assertNull(logIn(phone, "abc12345"))
    }

    @Test
    fun aWrongOrSpentSmsCodeIsRefused() {
        val phone = "13800000013"
        val code = smsCode(phone)
        RegisterViewModel().verification(phone, if (code == "000000") "111111" else "000000")
        assertEquals("wrong verification code", await { ShadowToast.getTextOfLatestToast() })
        // registering spends the code: it has expired for a second use
        runBlocking { api.apiPreAccount.register(BasicRequest.Register(phone, sha("abc12345"), code, "thinkplus", "mobile")) }
        // Clearing the toasts makes the next await see only the toast from the second
        // verification, not the one from the first.
        ShadowToast.reset()
        RegisterViewModel().verification(phone, code)
        assertEquals("wrong verification code", await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun resetThePasswordWithTheSmsTokenThenLogIn() {
        val phone = "13800000014"
        registered(phone, "abc12345")
        val code = smsCode(phone)
        val sms = SmsCodeViewModel()
        // The verification result here is used as the token that the password reset needs.
        sms.verification(phone, code, "2")
        val token = await { sms.verificationResult.value }
        val viewModel = RegisterViewModel()
        viewModel.rePassword(phone, sha("new12345"), code, token)
        await { viewModel.rePasswordResult.value }
        assertNull(logIn(phone, "new12345"))
        // The old password must now fail.
        assertEquals("wrong password", logIn(phone, "abc12345"))
    }
}
