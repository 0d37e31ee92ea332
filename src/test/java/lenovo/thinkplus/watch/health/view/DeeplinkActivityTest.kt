/*
 * Signs a user in, then checks both halves of an app link. The package manager must map the https
 * link to DeeplinkActivity, and that activity, once started with the link, must forward to
 * MainActivity and finish.
 */
package lenovo.thinkplus.watch.health.view

import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest : AccountTest() {

    /** A link to the app's /main resolves to DeeplinkActivity, which opens the main screen for a signed-in user */
    @Test
    fun theMainLinkLandsOnTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.init(app)
        registered("13900000051", "abc12345")
        logIn("13900000051", "abc12345")
        // VIEW with the BROWSABLE category is the form a browser sends, so resolution goes through
        // the manifest's intent filters as it would for a tapped link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/main")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(DeeplinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup().get()
        // setup runs create, start and resume, so the forward has already happened when finishing
        // is checked.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
