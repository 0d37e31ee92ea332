/*
 * Drives the passport sign-in end to end against a local PassportServer. The test signs in on the
 * app's authorize URL as a named user and passes the returned code to LenovoAuthLinkActivity in
 * the extras H5Activity would send. It then checks the stored user and the next screen. A code the
 * passport never issued must leave no user stored.
 */
package lenovo.thinkplus.watch.health.view

import android.content.Intent
import android.net.Uri
import com.ble.natives.AesNativeClass
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel
import lenovo.thinkplus.feature.user.info.SetSexActivity
import lenovo.thinkplus.stubs.passport.PassportServer
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LenovoAuthLinkActivityTest : AccountTest() {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, stopped after
     * it.
     */
    private val passport = PassportServer().start()

    @After
    fun stopPassport() = passport.stop()

    @Test
    fun passportSignInStoresTheUserAndOpensProfileSetup() {
        // the device list key, which AppLauncher caches at start
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        // the authorize page: signing in there redirects with a code, which H5Activity hands on
        val authorize = LenovoLoginViewModel().getAuthCodeConfig("LENOVO_LOGIN").url!!
        // signIn returns the redirect URL, and the code is its query parameter.
        val code = Uri.parse(passport.signIn(authorize, "alice")).getQueryParameter("code")
        val intent = Intent().putExtra("code", code).putExtra("type", "LENOVO_LOGIN")
        val activity = Robolectric.buildActivity(LenovoAuthLinkActivity::class.java, intent).setup().get()
        // takeIf yields null while the page is open, so this waits for the activity to finish
        // itself.
        await { activity.isFinishing.takeIf { it } }
        val userId = passport.users.getValue("alice")
        assertEquals(userId, CacheManager.getString("LENOVO_USER_ID"))
        assertEquals(userId, UserDao.getUser()!!.openId)
        assertEquals(SetSexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCodeThePassportRefusesClosesThePage() {
        // This passport never issued "used-code", so the exchange is refused.
        val intent = Intent().putExtra("code", "used-code").putExtra("type", "LENOVO_LOGIN")
        val activity = Robolectric.buildActivity(LenovoAuthLinkActivity::class.java, intent).setup().get()
        await { activity.isFinishing.takeIf { it } }
        assertNull(UserDao.getUser())
    }
}
