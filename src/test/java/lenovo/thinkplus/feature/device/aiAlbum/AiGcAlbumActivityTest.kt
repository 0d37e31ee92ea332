package lenovo.thinkplus.feature.device.aiAlbum

import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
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
class AiGcAlbumActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opening the album asks the watch how many album photos it holds and shows it */
    @Test
    fun albumCapacityIsAskedFromWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        watch.aiAlbumMax = 9
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()

        val controller = Robolectric.buildActivity(AiGcAlbumActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_album_max_size, 9),
            controller.get().findViewById<TextView>(R.id.tv_max_size).text.toString())
    }
}
