/*
 * Checks that the camera screen puts the watch in camera mode and counts shutter presses from it.
 * WatchLink.connect gives a connected watch. After the activity opens and the looper drains, the
 * watch's 0x0A01 setting must hold the single byte 1. pressShutter then sends one press, and after
 * another drain the tv_state text must read "Photos taken: 1".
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
import android.widget.TextView
import lenovo.thinkplus.feature.device.R

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CameraActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** While the screen is open the watch is in camera mode, and each shutter press on it takes a photo */
    @Test
    fun watchShutterTakesPhoto() {
        val watch = WatchLink.connect()
        // Built only after the watch is connected, so the screen finds a connected watch when it
        // opens.
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(byteArrayOf(1), watch.settings[0x0A01])

        watch.pressShutter()
        // Drain so the press the watch sends is handled before the text is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The count on screen comes from the single press above.
        assertEquals("Photos taken: 1", activity.findViewById<TextView>(R.id.tv_state).text.toString())
    }
}
