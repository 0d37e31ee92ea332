/*
 * Drives the login screen through its views: a registered account is typed in and submitted, and
 * the enabling rule of the login button is checked. The first test waits for the next screen
 * because login answers asynchronously from the local backend. The second needs no account, as the
 * button state is checked against typed text alone.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.widget.CheckBox
import android.widget.EditText
import lenovo.thinkplus.feature.user.info.SetSexActivity
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AccountTest() {

    /** Logging in with phone and password leads a new account on to its profile set-up */
    @Test
    fun passwordLoginLeadsToProfileSetup() {
        // The account exists on the backend, but nobody is logged in yet.
        registered("13900000022", "abc12345")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhone).setText("13900000022")
        login.findViewById<EditText>(R.id.etPassword).setText("abc12345")
        login.findViewById<CheckBox>(R.id.cbOk).isChecked = true
        login.findViewById<android.view.View>(R.id.btnLogin).performClick()

        val next = await { shadowOf(login).nextStartedActivity }
        assertEquals(SetSexActivity::class.java.name, next.component!!.className)
    }

    /** Login stays disabled until the phone is well formed and the password has at least 6 characters */
    @Test
    fun loginNeedsPhoneAndPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<android.view.View>(R.id.btnLogin)
        login.findViewById<EditText>(R.id.etPhone).setText("13900000024")
        assertFalse(button.isEnabled)
        // Five characters keep the button disabled; a sixth enables it, with the phone unchanged.
        login.findViewById<EditText>(R.id.etPassword).setText("abc12")
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.etPassword).setText("abc123")
        assertTrue(button.isEnabled)
    }
}
