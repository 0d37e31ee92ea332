package lenovo.thinkplus.feature.device.barrage

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BarrageSelectActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        // Runs the main-looper tasks the disconnect posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text reaches the watch in the picked colour */
    @Test
    fun textReachesWatchInPickedColour() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(BarrageSelectActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_barrage).setText("Hi")
        val colours = activity.findViewById<RecyclerView>(R.id.rv_color)
        // measure(0, 0) passes unspecified specs; the layout call then gives bounds, which lets
        // the RecyclerView create view holders.
        colours.measure(0, 0)
        colours.layout(0, 0, 1000, 400)
        // Without the layout above there would be no holder at position 1, and the !! would throw.
        colours.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.tv_send).performClick()
        // Runs the posted send so the watch has the setting before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected payload is three colour bytes for position 1, followed by the text's bytes.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0x3B, 0x30) + "Hi".toByteArray(), watch.settings[0x1E01])
    }
}
