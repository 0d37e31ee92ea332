package lenovo.thinkplus.feature.device.appmarket.activity

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.feature.device.appmarket.adpater.AppMarketAppAdapter
import lenovo.thinkplus.feature.device.appmarket.fragment.AppFragment
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppMarketActivityTest : LocalBackendTest() {

    @After
    fun disconnect() {
        DeviceManager.getInstance().disconnectDevice()
        // The disconnect posts work to the main looper, and idling runs it before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun marketListsTheServersAppsWithTheirStateOnTheWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        // Each watch app is written as "package|version".
        watch.apps += listOf("com.watch.weather|1.0.0", "com.watch.compass|2.1.0")
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        // The id is the package name's length, so "com.watch.timer" gets 15; this test never looks
        // an app up by id.
        fun app(pkg: String, version: String) = mapOf("id" to pkg.length, "name" to pkg, "packageName" to pkg, "version" to version)
        // Category kind 1, "Tools", holds one app that is newer in the market, one at the same
        // version and one the watch lacks; kind 2 holds one game.
        server.put("appMarketCategories", listOf(
            mapOf("kind" to 1, "labelId" to 3, "labelName" to "Tools", "apps" to listOf(
                app("com.watch.weather", "1.2.0"), app("com.watch.compass", "2.1.0"), app("com.watch.timer", "1.0.0"))),
            mapOf("kind" to 2, "labelId" to 9, "labelName" to "Games", "apps" to listOf(app("com.watch.snake", "1.0.0")))))

        val activity = Robolectric.buildActivity(AppMarketActivity::class.java).setup().visible().get()
        val fragment = await { activity.supportFragmentManager.fragments.filterIsInstance<AppFragment>().firstOrNull() }
        // The fragment's binding and the adapter can still be null right after the fragment is
        // attached, so both are polled.
        val adapter = await { fragment.mBinding?.rvApp?.adapter as AppMarketAppAdapter? }
        val tools = await { adapter.data.firstOrNull() }
        assertEquals("Tools", tools.labelName)
        // newer in the market: update (2); same version: installed (1); not on the watch: -1
        assertEquals(listOf(2, 1, -1), await { tools.apps.map { it.install }.takeIf { it[0] != 0 } })
    }
}
