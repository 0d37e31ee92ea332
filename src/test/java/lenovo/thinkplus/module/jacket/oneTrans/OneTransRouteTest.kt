/*
 * Checks wiring in the running app. The ARouter path /jacket/oneTrans, given a DeviceModel extra,
 * must start OneTransActivity, which must stay open with that model. ServiceManager's AI, TTS,
 * sound and Ali IoT getters must return the named implementation classes. Neither test initialises
 * ARouter or the services itself, so both rely on the setup the configured application performs.
 */
package lenovo.thinkplus.module.jacket.oneTrans

import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.aliiot.AliIotServiceImpl
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.module.ai.AiServiceImpl
import lenovo.thinkplus.module.sound.SoundServiceImpl
import lenovo.thinkplus.module.tts.TtsServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OneTransRouteTest {

    /** In the running app (routes loaded by MyApp), the jacket path opens the one-translation screen */
    @Test
    fun jacketPathOpensTheOneTranslationScreen() {
        // Only mac and productId 4 are set, so the screen must accept a model with every other
        // field left at its default.
        val jacket = DeviceModel().apply { mac = "C0:FF:EE:00:00:04"; productId = 4 }
        // Navigating with the application as context records the started intent on the
        // application's shadow, which is read next.
        ARouter.getInstance().build("/jacket/oneTrans").withSerializable("model", jacket).navigation(RuntimeEnvironment.getApplication())

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OneTransActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(OneTransActivity::class.java, intent).setup().get()
        // The test takes an activity that is not finishing as one that accepted the model extra
        // instead of closing at once.
        assertTrue(!activity.isFinishing)
    }

    /** The AI, TTS, sound and Ali IoT getters hand back the providers their tables register */
    @Test
    fun gettersHandBackTheRegisteredProviders() {
        // Each check uses is, so a subclass of the named implementation would also pass.
        assertTrue(ServiceManager.getAiService() is AiServiceImpl)
        assertTrue(ServiceManager.getTtsService() is TtsServiceImpl)
        assertTrue(ServiceManager.getSoundService() is SoundServiceImpl)
        assertTrue(ServiceManager.getAliIotService() is AliIotServiceImpl)
    }
}
