/*
 * Runs the jacket translation flow end to end. An account is registered on a local backend, and
 * the jacket is added through DeviceConnectActivity. On the device page, the jacket's assistant
 * keys open OneTransActivity, start recording and stop it, after which the screen shows the local
 * AI gateway's translation. Both servers start with the test instance, and their host properties
 * are set before any request. tearDown disconnects, closes every screen kept in screens, stops the
 * servers and clears the properties.
 */
package lenovo.thinkplus.module.jacket.oneTrans

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.ble.natives.AesNativeClass
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.connect.DeviceConnectActivity
import lenovo.thinkplus.module.ai.trans.JacketTransHelper
import lenovo.thinkplus.module.jacket.R
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import lenovo.thinkplus.stubs.backend.BackendServer
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.view.device.DeviceFeaturesActivity
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OneTransActivityTest {

    /**
     * Started when JUnit creates the test instance, so each test gets its own backend and gateway.
     */
    private val backend = BackendServer().start()
    private val gateway = AiGatewayServer().start()
    /** closed after the test, so none of them answers the next test's watch */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        ServiceManager.getDeviceService().disconnectDevice()
        screens.forEach { it.pause().stop().destroy() }
        backend.stop()
        gateway.stop()
        System.clearProperty(EvnMgr.LOCAL_BACKEND)
        System.clearProperty(EvnMgr.LOCAL_AI)
    }

    /**
     * Drains the main looper before each read so posted results are visible. On a 10-second
     * timeout it returns null and leaves the next assertion to fail.
     */
    private fun <T> await(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The jacket (productId 4 in the backend's product list) added to the account: on the device
     * page its assistant key 3 opens the one-translation screen and records, 4 stops; the screen
     * shows the translated sentence
     */
    @Test
    fun jacketKeyRecordingShowsTheTranslation() {
        val app = RuntimeEnvironment.getApplication()
        // Both hosts are set before RegisterViewModel sends anything, so every request reaches the
        // local servers.
        System.setProperty(EvnMgr.LOCAL_BACKEND, backend.url())
        System.setProperty(EvnMgr.LOCAL_AI, gateway.url())
        val register = RegisterViewModel()
        register.sendCode("13900000044")
        await { register.sendCodeResult.value }
        // The code is read from the backend's smsCodes map, and getValue throws if sendCode never
        // reached the backend for this phone.
        register.register("13900000044", "abc12345", backend.smsCodes.getValue("13900000044"))
        await { register.registerResult.value }
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        CacheManager.saveString("signKey", AesNativeClass().signKey)
        // The product list ties the BLE name to productId 4, which the opened screen's DeviceModel
        // is checked for below.
        backend.put("products", listOf(mapOf("bleName" to "Lenovo Jacket", "productId" to 4)))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        // A fixed mac and the BLE name listed in products let adding the device resolve to that
        // product.
        val jacket = WatchLink.install(StandInWatch("C0:FF:EE:00:00:04", "Lenovo Jacket"))
        val add = Intent(app, DeviceConnectActivity::class.java).putExtra("mac", jacket.mac).putExtra("bleName", jacket.name)
        val adding = Robolectric.buildActivity(DeviceConnectActivity::class.java, add).setup().get()
        // DeviceConnectActivity finishing is taken as the device having been added.
        await { adding.isFinishing.takeIf { it } }
        // Kept in screens so tearDown destroys it. It stays running while the key presses below
        // are handled.
        screens += Robolectric.buildActivity(DeviceFeaturesActivity::class.java).setup()

        jacket.pressAssistantKey(3)
        shadowOf(Looper.getMainLooper()).idle()
        // The key press only records an intent, and its model extra carries the added device.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(4, (opened.getSerializableExtra("model") as DeviceModel).productId)
        val screen = Robolectric.buildActivity(OneTransActivity::class.java, opened).setup().also { screens += it }.get()
        // Real time passes so the jacket records audio between the two key presses.
        Thread.sleep(1500) // the wearer speaks
        jacket.pressAssistantKey(4)
        val content = screen.findViewById<TextView>(R.id.tvOneTransContent)
        // The bracket marks the translated sentence, so this waits for it rather than for any
        // text.
        await { content.text.takeIf { it.contains("[") } }

        // The expected sentence is the recorded audio's size, so 48000 recorded bytes would give
        // "48000 bytes of audio". The target language id is prefixed to it in brackets.
        val sentence = "${jacket.recordAudio.size} bytes of audio"
        assertEquals("[${JacketTransHelper.getTransLang().languageId}] $sentence", content.text.toString())
    }
}
