/*
 * Sends a typed sentence through JacketTransHelper to a local AI gateway and records, in order,
 * which AiOneTransCallback methods fire. A user with uid and token is saved, and the LOCAL_AI
 * property points at the gateway, before transferLang is called. tearDown stops the gateway and
 * clears the property so later tests choose their own host.
 */
package lenovo.thinkplus.module.ai.trans

import android.os.Looper
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JacketTransHelperTest {

    /**
     * Started when JUnit constructs the test instance, so each test gets its own gateway.
     */
    private val gateway = AiGatewayServer().start()

    @After
    fun tearDown() {
        gateway.stop()
        System.clearProperty(EvnMgr.LOCAL_AI)
    }

    /** A typed text goes to the gateway's translation stream; the screen hears start (asked, then the stream open), then the text and its translation */
    @Test
    fun textTranslationReportsTheGatewaysTranslation() {
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        // Set before transferLang so the translation request goes to this gateway.
        System.setProperty(EvnMgr.LOCAL_AI, gateway.url())
        val events = mutableListOf<String>()
        JacketTransHelper.registerTranCallback(object : AiOneTransCallback {
            override fun onRecordTimeout() {}
            override fun onRecordCountDown(second: String) {}
            override fun onRecordFinish() {}
            override fun onRecordFail(msg: String) {}
            override fun onRecordStart(isFromDevice: Boolean) {}
            override fun onTranStart() { events += "start" }
            override fun onTranSuccess(source: String, trans: String) { events += "$source/$trans" }
            override fun onTranFail() { events += "fail" }
            override fun onEnergyLess() {}
        })

        JacketTransHelper.transferLang("hello")
        // The gateway answers asynchronously. The loop sleeps and drains the main looper until a
        // success event (one containing a slash) or a failure event appears, giving up after 10
        // seconds.
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.contains("/") || it == "fail" } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Two start events are expected, as the test's comment describes. The gateway's
        // translation is the source text prefixed with the target language id in brackets, so an
        // id of 2 would give "[2] hello".
        assertEquals(listOf("start", "start", "hello/[${JacketTransHelper.getTransLang().languageId}] hello"), events)
    }
}
