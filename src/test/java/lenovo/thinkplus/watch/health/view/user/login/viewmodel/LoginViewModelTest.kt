/*
 * Checks login against the local backend: a wrong password first brings back the server's message,
 * then a correct login stores the user, whose phone is read back from UserDao.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest : AccountTest() {

    @Test
    fun logInStoresTheUserAndAWrongPasswordGetsTheServerMessage() {
        registered("13800000011", "abc12345")
        assertEquals("wrong password", logIn("13800000011", "abc99999"))
        assertNull(logIn("13800000011", "abc12345"))
        assertEquals("13800000011", UserDao.getUser()!!.phone)
    }
}
