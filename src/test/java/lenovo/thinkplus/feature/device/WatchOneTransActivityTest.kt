/*
 * Runs WatchOneTransActivity against a watch stub, an AI gateway stub and a backend stub, with the
 * app's device service bound. The first test drives a translation from the watch key: the watch
 * streams audio, the gateway recognises it, and the sentence goes back to the watch. The screen
 * then shows the sentence and its translation. The second test checks that a language tap loads
 * the product's languages from the backend into HSSelectLTTDialog. System properties point the app
 * at the stubs and are cleared in tearDown. The main looper is idled in polling loops while work
 * runs on other threads.
 */
package lenovo.thinkplus.feature.device

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lenovo.thinkplus.commonui.dialog.HSSelectLTTDialog
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.module.ai.trans.AiOneTransHelper
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import lenovo.thinkplus.stubs.backend.BackendServer
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WatchOneTransActivityTest {

    /**
     * A new gateway starts for each test instance and is stopped in tearDown.
     */
    private val gateway = AiGatewayServer().start()

    @After
    fun tearDown() {
        ServiceManager.getDeviceService().disconnectDevice()
        gateway.stop()
        System.clearProperty(EvnMgr.LOCAL_AI)
        System.clearProperty(EvnMgr.LOCAL_BACKEND)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One-tap translation from the watch: its key records (audio streamed to the app and on to the
     * gateway), the recognised sentence goes back to the watch, which asks for its translation;
     * the screen shows the sentence and the translation
     */
    @Test
    fun watchRecordingShowsSentenceAndTranslation() {
        val app = RuntimeEnvironment.getApplication()
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        // EvnMgr.LOCAL_AI sends the app's AI requests to the local gateway.
        System.setProperty(EvnMgr.LOCAL_AI, gateway.url())
        // The activity records audio, so the permission is granted before it starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        val watch = WatchLink.connect()
        // The activity receives the mac of the last connected device, which is the stub just
        // connected.
        val intent = Intent(app, WatchOneTransActivity::class.java).putExtra("mac", DeviceDao.getLastDeviceMac())
        val activity = Robolectric.buildActivity(WatchOneTransActivity::class.java, intent).setup().get()

        // EA, length 6, 00, group 06, cmd 05: type 6, state 0 (start) then 1 (stop), max 100 bytes
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 6, 0, 0x06, 0x05, 6, 0, 100))
        idle()
        // Real time must pass while audio streams from the stub on other threads.
        Thread.sleep(1500) // the wearer speaks
        watch.notifier(byteArrayOf(0xEA.toByte(), 0, 6, 0, 0x06, 0x05, 6, 1, 100))
        val content = activity.findViewById<TextView>(R.id.tvTsContent)
        // Polls for up to 10 s, idling the main looper so posted UI updates run, until the bracket
        // of the translation appears.
        val end = System.currentTimeMillis() + 10_000
        while (!content.text.contains("[") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }

        // The gateway stub builds its sentence from the audio size. For example, 3200 bytes of
        // audio give "3200 bytes of audio".
        val sentence = "${watch.recordAudio.size} bytes of audio"
        val to = AiOneTransHelper.getTransLang().languageId
        // The expected text is the sentence, a blank line, then the target language id in brackets
        // before the translated text.
        assertEquals("$sentence\n\n[$to] $sentence", content.text.toString())
        // 24 01: function 6, code 1, complete, not over length, text length, text
        val sent = watch.settings[0x2401]!!
        // The text the watch received starts after the six bytes in front of it.
        assertEquals(sentence, String(sent.copyOfRange(6, sent.size)))
    }

    /** Tapping a language asks for the languages of the product and offers them in the picker */
    @Test
    fun languageTapOffersTheProductsLanguages() {
        val backend = BackendServer().start()
        System.setProperty(EvnMgr.LOCAL_BACKEND, backend.url())
        // Three languages are served for the aiLanguages request.
        backend.put("aiLanguages", listOf(
            mapOf("languageId" to 83, "languageEnName" to "English", "ruleContentType" to 21),
            mapOf("languageId" to 175, "languageEnName" to "Chinese", "ruleContentType" to 21),
            mapOf("languageId" to 9, "languageEnName" to "French", "ruleContentType" to 5)
        ))
        // Built without a mac extra, because this test only opens the language picker.
        val activity = Robolectric.buildActivity(WatchOneTransActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.tvFirstLan).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the picker, since the language request runs off the main thread.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }

        val list = (ShadowDialog.getLatestDialog() as HSSelectLTTDialog).findViewById<RecyclerView>(lenovo.thinkplus.commonui.R.id.rv_language)
        // Only two of the three served languages reach the picker, so the activity filters the
        // list it receives.
        assertEquals(2, list.adapter!!.itemCount)
        backend.stop()
    }
}
