/*
 * Checks the weather screen's switch against a connected watch, with LocalBackendTest supplying a
 * server for weather data. Both tests start WeatherActivity with the watch's mac as "mac". The
 * first test taps sw_weather once and expects the watch's 0x0802 setting to be 0 and the stored
 * weatherSwitch to be false. The second puts two weather entries on the server and gives the GPS
 * provider a last known position. It then taps the switch twice, off and then on, and waits until
 * the watch's 0x0801 setting holds the weather for that position.
 */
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
import android.location.Location
import android.location.LocationManager
import lenovo.thinkplus.common.network.LocalBackendTest

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WeatherActivityTest : LocalBackendTest() {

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

    /** Switched back on, the watch gets the weather the service gives for the phone's position */
    @Test
    fun weatherAtThePhonesPositionReachesWatch() {
        // Builds one server entry with low as temp minus 3, high as temp plus 3 and humidity 60;
        // for example temp 12 gives low 9 and high 15.
        fun weather(lat: Double, lng: Double, code: Int, temp: Int) =
            mapOf("lat" to lat, "lng" to lng, "code" to code, "temp" to temp, "low" to temp - 3, "high" to temp + 3, "humidity" to 60)
        // The second entry, at 31.2 and 121.5, is the one nearer the phone position of 31.3 and
        // 121.4 set below; the first is at 39.9 and 116.4.
        server.put("weather", listOf(weather(39.9, 116.4, 3, 2), weather(31.2, 121.5, 1, 12)))
        val watch = WatchLink.connect()
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // The provider is enabled and given a last location, so a position is available when the
        // screen asks for one.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.3; longitude = 121.4; time = 1 })
        val intent = Intent(RuntimeEnvironment.getApplication(), WeatherActivity::class.java).putExtra("mac", watch.mac)
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.sw_weather).performClick()
        // The first tap turns the switch off from its starting state, and the second turns it back
        // on, which leads to the weather being sent.
        activity.findViewById<android.view.View>(R.id.sw_weather).performClick()

        // The values 1, 12, 9, 15 and 60 in the expected bytes are the second entry's code, temp,
        // low, high and humidity; await waits until the watch holds setting 0x0801.
        assertArrayEquals(byteArrayOf(1, 0, 12, 0, 9, 0, 15, 60), await { watch.settings[0x0801] })
    }
}
