/*
 * Checks that a confirmed factory reset clears the watch's settings. The watch is connected and
 * given one setting, 0x0103, so the final empty check can only pass if the reset reached it.
 * Tapping tv_reset shows a dialog. The test presses the latest AlertDialog's positive button and
 * drains the looper before checking.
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
import android.app.AlertDialog
import lenovo.thinkplus.feature.device.R
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceOtherSettingActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A confirmed factory reset reaches the watch, which then forgets its settings */
    @Test
    fun confirmedResetReachesWatch() {
        val watch = WatchLink.connect()
        // Without this entry settings could already be empty, and the check would pass with no
        // reset.
        watch.settings[0x0103] = byteArrayOf(83)
        val activity = Robolectric.buildActivity(DeviceOtherSettingActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.tv_reset).performClick()
        // getLatestAlertDialog returns the dialog that tv_reset just opened, and its positive
        // button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(watch.settings.isEmpty())
    }
}
