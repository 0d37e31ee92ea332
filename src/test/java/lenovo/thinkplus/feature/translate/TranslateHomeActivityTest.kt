package lenovo.thinkplus.feature.translate

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.feature.translate.common.LanguageDataMgr
import lenovo.thinkplus.feature.translate.common.TalkCacheMgr
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslateHomeActivityTest {

    private val gateway = AiGatewayServer().start()

    @After
    fun tearDown() {
        gateway.stop()
        System.clearProperty(EvnMgr.LOCAL_AI)
    }

    /** The talk row of a sentence, once the gateway has answered it (laid out as the screen shows it) */
    private fun translate(text: String): View {
        System.setProperty(EvnMgr.LOCAL_AI, gateway.url())
        ARouter.getInstance().build("/translate/home").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(TranslateHomeActivity::class.java, intent).setup().visible().get()

        activity.startTranslate(text, true)
        val end = System.currentTimeMillis() + 10_000
        while (TalkCacheMgr.getTalkList().last().afterStr.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvTalk)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
    }

    /** A recognised sentence joins the conversation after the two welcome lines and shows the gateway's translation into the other side's language */
    @Test
    fun sentenceShowsItsTranslation() {
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        val to = LanguageDataMgr.getLanguageID(LanguageDataMgr.getHomeRight().languageCode)

        val row = translate("你好")

        assertEquals(listOf(1L, 2L), TalkCacheMgr.getTalkList().take(2).map { it.id })
        assertEquals("你好" to "[$to] 你好", row.findViewById<TextView>(R.id.tvBefore).text.toString() to row.findViewById<TextView>(R.id.tvAfter).text.toString())
    }

    /** With nobody signed in the gateway answers 100012 (no account to charge): the row shows the failure text */
    @Test
    fun gatewayRefusalShowsTheFailureText() {
        UserDao.saveUser(null)

        val row = translate("你好")

        assertEquals("-1", TalkCacheMgr.getTalkList().last().afterStr)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.llError).visibility)
    }
}
