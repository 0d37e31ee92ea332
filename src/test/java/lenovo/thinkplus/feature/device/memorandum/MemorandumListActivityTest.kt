/*
 * Checks the memo list screen against a watch that already holds two memo files. The test sets up
 * the app utilities and the router, installs the watch through WatchLink, fills its memos map and
 * connects it through DeviceManager. It drains the main looper before and after building the
 * activity. It then checks three places the memos must reach: the watch's map is emptied,
 * MemorandumMgr keeps each memo under its name without the extension and with the same bytes, and
 * the RecyclerView's adapter has two rows. tearDown disconnects after each test so the shared
 * DeviceManager instance is not left connected for later tests.
 */
package lenovo.thinkplus.feature.device.memorandum

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.storage.memorandum.MemorandumMgr
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
class MemorandumListActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        // Idling runs whatever the disconnect left queued on the main looper before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opening the list takes every memo off the watch, keeps it and lists it */
    @Test
    fun watchMemosAreSyncedIntoTheList() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        // The first memo is 5000 bytes counting up and wrapping through Byte, so the later
        // byte-for-byte check catches reordering or truncation; the second is 300 bytes of 7.
        watch.memos["shopping.mp3"] = ByteArray(5000) { it.toByte() }
        watch.memos["call_back.mp3"] = ByteArray(300) { 7 }
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        // Idle so the connection work queued on the main looper completes before the screen opens.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(MemorandumListActivity::class.java).setup().get()
        // Idle again so the sync the screen starts has finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(watch.memos.isEmpty())
        // Keyed by generateName, and the expected keys show the ".mp3" extension removed:
        // "shopping.mp3" is kept as "shopping".
        val kept = MemorandumMgr.getList().associateBy { it.generateName }
        assertEquals(setOf("shopping", "call_back"), kept.keys)
        // Reads the stored file back from the kept path and compares it with the same generated
        // 5000 bytes.
        assertArrayEquals(ByteArray(5000) { it.toByte() }, File(kept.getValue("shopping").path).readBytes())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_memo).adapter!!.itemCount)
    }
}
