/*
 * Checks that the set-password screen rejects two different entries. The screen is started with
 * account and code extras, and both fields are filled. The main looper is then drained so the
 * toast appears, and the test expects the mismatch text with no screen started.
 */
package lenovo.thinkplus.watch.health.view.user.login.ui

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import lenovo.thinkplus.watch.health.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetPwdActivityTest {

    /** Two different passwords are refused with the mismatch message and nothing is submitted */
    @Test
    fun mismatchedPasswordsAreRefused() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetPwdActivity::class.java)
            .putExtra("account", "13900000023").putExtra("code", "123456")
        val activity = Robolectric.buildActivity(SetPwdActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.etPassword).setText("abc12345")
        // The two entries differ only in their last character.
        activity.findViewById<EditText>(R.id.etPassword2).setText("abc12346")
        activity.findViewById<android.view.View>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.tip4), ShadowToast.getTextOfLatestToast())
        // Null here means the screen started no other activity after the click.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
