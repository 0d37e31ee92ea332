/*
 * Checks that picking and confirming a language sends it to the watch and stores it. The watch is
 * installed and connected. The language list is laid out 1000 by 4000, tall enough that the row at
 * position 2 has a view holder, and that row is tapped. Pressing the dialog's positive button
 * confirms the choice. After the looper drains, the watch must hold settings 0x0103 and 0x0104,
 * DeviceSettingDao must store language "1" for the mac, and tv1 must read "English".
 */
package lenovo.thinkplus.feature.device.setting

import android.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SetLanguageActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A language picked and confirmed is sent to the watch (command id, then setting id) and kept as its setting */
    @Test
    fun confirmedLanguageReachesWatchAndIsKept() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        // measure(0, 0) passes unspecified specs, so the list sizes to its content before the
        // fixed layout.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // Position 2 is the third row; the assertions below tie it to the stored value "1" and the
        // label "English".
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The row tap opens a confirmation dialog, and its positive button is pressed to accept
        // the choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals(byteArrayOf(83), watch.settings[0x0103])
        assertArrayEquals(byteArrayOf(1), watch.settings[0x0104])
        assertEquals("1", DeviceSettingDao.getDeviceSettingModel(watch.mac)!!.language)
        // tv1 shows the chosen language's name after the confirm.
        assertEquals("English", activity.findViewById<TextView>(R.id.tv1).text.toString())
    }
}
