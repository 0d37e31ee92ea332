/*
 * Robolectric test that starts the bound services and the device service, connects a simulated
 * watch, and sends it socket requests in group 0x23. It checks that each request gets a one-byte
 * answer written to the watch's setting for that command. After each test the device is
 * disconnected so connection state does not carry over to the next test.
 */
package lenovo.thinkplus.aliiot.order

import android.os.Looper
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AliSocketAnalyzerTest {

    @After
    fun tearDown() = ServiceManager.getDeviceService().disconnectDevice()

    /**
     * Runs the tasks pending on the main looper, so work posted there by connecting and handling
     * packets finishes before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The watch's socket requests (group 0x23) reach the relay through the analyzer MyApp registers and are answered */
    @Test
    fun watchSocketRequestsAreAnswered() {
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        val watch = WatchLink.install()
        ServiceManager.getDeviceService().scanAndConnectDevice(watch.mac)
        idle()

        // The last two bytes name group 0x23 and command 0x01; the reply is looked up under
        // 0x2301, which combines group and command.
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 3, 0, 0x23, 0x01))
        idle()
        // Command 0x01 is expected to fail and 0x02 to succeed, each answered with the matching
        // AliSocketMgr state as a single byte.
        assertArrayEquals(byteArrayOf(lenovo.thinkplus.aliiot.AliSocketMgr.STATE_FAIL.toByte()), watch.settings[0x2301])
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 3, 0, 0x23, 0x02))
        idle()
        assertArrayEquals(byteArrayOf(lenovo.thinkplus.aliiot.AliSocketMgr.STATE_OK.toByte()), watch.settings[0x2302])
    }
}
