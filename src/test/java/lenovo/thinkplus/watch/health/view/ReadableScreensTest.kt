/*
 * Builds the main screen for a returning user, with an app update offered and one sport record
 * stored. It checks that the update dialog is as wide as the window and that the sport card's four
 * texts don't overlap. It then checks that the points-record screen lays out both server records
 * and that no order tab title is drawn in white.
 */
package lenovo.thinkplus.watch.health.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AppConfig
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.user.order.MyOrderActivity
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.Seen.texts
import lenovo.thinkplus.watch.health.view.app.SplashActivity
import lenovo.thinkplus.watch.health.view.dialog.AppUploadDialog
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.user.IntegrationRecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Screens that were hard to read, as a returning signed-in user sees them */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class ReadableScreensTest : AccountTest() {

    /** AppConfigManager keeps the consent in memory, which outlives this test's preferences */
    @After
    fun forgetConsent() = AppConfigManager.edit(AppConfig())

    /**
     * Window coordinates make rectangles from views in different parents comparable.
     */
    private fun bounds(v: View) = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The update dialog is as wide as the screen, the sport card's texts lie apart, both points records and the order tab titles show */
    @Test
    fun updateDialogSportCardPointsRecordsAndOrderTabsRead() {
        ARouter.init(RuntimeEnvironment.getApplication())
        LocalOss.url()
        AppConfigManager.edit(AppConfig(isAgreePrivacy = true))
        // The test offers version code 99999 and expects the app to show its update dialog for it.
        server.put("apk", listOf(mapOf("apkVersionCode" to 99999, "apkVersionName" to "9.9.9", "updateMessage" to "Faster sync", "forced" to 0)))
        registered("13900000071", "abc12345")
        logIn("13900000071", "abc12345")
        UserDao.editUser(UserDao.getUser()!!.also { it.info = 3 })
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid(UserDao.getUid())
        // The stored run started an hour ago, and the test expects its distance of 2220 to appear
        // on a card as 2.22.
        HiDataManager.saveSportData(SportData(type = 256, startTime = System.currentTimeMillis() / 1000 - 3600, duration = 1200, distance = 2220), true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val update = await { ShadowDialog.getShownDialogs().filterIsInstance<AppUploadDialog>().firstOrNull() }
        // The dialog's decor view must be as wide as the main window's.
        assertEquals(main.window.decorView.width, update.window!!.decorView.width)
        val cards = main.findViewById<RecyclerView>(R.id.rv_data)
        // Searches the cards laid out so far; the block yields null until one of them shows 2.22.
        val sport = await { (0 until cards.childCount).map { cards.getChildAt(it) }.firstOrNull { "2.22" in texts(it) } }
        assertTrue("the card is as tall as its content", sport.height < cards.height / 2)
        val parts = listOf(R.id.tv_title, R.id.tv_tip, R.id.tv_value1, R.id.tv_tip1).map { bounds(sport.findViewById(it)) }
        // Each part is compared only with the parts after it, so the four parts give six pairs,
        // each checked once.
        parts.forEachIndexed { i, a -> parts.drop(i + 1).forEach { b -> assertFalse("$a overlaps $b", Rect.intersects(a, b)) } }

        // The records are added on the server before the record screen opens, so the screen's
        // request can return both.
        server.accounts.getValue("13900000071").integralRecords.addAll(listOf(mapOf("taskName" to "Sign in", "appTime" to 1_700_000_000L, "taskScore" to 5),
            mapOf("taskName" to "Bind a watch", "appTime" to 1_700_090_000L, "taskScore" to 10)))
        val records = Robolectric.buildActivity(IntegrationRecordActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        await { records.adapter!!.itemCount.takeIf { it == 2 } }
        // Runs pending layout work once the adapter reports two items.
        shadowOf(Looper.getMainLooper()).idle()
        // the list lays out only the rows that are on screen
        assertEquals(2, records.childCount)
        // The second row's bottom lying within the list's height means both rows fit on screen.
        assertTrue(records.getChildAt(1).bottom <= records.height)

        val tabs = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get().findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout)
        // The title text is the failure message, so a white title is named in the failure.
        for (i in 0 until tabs.tabCount) assertNotEquals(tabs.getTitleView(i).text.toString(), Color.WHITE, tabs.getTitleView(i).currentTextColor)
    }
}
