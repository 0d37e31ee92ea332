package lenovo.thinkplus.watch.health.view

import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppPageRouteTest {

    /** In the running app, the path H5Activity hands the passport's code to opens the sign-in link screen */
    @Test
    fun lenovoAuthPathOpensTheSignInLink() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/appPage/lenovoAuth").navigation(app)
        assertEquals(LenovoAuthLinkActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
