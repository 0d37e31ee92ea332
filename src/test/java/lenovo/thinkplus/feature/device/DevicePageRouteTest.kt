package lenovo.thinkplus.feature.device

import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.commponent.api.DevicePageService
import lenovo.thinkplus.feature.device.update.DeviceUpdateActivity
import lenovo.thinkplus.feature.friend.activity.FriendHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevicePageRouteTest {

    private fun opened(path: String): String {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(path).navigation(app)
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    /** In the running app (routes loaded by MyApp), the device-home update path opens the firmware update screen */
    @Test
    fun updatePathOpensTheFirmwareUpdateScreen() {
        assertEquals(DeviceUpdateActivity::class.java.name, opened("/devicePage/update"))
    }

    /** The friend path of the integration tasks opens the friend home */
    @Test
    fun friendPathOpensTheFriendHome() {
        assertEquals(FriendHomeActivity::class.java.name, opened("/friend/home"))
    }

    /** The featuredevice providers table hands out the device-page provider */
    @Test
    fun devicePageProviderIsRegistered() {
        assertTrue(ARouter.getInstance().navigation(DevicePageService::class.java) is DevicePageServiceImpl)
    }
}
