/*
 * Checks that the memo transfer screen saves a memo the watch pushes while the screen is open. The
 * watch is installed and connected first. The activity is built before the push, so the push
 * happens while the screen is open. await from the LocalBackendTest base waits for MemorandumMgr
 * to list an entry, and then the test checks the stored file's bytes and that the activity is
 * finishing. The test disconnects at its own end rather than in an @After method.
 */
package lenovo.thinkplus.feature.device.memorandum

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlin.random.Random
import lenovo.thinkplus.common.network.LocalBackendTest
import lenovo.thinkplus.common.storage.memorandum.MemorandumMgr
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemorandumTransActivityTest : LocalBackendTest() {

    /** A voice memo the watch pushes is received and kept in the memo list, and the screen closes */
    @Test
    fun receivedMemoIsSaved() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        // Seeded with 9, so the 3000 memo bytes are the same on every run.
        val memo = Random(9).nextBytes(3000)

        val activity = Robolectric.buildActivity(MemorandumTransActivity::class.java).setup().get()
        watch.pushFile("memo1.opus", "voice_memo", memo)
        // firstOrNull gives null until a memo is saved, so await keeps trying until the list has
        // an entry.
        val saved = await { MemorandumMgr.getList().firstOrNull() }
        assertArrayEquals(memo, File(saved.path).readBytes())
        assertTrue(activity.isFinishing)

        // Disconnect and drain the looper so the shared DeviceManager is not left connected for
        // later tests.
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
