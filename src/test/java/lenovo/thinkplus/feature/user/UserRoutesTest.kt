/*
 * Checks ARouter's route table. Each of three paths is navigated with the application context, and
 * the class of the activity started is compared with the expected screen.
 */
package lenovo.thinkplus.feature.user

import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.feature.user.medal.MedalActivity
import lenovo.thinkplus.feature.user.order.MyOrderActivity
import lenovo.thinkplus.watch.health.view.user.IntegrationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserRoutesTest {

    /** In the running app, a path of each user group opens its screen: medals, my orders, the points centre */
    @Test
    fun eachUserGroupOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // One path is taken from each user group, and each is paired with the activity it must
        // open.
        for ((path, screen) in listOf("/user/medal" to MedalActivity::class, "/userPage/order" to MyOrderActivity::class,
                "/weilife/myintegral" to IntegrationActivity::class)) {
            ARouter.getInstance().build(path).navigation(app)
            // The path is the assertion message, so a failure names the route that went wrong.
            // nextStartedActivity also removes the intent it returns, so each pass reads only its
            // own navigation.
            assertEquals(path, screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }
}
