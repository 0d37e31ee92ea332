package lenovo.thinkplus.watch.health.view

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AppConfig
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.Seen.assertRow
import lenovo.thinkplus.watch.health.view.Seen.texts
import lenovo.thinkplus.watch.health.view.app.SplashActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's tabs, as a returning signed-in user sees them: each figure with its label, each row with its caption */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class MainTabsTest : AccountTest() {

    /** AppConfigManager keeps the consent in memory, which outlives this test's preferences */
    @After
    fun forgetConsent() = AppConfigManager.edit(AppConfig())

    private fun onTab(tab: Int): MainActivity {
        ARouter.init(RuntimeEnvironment.getApplication())
        LocalOss.url()
        AppConfigManager.edit(AppConfig(isAgreePrivacy = true))
        registered("13900000041", "abc12345")
        logIn("13900000041", "abc12345")
        UserDao.editUser(UserDao.getUser()!!.also { it.info = 3 })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.findViewById<ViewPager2>(R.id.view_page).setCurrentItem(tab, false)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun bounds(v: View) = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The home tab refreshes the cards it shows: the refresh layout wraps them, and the library's empty-content message is gone */
    @Test
    fun homeRefreshWrapsCards() {
        val main = onTab(0)
        val cards = main.findViewById<View>(R.id.rv_data)
        assertTrue(cards.isShown && cards.height > 0)
        var parent = cards.parent
        while (parent != null && (parent as View).id != R.id.refresh_layout) parent = parent.parent
        assertTrue(parent != null)
        assertFalse(texts(main.window.decorView).any { it.contains("SmartRefreshLayout") })
    }

    /** The sport tab's distance and its unit sit side by side, and the start button carries its word */
    @Test
    fun sportDistanceUnitAndStart() {
        val main = onTab(1)
        val value = bounds(main.findViewById(R.id.tv_sport_value))
        val unit = main.findViewById<View>(R.id.tv_sport_unit)
        assertEquals(main.getString(R.string.unit_gongli), texts(unit).single())
        assertFalse(Rect.intersects(value, bounds(unit)))
        val go = main.findViewById<ImageView>(R.id.ivGO)
        assertTrue(go.hasOnClickListeners())
        assertRow(go.parent as View, main.getString(R.string.tip_21_0519_27))
    }

    /** With no watch bound the device tab labels its figures and shows the rows its click listener handles */
    @Test
    fun deviceFiguresLabelledAndRows() {
        val main = onTab(2)
        assertEquals(
            listOf("0", main.getString(R.string.step), "0", main.getString(R.string.sport_info_calorie), "0.00", main.getString(R.string.device_distance)),
            texts(main.findViewById(R.id.llUserData))
        )
        assertRow(main.findViewById(R.id.device_update_layout), main.getString(R.string.device_update_title))
        assertRow(main.findViewById(R.id.device_reset_layout), main.getString(R.string.other_setting_reset))
        assertRow(main.findViewById(R.id.fl_more), main.getString(R.string.tip_21_0125_02))
    }

    /** The Me tab's goal figures each carry their label */
    @Test
    fun meGoalsLabelled() {
        val main = onTab(3)
        val user = UserDao.getUser()!!
        assertEquals(
            listOf(user.goalNum.toString(), main.getString(R.string.step), user.goalActiveKcal.toString(), main.getString(R.string.unit_kcal),
                user.goalExerciseTime.toString(), main.getString(R.string.min), user.goalExerciseCount.toString(), main.getString(R.string.tip_21_0721_04)),
            texts(main.findViewById(R.id.cl_target))
        )
    }
}
