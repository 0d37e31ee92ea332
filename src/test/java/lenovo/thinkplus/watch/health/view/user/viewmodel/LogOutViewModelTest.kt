/*
 * Checks that cancelling the account through LogOutViewModel deletes it on the backend, so a later
 * login gets the server's no-such-account message.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogOutViewModelTest : AccountTest() {

    @Test
    fun cancellingTheAccountDeletesItOnTheServer() {
        registered("13800000071", "abc12345")
        assertNull(logIn("13800000071", "abc12345"))
        val viewModel = LogOutViewModel()
        // logout takes no account, so the account it cancels is the one logged in above.
        viewModel.logout()
        await { viewModel.logoutResult.value }
        assertEquals("no such account", logIn("13800000071", "abc12345"))
    }
}
