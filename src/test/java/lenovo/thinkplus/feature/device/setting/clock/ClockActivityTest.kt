/*
 * Checks that an alarm added on the detail screen is stored and sent to the watch along with the
 * whole alarm list. The watch is installed, saved in DeviceInfoDao under its mac and connected.
 * Tapping the clock screen's title bar menu records a start-for-result for the detail screen. The
 * test builds the detail screen from that same intent, sets it to 07:30 on the first repeat day
 * and saves through its own title bar menu. The detail's result intent is handed back to the clock
 * screen. The test then polls the main looper until the watch's 0x0110 setting appears and checks
 * it and the stored clockJson.
 */
package lenovo.thinkplus.feature.device.setting.clock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceInfoModel
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ClockActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An alarm added on the detail screen is kept for the watch and the whole alarm list is sent to it */
    @Test
    fun addedAlarmIsKeptAndReachesWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        // Saved before connecting, so a DeviceInfoModel record for this mac exists when the
        // screens open.
        DeviceInfoDao.save(DeviceInfoModel().apply { mac = watch.mac })
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val clock = Robolectric.buildActivity(ClockActivity::class.java).setup().get()
        clock.findViewById<android.view.View>(R.id.title_bar_menu).performClick()
        // The intent is kept to build the detail screen and later to match its result to this
        // request.
        val detailIntent = shadowOf(clock).nextStartedActivityForResult.intent

        val detail = Robolectric.buildActivity(ClockDetailActivity::class.java, detailIntent).setup().get()
        // The TimePicker's hour and minute setters choose 07:30 directly, without any dialog.
        detail.findViewById<TimePicker>(R.id.time_picker).apply { hour = 7; minute = 30 }
        val days = detail.findViewById<RecyclerView>(R.id.rv_repeat)
        days.measure(0, 0)
        // Laid out so the repeat day rows have view holders that can be tapped.
        days.layout(0, 0, 1000, 2000)
        days.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Monday
        detail.findViewById<android.view.View>(R.id.title_bar_menu).performClick()
        // Activities built separately are not linked, so the result is delivered by hand;
        // resultIntent is null if the detail screen set no data, and an empty Intent is passed
        // then.
        shadowOf(clock).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).resultIntent ?: Intent())

        // earlier tests of the run leave screens listening to the watch, which slow the main looper
        val end = System.currentTimeMillis() + 30_000
        // Polls every 20 ms, draining the main looper each time, for at most 30 seconds; the
        // assertion below then shows whether the setting arrived.
        while (watch.settings[0x0110] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // count 1; 07:30, Monday (bit 0), on
        assertArrayEquals(byteArrayOf(1, 7, 30, 1, 1), watch.settings[0x0110])
        // Looks for "hour":7 in the stored JSON, so the check fails if the stored alarm's hour
        // differs.
        assertTrue(DeviceSettingDao.getDeviceSettingModel(watch.mac)!!.clockJson!!.contains("\"hour\":7"))
    }
}
