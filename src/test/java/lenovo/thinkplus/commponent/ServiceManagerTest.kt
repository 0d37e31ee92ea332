package lenovo.thinkplus.commponent

import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.device.DeviceServiceImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServiceManagerTest {

    /** The getter returns the provider that the device module's route tables register for its path */
    @Test
    fun getterHandsBackTheRegisteredProvider() {
        ARouter.init(RuntimeEnvironment.getApplication())

        assertTrue(ServiceManager.getDeviceService() is DeviceServiceImpl)
    }
}
