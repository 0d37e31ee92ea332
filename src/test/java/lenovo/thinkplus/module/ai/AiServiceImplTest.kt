package lenovo.thinkplus.module.ai

import android.os.Looper
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.module.ai.port.AiPortFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiServiceImplTest {

    /** A translation is spoken in its language's code through the TTS service; the (silent) engine starts, then ends */
    @Test
    fun translationSpeechReportsStartThenEnd() {
        val ai = ServiceManager.getAiService()
        ai.saveAiLanguage("oneTrans", AiLanguage(5, "法语", "French", "fr"), AiLanguage(2, "英语", "English", "en"))
        val states = mutableListOf<Int>()
        ai.setTtsPlayCallback(BaseCallback { code, _ -> states += code })

        ai.startPlayTts("2", "hello", 30)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AiPortFactory.TTS_STATUS_START, AiPortFactory.TTS_STATUS_CLOSE), states)
    }

    /** With no language picked, a translation in the default target language is spoken too */
    @Test
    fun defaultLanguageTranslationIsSpoken() {
        val ai = ServiceManager.getAiService()
        val states = mutableListOf<Int>()
        ai.setTtsPlayCallback(BaseCallback { code, _ -> states += code })

        ai.startPlayTts(ai.getTransAiLanguage("oneTrans").languageId.toString(), "hello", 30)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AiPortFactory.TTS_STATUS_START, AiPortFactory.TTS_STATUS_CLOSE), states)
    }
}
