/*
 * Records audio from a watch stub through the device service that the app binds, and checks what
 * reaches the callback and the disk. The test installs the bound services, initialises the device
 * service, connects the stub by its mac, then starts and stops a recording. Between steps it idles
 * the main looper so posted callbacks run.
 */
package lenovo.thinkplus.commponent.module.tts

import android.os.Looper
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordAudioUtilTest {

    @After
    fun tearDown() = ServiceManager.getDeviceService().disconnectDevice()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A recording from the watch goes through the device service the app binds: its audio lands in encode.pcm */
    @Test
    fun watchRecordingIsWrittenAndReported() {
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        val watch = WatchLink.install()
        ServiceManager.getDeviceService().scanAndConnectDevice(watch.mac)
        // The connection completes through work posted to the main looper, so idling is needed
        // before recording starts.
        idle()

        val results = mutableListOf<Pair<Int, Boolean?>>()
        RecordAudioUtil.startRecord(1, RuntimeEnvironment.getApplication(), BaseCallback { code, ok -> results += code to ok })
        idle()
        // The stub holds the type of the recording in progress: 1 after this start and -1 after
        // stop.
        assertEquals(1, watch.recording)
        RecordAudioUtil.stopRecord()
        idle()

        assertEquals(-1, watch.recording)
        // The callback fires once, with code 0 and true, and only after stop.
        assertEquals(listOf<Pair<Int, Boolean?>>(0 to true), results)
        // The file must hold exactly the bytes the stub sent.
        assertArrayEquals(watch.recordAudio, File("${AppPath.getVoicePath()}/record/encode.pcm").readBytes())
    }
}
