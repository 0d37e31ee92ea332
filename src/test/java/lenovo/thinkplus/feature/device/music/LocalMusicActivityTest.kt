/*
 * Checks the local music screen against a watch and a server song list. Before each test,
 * connectWatch installs and connects the watch and puts one song, id 7, in the server's
 * "localMusic" list; disconnect undoes the connection after each test. rows waits for the adapter
 * to fill, then measures and lays out the RecyclerView at 1080 by 1920 so row views exist. One
 * test writes the song file into the download folder, taps the row's state view, and checks the
 * watch's file, its 0x1802 setting and the row's upload flag. The other puts the file on the watch
 * first and waits for the row to show it as uploaded.
 */
package lenovo.thinkplus.feature.device.music

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlin.random.Random
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalMusicActivityTest : LocalBackendTest() {

    /**
     * Set anew in connectWatch before each test; it is lateinit because WatchLink.install has to
     * run first.
     */
    private lateinit var watch: StandInWatch

    @Before
    fun connectWatch() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        // The id 7 matches the file names the tests use: "7.mp3" in the download folder and
        // "music/7.mp3" on the watch.
        server.put("localMusic", listOf(mapOf("id" to 7, "name" to "Rain", "fileSize" to 300, "fileUrl" to "music/rain.mp3")))
    }

    @After
    fun disconnect() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(activity: LocalMusicActivity): RecyclerView {
        val list = activity.mBinding.rvLocalMusic
        // takeIf turns a zero count into null, so await waits until at least one row exists.
        await { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Without a measure and layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun tappedSongIsSentToTheWatchAndMarkedOnIt() {
        // Seeded with 3, so the 6000 song bytes are the same on every run.
        val song = Random(3).nextBytes(6000)
        // Written before the activity is built, so the file already exists when the screen opens.
        File(AppPath.getLocalMusicDownloadDir() + "7.mp3").writeBytes(song)
        val activity = Robolectric.buildActivity(LocalMusicActivity::class.java).setup().get()
        val list = rows(activity)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_lm_state).performClick()
        // Waits for the file to appear on the watch before comparing its bytes.
        await { watch.files["music/7.mp3"] }
        assertArrayEquals(song, watch.files["music/7.mp3"])
        // the watch is told the push ended well (state 1, code 0) and the row shows it is on the watch
        assertArrayEquals(byteArrayOf(1, 0), await { watch.settings[0x1802]?.takeIf { it[0] == 1.toByte() } })
        assertTrue((list.adapter as LocalMusicAdapter).data[0].upload)
    }

    @Test
    fun songsAlreadyOnTheWatchShowAsInstalled() {
        // Puts 2048 zero bytes at the song's watch path before the screen opens.
        watch.files["music/7.mp3"] = ByteArray(2048)
        val activity = Robolectric.buildActivity(LocalMusicActivity::class.java).setup().get()
        val adapter = rows(activity).adapter as LocalMusicAdapter
        // takeIf { it } gives null while upload is false, so the test finishes only once the first
        // row is marked as on the watch.
        await { adapter.data[0].upload.takeIf { it } }
    }
}
