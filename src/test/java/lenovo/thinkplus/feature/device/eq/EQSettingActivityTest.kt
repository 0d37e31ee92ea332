package lenovo.thinkplus.feature.device.eq

import android.os.Looper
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
class EQSettingActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        // Runs the main-looper tasks the disconnect posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A picked preset reaches the watch and stays checked when the page opens again */
    @Test
    fun pickedPresetReachesWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(EQSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_eq)
        list.measure(0, 0)
        // The 4000-pixel height lets rows up to at least position 2 get view holders.
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Runs the posted write so the watch holds the setting before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        // The preset at position 2 is sent as the single byte 2.
        assertArrayEquals(byteArrayOf(2), watch.settings[0x1D01])
        // A fresh activity can only show the choice if it was kept between screens.
        val again = Robolectric.buildActivity(EQSettingActivity::class.java).setup().get()
        val checked = again.findViewById<RecyclerView>(R.id.rv_eq).adapter as lenovo.thinkplus.feature.device.adapter.EQSettingAdapter
        // Of the first three presets, only the third is checked.
        assertArrayEquals(arrayOf(false, false, true), checked.data.take(3).map { it.check }.toTypedArray())
    }
}
