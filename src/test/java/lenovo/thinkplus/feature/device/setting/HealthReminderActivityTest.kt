/*
 * Checks that switching on the drink reminder sends the watch all three reminder switches and
 * stores the change. The activity is started with a DeviceSettingModel for the watch's mac as the
 * "deviceSettingModel" extra, so the switches start from that model's values. After tapping
 * sw_drink and draining the looper, the watch's 0x0112 setting must hold three bytes.
 * DeviceSettingDao must also report drinkRemind as true for that mac.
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
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.feature.device.R
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HealthReminderActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A reminder switched on is kept and all three reminder switches are sent to the watch */
    @Test
    fun switchedReminderIsKeptAndReachesWatch() {
        val watch = WatchLink.connect()
        // A fresh model built from the mac alone; the expected bytes show that tapping drink
        // leaves the other two reminders off.
        val intent = Intent(RuntimeEnvironment.getApplication(), HealthReminderActivity::class.java)
            .putExtra("deviceSettingModel", DeviceSettingModel(watch.mac))
        val activity = Robolectric.buildActivity(HealthReminderActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.sw_drink).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // sedentary off, drink on, heart rate off
        assertArrayEquals(byteArrayOf(0, 1, 0), watch.settings[0x0112])
        // Read back by mac, so the change must have been saved under the same mac the intent
        // carried.
        assertTrue(DeviceSettingDao.getDeviceSettingModel(watch.mac)!!.drinkRemind)
    }
}
