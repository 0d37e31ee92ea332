/*
 * Checks the returning-user start. With consent and a profile stored, splash's next activity is
 * MainActivity. The main screen built from that intent must hold exactly one TabLayout with four
 * tabs, labelled in a fixed order.
 */
package lenovo.thinkplus.watch.health.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AppConfig
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.app.SplashActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AccountTest() {

    /** A returning user (consent and profile stored) goes from the start straight to the main screen, with its four tabs */
    @Test
    fun storedUserStartsOnFourTabs() {
        ARouter.init(RuntimeEnvironment.getApplication())
        // Sets up the shared object-storage server before any app code builds its client.
        LocalOss.url()
        AppConfigManager.edit(AppConfig(isAgreePrivacy = true))
        registered("13900000021", "abc12345")
        logIn("13900000021", "abc12345")
        UserDao.editUser(UserDao.getUser()!!.also { it.info = 3 })
        // setup runs splash through create, start and resume, so its started intent is already
        // recorded.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The TabLayout must be a direct child of the layout root; single fails if there is none
        // or more than one.
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TabLayout>().single()
        assertEquals(4, tabs.tabCount)
        // Compares the tab labels, in order, with these four strings. Each tab's label is the
        // first non-empty text in its view, so it must come before any other text there.
        assertEquals(
            listOf(R.string.main_shouye, R.string.main_yundong, R.string.tip_21_0113_1, R.string.main_wode).map { main.getString(it) },
            (0 until 4).map { texts(tabs.getTabAt(it)!!.view).first() }
        )
    }

    /**
     * Depth-first list of non-empty TextView texts; views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
