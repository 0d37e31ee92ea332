package lenovo.thinkplus.watch.health.view.app

import android.app.Activity
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AppConfig
import lenovo.thinkplus.watch.health.view.user.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : LocalBackendTest() {

    /** Nobody is signed in (the user is kept in a static field across tests) */
    @Before
    fun signedOut() = UserDao.saveUser(null)

    private fun privacyAnswer(resultCode: Int): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val privacy = shadowOf(splash).nextStartedActivityForResult
        assertEquals(PrivacyPermissionActivity::class.java.name, privacy.intent.component!!.className)
        shadowOf(splash).receiveResult(privacy.intent, resultCode, null)
        return splash
    }

    /** Refusing the privacy consent closes the app */
    @Test
    fun refusedConsentCloses() {
        val splash = privacyAnswer(Activity.RESULT_CANCELED)
        assertTrue(splash.isFinishing)
        assertEquals(false, AppConfigManager.getConfig().isAgreePrivacy)
    }

    /** Given consent is stored and leads, with nobody signed in, to the login screen */
    @Test
    fun givenConsentIsStoredAndLeadsToLogin() {
        val splash = privacyAnswer(Activity.RESULT_OK)
        assertTrue(AppConfigManager.getConfig().isAgreePrivacy)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** With consent stored the privacy screen is skipped */
    @Test
    fun storedConsentSkipsPrivacy() {
        AppConfigManager.edit(AppConfig(isAgreePrivacy = true))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
