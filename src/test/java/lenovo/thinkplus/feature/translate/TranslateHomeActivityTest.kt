/*
 * Exercises the translation home screen against a local AI gateway. The translate helper routes to
 * the screen and lets each test speak a sentence. It then polls until the last talk entry has a
 * translation and returns that entry's laid-out row. The three tests differ in input: typed text,
 * audio held on a connected watch, or no signed-in user.
 */
package lenovo.thinkplus.feature.translate

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.translate.common.LanguageDataMgr
import lenovo.thinkplus.feature.translate.common.TalkCacheMgr
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import lenovo.thinkplus.stubs.watch.WatchLink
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

    /**
     * Each test method runs on its own instance of the class, so every test gets a freshly started
     * gateway, which tearDown stops.
     */
    private val gateway = AiGatewayServer().start()

    @After
    fun tearDown() {
        ServiceManager.getDeviceService().disconnectDevice()
        gateway.stop()
        // Clearing the property keeps later tests from resolving the AI host to a gateway that has
        // already been stopped.
        System.clearProperty(EvnMgr.LOCAL_AI)
    }

    /** The talk row of a new sentence, once the gateway has answered it (laid out as the screen shows it) */
    private fun translate(say: (TranslateHomeActivity) -> Unit): View {
        // The property must be set before the screen opens so the screen talks to this gateway.
        System.setProperty(EvnMgr.LOCAL_AI, gateway.url())
        ARouter.getInstance().build("/translate/home").navigation(RuntimeEnvironment.getApplication())
        // ARouter's navigation only records a started intent under Robolectric, and the activity
        // is built from that intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(TranslateHomeActivity::class.java, intent).setup().visible().get()

        say(activity)
        val end = System.currentTimeMillis() + 10_000
        // The loop polls every 20 ms for up to 10 s, draining the main looper each time, until the
        // newest entry's afterStr is filled. On timeout it simply stops, and the caller's
        // assertions then fail.
        while (TalkCacheMgr.getTalkList().last().afterStr.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvTalk)
        // An exact 1080×1920 measure and layout makes the RecyclerView bind its rows, so the last
        // one can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
    }

    /** A recognised sentence joins the conversation after the two welcome lines and shows the gateway's translation into the other side's language */
    @Test
    fun sentenceShowsItsTranslation() {
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        // The expected translation is tagged with the language id of the home screen's right-hand
        // side.
        val to = LanguageDataMgr.getLanguageID(LanguageDataMgr.getHomeRight().languageCode)

        val row = translate { it.startTranslate("你好", true) }

        // Ids 1 and 2 belong to the two welcome lines, so the spoken sentence is the third entry.
        assertEquals(listOf(1L, 2L), TalkCacheMgr.getTalkList().take(2).map { it.id })
        // The gateway's answer is the input prefixed with "[id] ", so the after text is the
        // sentence tagged with the target language.
        assertEquals("你好" to "[$to] 你好", row.findViewById<TextView>(R.id.tvBefore).text.toString() to row.findViewById<TextView>(R.id.tvAfter).text.toString())
    }

    /** Hold to talk: the watch records while the left button is held; the recording is recognised and translated */
    @Test
    fun heldTalkIsRecognisedAndTranslated() {
        val app = RuntimeEnvironment.getApplication()
        UserDao.saveUser(UserModel().apply { uid = "7"; token = "t" })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        BoundServices.install()
        // The device service must be initialised before the watch connects so the recording can
        // reach the phone.
        ServiceManager.getDeviceService().init()
        val watch = WatchLink.connect()
        val to = LanguageDataMgr.getLanguageID(LanguageDataMgr.getHomeRight().languageCode)

        val row = translate {
            val button = it.findViewById<View>(R.id.tvLeftSpeak)
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            // Idling between down and up lets the watch start recording while the button counts as
            // held.
            shadowOf(Looper.getMainLooper()).idle()
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }

        // The gateway recognises audio as a sentence naming its byte count, so the expected text
        // is built from what the watch recorded.
        val sentence = "${watch.recordAudio.size} bytes of audio"
        assertEquals(sentence to "[$to] $sentence", row.findViewById<TextView>(R.id.tvBefore).text.toString() to row.findViewById<TextView>(R.id.tvAfter).text.toString())
    }

    /** With nobody signed in the gateway answers 100012 (no account to charge): the row shows the failure text */
    @Test
    fun gatewayRefusalShowsTheFailureText() {
        // With no saved user, requests carry no account.
        UserDao.saveUser(null)

        val row = translate { it.startTranslate("你好", true) }

        // A refused translation is stored as "-1", and the row then shows its error layout.
        assertEquals("-1", TalkCacheMgr.getTalkList().last().afterStr)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.llError).visibility)
    }
}
