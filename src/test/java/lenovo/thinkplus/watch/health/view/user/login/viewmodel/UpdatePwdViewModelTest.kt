/*
 * Checks that a logged-in user can change the password with an SMS code, after which only the new
 * password logs in.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdatePwdViewModelTest : AccountTest() {

    @Test
    fun changeThePasswordWithTheSmsCodeThenLogIn() {
        val phone = "13800000031"
        registered(phone, "abc12345")
        // updatePwd takes no phone, so the account it changes comes from this login.
        assertNull(logIn(phone, "abc12345"))
        val viewModel = UpdatePwdViewModel()
        viewModel.updatePwd(sha("new12345"), smsCode(phone))
        await { viewModel.updatePwdResult.value }
        assertNull(logIn(phone, "new12345"))
        assertEquals("wrong password", logIn(phone, "abc12345"))
    }
}
