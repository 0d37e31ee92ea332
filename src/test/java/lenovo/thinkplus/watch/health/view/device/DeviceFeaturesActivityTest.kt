package lenovo.thinkplus.watch.health.view.device

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.view.Seen.assertRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceFeaturesActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With the watch connected, each feature it supports is a row with its name, big enough to tap */
    @Test
    fun featuresAreRowsWithNames() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        val watch = WatchLink.install()
        DeviceDao.addDevice(listOf(DeviceModel().apply { mac = watch.mac; name = watch.name; supportList = mutableListOf(17, 210) }))
        DeviceDao.saveLastDeviceMac(watch.mac)
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(DeviceFeaturesActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.features_rv)
        assertEquals(2, list.childCount)
        assertRow(list.getChildAt(0), page.getString(R.string.device_yaoyaopaizhao))
        assertRow(list.getChildAt(1), page.getString(R.string.string_one_trans))
    }
}
