package lenovo.thinkplus.feature.device.appmarket.activity

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppMarketInfoActivityTest : LocalBackendTest() {

    /** A game (found in the kind-2 list) older on the watch than in the market shows as updatable */
    @Test
    fun gameOlderOnTheWatchShowsUpdate() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        val watch = WatchLink.install()
        // The watch holds snake at 1.0.0 while the market offers 1.1.0, which should read as an
        // update.
        watch.apps += "com.watch.snake|1.0.0"
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        server.put("appMarketCategories", listOf(
            mapOf("kind" to 1, "labelId" to 3, "labelName" to "Tools", "apps" to listOf(mapOf("id" to 5, "name" to "Timer", "packageName" to "com.watch.timer", "version" to "1.0.0"))),
            mapOf("kind" to 2, "labelId" to 9, "labelName" to "Games", "apps" to listOf(mapOf("id" to 12, "name" to "Snake", "packageName" to "com.watch.snake", "version" to "1.1.0")))))

        // The extra is a Long, 12L, and matches the id of the Games entry.
        val intent = Intent(app, AppMarketInfoActivity::class.java).putExtra("appId", 12L)
        val activity = Robolectric.buildActivity(AppMarketInfoActivity::class.java, intent).setup().get()
        // An empty name means the detail has not loaded yet, so await keeps polling until text
        // appears.
        await { activity.mBinding.tvAppName.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Snake", activity.mBinding.tvAppName.text.toString())
        // The lambda returns null until the label reads exactly "Update available", so this waits
        // for that state and does not fail on an earlier one.
        assertEquals("Update available", await { activity.mBinding.tvAppState.text.toString().takeIf { it == "Update available" } })

        // The test disconnects inline because this class has no @After.
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
