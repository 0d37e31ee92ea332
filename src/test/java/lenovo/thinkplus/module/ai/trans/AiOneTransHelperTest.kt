/*
 * Pushes the watch's translation-key frames over WatchLink and checks that AiOneTransHelper starts
 * and stops a device recording in answer. Setup follows a fixed order before any frame is sent:
 * record-audio permission is granted, bound services are installed, the device service is
 * initialised, and the connection is made and idled. tearDown disconnects so the next test starts
 * unconnected.
 */
package lenovo.thinkplus.module.ai.trans

import android.Manifest
import android.os.Looper
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiOneTransHelperTest {

    @After
    fun tearDown() = ServiceManager.getDeviceService().disconnectDevice()

    /**
     * Runs every task queued on Robolectric's paused main looper. The test calls it after each
     * step so posted work has finished before it asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The watch's one-translation key starts a device recording of type 6 and its stop ends it */
    @Test
    fun watchStartsAndStopsATranslationRecording() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        val watch = WatchLink.install()
        ServiceManager.getDeviceService().scanAndConnectDevice(watch.mac)
        idle()

        // EA, length 6, 00, group 06, cmd 05: type 6, state 0 (start), max 100 bytes
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 6, 0, 0x06, 0x05, 6, 0, 100))
        idle()
        assertEquals(6, watch.recording)
        assertTrue(AiOneTransHelper.isRecording())

        // Only the state byte differs from the start frame above.
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 6, 0, 0x06, 0x05, 6, 1, 100))
        idle()
        // watch.recording reads -1 once no recording is running on the watch.
        assertEquals(-1, watch.recording)
        assertTrue(!AiOneTransHelper.isRecording())
    }
}
