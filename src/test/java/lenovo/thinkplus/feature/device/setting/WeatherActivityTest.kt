package lenovo.thinkplus.feature.device.setting

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.Intent
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.feature.device.R
import org.junit.Assert.assertFalse

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WeatherActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Switching weather off (it is on at first) is kept and told to the watch */
    @Test
    fun weatherSwitchedOffIsKeptAndReachesWatch() {
        val watch = WatchLink.connect()
        val intent = Intent(RuntimeEnvironment.getApplication(), WeatherActivity::class.java).putExtra("mac", watch.mac)
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.sw_weather).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals(byteArrayOf(0), watch.settings[0x0802])
        assertFalse(DeviceSettingDao.getDeviceSettingModel(watch.mac)!!.weatherSwitch)
    }
}
