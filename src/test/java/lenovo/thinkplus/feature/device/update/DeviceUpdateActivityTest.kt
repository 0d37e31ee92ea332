package lenovo.thinkplus.feature.device.update

import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import kotlin.random.Random
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceUpdateActivityTest : LocalBackendTest() {

    /** A newer firmware on the server is offered, and Update downloads it and pushes it to the watch */
    @Test
    fun newerFirmwareIsPushedToTheWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        val firmware = Random(5).nextBytes(5000)
        server.putFile("firmware/2.0.0.bin", firmware)
        server.put("firmware", listOf(mapOf("version" to "2.0.0", "url" to server.url() + "firmware/2.0.0.bin", "desc" to "fixes")))

        val activity = Robolectric.buildActivity(DeviceUpdateActivity::class.java).setup().get()
        val button = await { activity.mBinding.btnUpdate.takeIf { it.visibility == View.VISIBLE } }
        button.performClick()
        assertArrayEquals(firmware, await { watch.files["ota/2.0.0.bin"] })

        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
