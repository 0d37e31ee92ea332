/*
 * Tests launchOnlyResult. A result with code 200 must hand its data to the success callback on the
 * main thread. A non-success code or a thrown exception must reach the error callback as a
 * ResponseThrowable. Results are built directly, and the main looper is pumped because callbacks
 * are delivered there.
 */
package lenovo.thinkplus.common.base

import android.os.Looper
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.temp.ExceptionHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseViewModelTest {

    private fun <T> result(code: Int, msg: String, data: T?) = BaseResult<T>().apply {
        this.code = code
        this.msg = msg
        this.data = data
    }

    /** Runs the main looper until the callback has been delivered there. */
    private fun awaitOnMain(done: () -> Boolean) {
        // Gives up after 5 seconds instead of hanging; the assertions that follow then report the
        // missing value.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun successGetsTheDataOnTheMainThread() {
        var got: String? = null
        var onMain = false
        BaseViewModel().launchOnlyResult({ result(200, "ok", "token-1") }, {
            got = it
            onMain = Looper.myLooper() == Looper.getMainLooper()
        }, { throw AssertionError("no error expected: ${it.errMsg}") })
        awaitOnMain { got != null }
        assertEquals("token-1", got)
        assertEquals(true, onMain)
    }

    @Test
    fun failureCodeAndExceptionGoToError() {
        val errors = mutableListOf<ExceptionHandle.ResponseThrowable>()
        val vm = BaseViewModel()
        // Both calls are in flight together, so the errors are matched by code below rather than
        // by their order.
        vm.launchOnlyResult<String>({ result(10004, "code expired", null) }, { throw AssertionError() }, { errors += it })
        vm.launchOnlyResult<String>({ throw java.net.SocketTimeoutException() }, { throw AssertionError() }, { errors += it })
        awaitOnMain { errors.size == 2 }
        val byCode = errors.associate { it.code to it.errMsg }
        assertEquals("code expired", byCode[10004])
        // The timeout exception must map to TIMEOUT_ERROR; only the presence of that key is
        // checked, not its message.
        assertEquals(true, byCode.containsKey(ExceptionHandle.TIMEOUT_ERROR))
    }
}
