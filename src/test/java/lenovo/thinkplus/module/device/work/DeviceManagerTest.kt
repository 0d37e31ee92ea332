/*
 * Exercises DeviceManager against a watch installed through WatchLink. It covers scanning and
 * connecting, a command answered back to listeners, and file pushes through FileTransferMgr,
 * including a corrupted block and a watch that stops answering. It also checks that a stream sent
 * by the watch is rebuilt into a file. One listener registered for every EventType in setUp
 * collects all events, and tearDown unregisters it and disconnects. Device work is delivered on
 * the paused main looper, so each step is followed by idle().
 */
package lenovo.thinkplus.module.device.work

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.device.ScanDevice
import lenovo.thinkplus.module.ble.BleWatchServiceImpl
import lenovo.thinkplus.module.device.work.fileTrans.FileTransferMgr
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceManagerTest {

    private lateinit var watch: StandInWatch
    /**
     * A getter rather than a stored value, so each use reads the current singleton.
     */
    private val manager get() = DeviceManager.getInstance()
    /**
     * Each entry holds event type, code and payload as the listener got them. JUnit makes a fresh
     * list for each test instance.
     */
    private val events = mutableListOf<Triple<EventType, Int, Any?>>()
    private val listener = OnEventListener { type, code, data -> events += Triple(type, code, data) }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        watch = WatchLink.install()
        // Registering one listener for every type lets each test filter events by type afterwards.
        EventType.values().forEach { manager.registerListener(it, listener) }
    }

    @After
    fun tearDown() {
        manager.unregisterListener(listener)
        manager.disconnectDevice()
        // Drains the queued disconnect work before the next test's setUp runs.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Connects straight to the known mac without a scan, then idles until the connection settles.
     */
    private fun connect() {
        manager.scanAndConnectDevice(watch.mac)
        idle()
    }

    @Test
    fun scanFindsWatchAndConnectingReachesConnected() {
        manager.scanDevice(listOf("Lenovo"))
        idle()
        // TYPE_DEVICE_SCAN with code 0 is the event carrying a ScanDevice. single() fails if the
        // watch is reported twice or not at all.
        val found = events.single { it.first == EventType.TYPE_DEVICE_SCAN && it.second == 0 }.third as ScanDevice
        assertEquals(watch.mac, found.mac)

        manager.connectDevice(found.mac)
        idle()
        assertEquals(DeviceState.STATE_CONNECTED, manager.deviceState)
        assertTrue(events.any { it.first == EventType.TYPE_DEVICE_STATE && it.second == DeviceState.STATE_CONNECTED })
    }

    @Test
    fun watchAnswersCommandToListener() {
        connect()
        // The query is built by BleWatchServiceImpl and sent raw. The 2 passed in comes back as
        // the event code, with the watch's free kilobytes as the payload.
        manager.sendData(BleWatchServiceImpl().getAvailableMemory(2))
        idle()
        val answer = events.single { it.first == EventType.TYPE_AVAILABLE_MEMORY }
        assertEquals(2, answer.second)
        assertEquals(watch.freeKb, answer.third)
    }

    @Test
    fun pushedFileArrivesWholeAndCorruptBlockFails() {
        connect()
        // A seeded Random gives the same 10000 bytes on every run.
        val content = Random(1).nextBytes(10000)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "song.mp3").apply { writeBytes(content) }
        val codes = mutableListOf<Int>()
        val callback = BaseCallback<Int> { code, _ -> codes += code }

        FileTransferMgr.startPushFile(file.path, "music", callback)
        idle()
        // Code 2 is the one seen after a completed push. The watch must hold the bytes under the
        // folder passed in, followed by the file name.
        assertTrue(2 in codes)
        assertArrayEquals(content, watch.files["music/song.mp3"])

        // Codes are cleared so the second push is judged on its own. corruptNextBlock spoils one
        // block on the watch's side, and -1 without 2 is the expected outcome.
        codes.clear()
        watch.corruptNextBlock = true
        FileTransferMgr.startPushFile(file.path, "music", callback)
        idle()
        assertTrue(-1 in codes && 2 !in codes)
    }

    /** A watch that stops answering blocks ends the push at the block timeout, and no transfer is left running */
    @Test
    fun pushTheWatchStopsAnsweringTimesOut() {
        connect()
        val answer = watch.notifier
        // Wraps the watch's notifier so frames whose first byte is 0xB1 are dropped while all
        // others still pass through.
        watch.notifier = { if (it[0] != 0xB1.toByte()) answer(it) }
        val file = File(RuntimeEnvironment.getApplication().filesDir, "book.txt").apply { writeBytes(Random(3).nextBytes(10000)) }
        val codes = mutableListOf<Int>()
        FileTransferMgr.startPushFile(file.path, "ebook", BaseCallback<Int> { code, _ -> codes += code })
        idle()
        // Advances the looper's clock by 12 seconds so the timeout fires without real waiting.
        // Both -1 and 3 must then have been reported, and isTransIng must read false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertTrue(-1 in codes && 3 in codes)
        assertFalse(FileTransferMgr.isTransIng)
    }

    @Test
    fun streamFromWatchIsReassembled() {
        connect()
        val photo = Random(2).nextBytes(3000)
        // 3000 seeded bytes are sent with 2 as the first argument, the value the watch's
        // acknowledgement list is expected to hold. The end event's payload is the path of the
        // file the manager wrote.
        watch.sendStream(2, photo)
        idle()
        val end = events.single { it.first == EventType.TYPE_RECEIVE_STREAM_END }
        assertArrayEquals(photo, File(end.third as String).readBytes())
        assertEquals(listOf(2), watch.streamAcks)
    }
}
