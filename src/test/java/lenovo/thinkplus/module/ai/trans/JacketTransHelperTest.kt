package lenovo.thinkplus.module.ai.trans

import android.os.Looper
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JacketTransHelperTest {

    /** A typed text goes to the gateway's translation stream; with no gateway the screen hears start, then failure */
    @Test
    fun textTranslationWithoutTheGatewayReportsFailure() {
        val events = mutableListOf<String>()
        JacketTransHelper.registerTranCallback(object : AiOneTransCallback {
            override fun onRecordTimeout() {}
            override fun onRecordCountDown(second: String) {}
            override fun onRecordFinish() {}
            override fun onRecordFail(msg: String) {}
            override fun onRecordStart(isFromDevice: Boolean) {}
            override fun onTranStart() { events += "start" }
            override fun onTranSuccess(source: String, trans: String) { events += "success" }
            override fun onTranFail() { events += "fail" }
            override fun onEnergyLess() {}
        })

        JacketTransHelper.transferLang("hello")
        val end = System.currentTimeMillis() + 10_000
        while (events.size < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("start", "fail"), events)
    }
}
