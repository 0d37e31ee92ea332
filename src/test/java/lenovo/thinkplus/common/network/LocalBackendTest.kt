package lenovo.thinkplus.common.network

import android.os.Looper
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.stubs.backend.BackendServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend replacement and points the app's hosts at it.
 */
abstract class LocalBackendTest {

    protected val server = BackendServer().start()
    protected val api: RetrofitManager get() = RetrofitManager.getInstance()

    @Before
    fun useLocalBackend() {
        System.setProperty(EvnMgr.LOCAL_BACKEND, server.url())
    }

    @After
    fun stopBackend() {
        System.clearProperty(EvnMgr.LOCAL_BACKEND)
        server.stop()
    }

    /** Runs the main looper until read() gives a value (results are posted to the main thread). */
    protected fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the backend replacement")
    }
}
