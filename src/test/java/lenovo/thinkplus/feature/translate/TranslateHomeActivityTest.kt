package lenovo.thinkplus.feature.translate

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.feature.translate.common.TalkCacheMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslateHomeActivityTest {

    /** A recognized sentence joins the kept conversation after the two welcome lines; with no gateway its translation is marked failed */
    @Test
    fun recognizedSentenceIsKeptAndMarkedFailedWithoutTheGateway() {
        ARouter.getInstance().build("/translate/home").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(TranslateHomeActivity::class.java, intent).setup().get()

        activity.startTranslate("你好", true)
        val end = System.currentTimeMillis() + 10_000
        while (TalkCacheMgr.getTalkList().last().afterStr.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val talks = TalkCacheMgr.getTalkList()
        assertEquals(listOf(1L, 2L), talks.take(2).map { it.id })
        assertEquals("你好" to "-1", talks.last().beforeStr to talks.last().afterStr)
    }
}
