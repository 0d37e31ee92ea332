/*
 * Checks the settings screens as a user sees them, using Seen.assertRow to require that each row
 * is shown, at least 40dp in both directions, and carries its caption. One test signs in and walks
 * the settings page and its protocol, privacy, temperature-unit and ad sub-pages, then taps the
 * unit row. The other seeds a file in the image cache and drives clean-cache until its done toast
 * appears. Both tests run on MyApp with an account created through AccountTest.
 */
package lenovo.thinkplus.watch.health.view.app.setting

import android.app.Activity
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.Seen.assertRow
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.user.AdSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class SettingScreensTest : AccountTest() {

    /**
     * Idles the main looper first, so work queued by sign-in or an earlier page has run before the
     * next page is built; earlier pages are left open, none is finished.
     */
    private fun <T : Activity> open(cls: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(cls).setup().get()
    }

    /** The settings page and its sub-pages show every row their code handles, each with its caption; a tap on one opens its page */
    @Test
    fun plainRowsShowTheirCaptions() {
        ARouter.init(RuntimeEnvironment.getApplication())
        registered("13900000051", "abc12345")
        logIn("13900000051", "abc12345")
        val setting = open(SettingActivity::class.java)
        // Each row id is paired with the string its caption must show; a view missing from the
        // layout makes the row check fail.
        mapOf(
            R.id.llSafe to R.string.setting_safe, R.id.llUnit to R.string.setting_unit, R.id.llProtocol to R.string.setting_protocol,
            R.id.llClean to R.string.setting_clean, R.id.ll_cancellation to R.string.tip_21_0831_11, R.id.cl_logout to R.string.safe_tuichudenglu
        ).forEach { (id, caption) -> assertRow(setting.findViewById(id), setting.getString(caption)) }
        // Only the unit row is tapped; the other rows are checked only for how they look.
        setting.findViewById<android.view.View>(R.id.llUnit).performClick()
        assertEquals(UnitActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        val protocol = open(ProtocolActivity::class.java)
        assertRow(protocol.findViewById(R.id.tv_user), protocol.getString(R.string.protocol_yonghuxieyi))
        assertRow(protocol.findViewById(R.id.tvPrivacy), protocol.getString(R.string.protocol_yinsizhengce))
        val privacy = open(PrivacyActivity::class.java)
        // zip pairs ids and captions by position and silently drops any surplus, so both lists
        // must keep the same length and order.
        listOf(R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4).zip(
            listOf(R.string.privacy_item1, R.string.privacy_item2, R.string.privacy_item3, R.string.privacy_item4)
        ).forEach { (id, caption) -> assertRow(privacy.findViewById(id), privacy.getString(caption)) }
        val temperature = open(TemperatureUnitActivity::class.java)
        assertRow(temperature.findViewById(R.id.ll_temperature), temperature.getString(R.string.setting_temperature))
        val ad = open(AdSetActivity::class.java)
        assertRow(ad.findViewById(R.id.switch_ad), ad.getString(R.string.ad_set_switch))
    }

    /** Clean cache keeps its loading dialog up while the caches are deleted, then closes it and says so */
    @Test
    fun cleanCacheShowsLoadingUntilTheCachesAreGone() {
        registered("13900000052", "abc12345")
        logIn("13900000052", "abc12345")
        // A 64-byte file in the image cache gives clean-cache a target whose removal can be
        // checked.
        val cached = File(AppPath.getAppImageCache(), "banner.jpg").apply { writeBytes(ByteArray(64)) }
        val setting = open(SettingActivity::class.java)
        setting.findViewById<android.view.View>(R.id.llClean).performClick()
        // The loading dialog must be up straight after the tap, before the looper has let any of
        // the cleaning run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val done = setting.getString(R.string.setting_qingliwancheng)
        // The clean finishes asynchronously, so the loop sleeps and idles until the done toast
        // shows or 10 seconds pass; on a timeout the assertion below reports the last toast.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() != done && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast())
        // A single check requires both that the cached file is gone and that the dialog is closed.
        assertFalse(cached.exists() || ShadowDialog.getLatestDialog().isShowing)
    }
}
