package lenovo.thinkplus.watch.health.view

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AppConfig
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.sport.R as SportR
import lenovo.thinkplus.feature.sport.activity.SportActivity
import lenovo.thinkplus.feature.sport.activity.SportListActivity
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R as HealthR
import lenovo.thinkplus.watch.health.view.app.SplashActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivitySportTest : AccountTest() {

    /**
     * Controllers, not activities, are kept so tearDown can drive each one through the rest of its
     * lifecycle.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens a test opened are closed, so none of them answers the next test's watch */
    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        ServiceManager.getDeviceService().disconnectDevice()
    }

    private fun signedIn(phone: String) {
        ARouter.init(RuntimeEnvironment.getApplication())
        // The shared object-storage server must be set before app code first builds its client.
        LocalOss.url()
        AppConfigManager.edit(AppConfig(isAgreePrivacy = true))
        registered(phone, "abc12345")
        logIn(phone, "abc12345")
        UserDao.editUser(UserDao.getUser()!!.also { it.info = 3 })
        // Clears sport rows an earlier test left, so only this test's records count.
        DatabaseManager.instance.sportDao.deleteAllSport()
        HiDataManager.setUid(UserDao.getUid())
    }

    /** The app starts as a returning user's does: splash, then the main screen */
    private fun startMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Main is built from the intent splash started, so it gets whatever extras splash put on
        // it.
        screens += Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** A sport left running is offered at the next start; giving it up deletes it */
    @Test
    fun unfinishedSportIsOfferedAndGivenUp() {
        signedIn("13900000031")
        HiDataManager.saveSportData(SportData(type = 258, startTime = 1_700_000_000L), false)

        startMain()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = RuntimeEnvironment.getApplication().getString(HealthR.string.sport_uncomplete_tip)
        // single fails unless exactly one showing dialog has the unfinished-sport tip among its
        // texts.
        val dialog = ShadowDialog.getShownDialogs().single { it.isShowing && tip in texts(it.window!!.decorView) }
        dialog.findViewById<TextView>(R.id.tv_fail).performClick()

        var left: List<SportData>? = null
        HiDataManager.requestUncompletedData(BaseCallback { _, t -> left = t })
        // left is read right after the call, so the callback must run before
        // requestUncompletedData returns. If it does not, left stays null and the assert fails.
        assertEquals(emptyList<SportData>(), left)
    }

    /** The watch's sport start, while another screen is on top, opens the sport session; the watch is answered 2 */
    @Test
    fun watchSportRequestOpensSportActivity() {
        signedIn("13900000032")
        val watch = WatchLink.connect()
        startMain()
        screens += Robolectric.buildActivity(SportListActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities recorded so far, so the next read sees only what the watch's
        // request started.
        while (app.nextStartedActivity != null) continue

        // The same type is checked in the started intent's extras below.
        watch.startSport(258)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, watch.sportAnswer)
        val next = app.nextStartedActivity
        assertEquals(SportActivity::class.java.name, next.component!!.className)
        assertEquals(258, next.getIntExtra("type", 0))
        assertTrue(next.getBooleanExtra("param_2", false))
    }

    /** A run finished on the sport screen counts at once in the sport tab's total: it is uploaded before the tab is told */
    @Test
    @Config(application = MyApp::class)
    fun finishedPhoneSportCountsInTotal() {
        signedIn("13900000033")
        // Points the backend's object-storage address at the shared local server, so the finished
        // run's upload lands there.
        server.oss = LocalOss.url()
        val app = RuntimeEnvironment.getApplication()
        BoundServices.install()
        // The location permission and an enabled GPS provider let the sport screen receive the
        // simulated fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        startMain()
        // The sport tab's total view is captured before the sport screen opens and read again
        // after the finish.
        val value = screens.last().get().findViewById<TextView>(HealthR.id.tv_sport_value)

        val sport = Robolectric.buildActivity(SportActivity::class.java, Intent().putExtra("type", 256)).setup()
        screens += sport
        shadowOf(Looper.getMainLooper()).idle()
        // 0.001 degree of latitude apart: 111 m each step
        for (i in 0..2) {
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 39.9 + i * 0.001; longitude = 116.4
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // Advances the main looper's clock 30 s between fixes, so each fix comes later than
            // the last.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        }
        sport.get().findViewById<TextView>(SportR.id.tv_finish).performClick()

        // Three fixes make two steps of about 111 m, about 222 m in all, which the tab shows as
        // 0.22. The block yields null while the text is still 0.00.
        assertEquals("0.22", await { value.text.toString().takeIf { it != "0.00" } })
    }

    /**
     * Collects non-empty TextView texts depth first in child order; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
