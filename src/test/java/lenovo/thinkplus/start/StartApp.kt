package lenovo.thinkplus.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import com.blankj.utilcode.util.EncryptUtils
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.host.EvnMgr
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.watch.health.view.user.LoginEnum
import lenovo.thinkplus.watch.health.view.user.login.LoginListener
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.LoginViewModel
import lenovo.thinkplus.common.storage.AppConfigManager
import lenovo.thinkplus.module.data.sync.OssHost
import lenovo.thinkplus.stubs.ai.AiGatewayServer
import lenovo.thinkplus.stubs.backend.BackendServer
import lenovo.thinkplus.stubs.oss.OssServer
import lenovo.thinkplus.stubs.watch.WatchLink

/**
 * The README's start command: the app starts in Robolectric as Android starts it (the manifest's
 * application class first, then its launcher activity), follows the activities it starts, saves a
 * screenshot of the screen it reaches as target/screen.png and prints the texts on it. The stand-ins
 * (backend, object-storage and AI gateway replacements, the stand-in watch) start with it, and the app's own
 * services answer its bindService calls ([BoundServices]).
 * With -Dthinkplus.consent=stored the privacy consent is stored (as the privacy screen stores it)
 * before the launcher starts, so the run goes the way a returning user's start goes.
 * With -Dthinkplus.user=PHONE the consent is stored too and that phone's account is made on the backend
 * replacement and signed in (password login, as LoginActivity does it) with its profile done: a returning
 * signed-in user.
 * Not a test: surefire does not pick it up; `mvn exec:java@start` runs [main].
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val backend = BackendServer().start()
        System.setProperty(EvnMgr.LOCAL_BACKEND, backend.url())
        backend.oss = OssServer().start().url()
        System.setProperty(OssHost.LOCAL_OSS, backend.oss)
        System.setProperty(EvnMgr.LOCAL_AI, AiGatewayServer().start().url())
        println("Backend replacement: ${backend.url()}")
        val watch = WatchLink.install()
        println("Stand-in watch in reach: ${watch.name} ${watch.mac}")
        BoundServices.install()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()
        if (info == null) {
            println("Nothing startable is in the build yet: the manifest names no launcher activity.")
            return
        }
        System.getProperty(USER)?.let { signIn(backend, it) }
        if (System.getProperty(CONSENT) == "stored") {
            AppConfigManager.edit(AppConfigManager.getConfig().apply { isAgreePrivacy = true })
            println("Privacy consent stored before start")
        }
        var intent: Intent? = launcher.setClassName(app, info.activityInfo.name)
        var screen: Activity? = null
        var steps = 0
        while (intent != null && steps++ < MAX_SCREENS) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Starting ${cls.name}")
            val current = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper(WAIT.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
            if (!current.isFinishing) screen = current
            intent = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        val shown = screen ?: return println("The app closed without a screen.")
        println("Screen reached: ${shown.javaClass.name}")
        val root = shown.window.decorView
        val file = File("target/screen.png")
        screenshot(root, file)
        println("Screenshot: ${file.path}")
        println("Texts on it:")
        texts(root).forEach { println("  $it") }
    }

    /** Registers [phone] on the backend replacement, then logs in through LoginViewModel as LoginActivity does. */
    private fun signIn(backend: BackendServer, phone: String) {
        AppConfigManager.edit(AppConfigManager.getConfig().apply { isAgreePrivacy = true })
        val api = RetrofitManager.getInstance()
        val pwd = EncryptUtils.encryptSHA256ToString("abc12345")
        runBlocking {
            api.apiPreAccount.sendcode2(BasicRequest.SmsCode(phone))
            val code = backend.smsCodes.getValue(phone)
            api.apiPreAccount.register(BasicRequest.Register(phone, pwd, code, "thinkplus", "mobile"))
        }
        var result: String? = null
        LoginViewModel().login(LoginEnum.ACCOUNT_PASSWORD, Robolectric.buildActivity(Activity::class.java).get(), phone, pwd,
            object : LoginListener() {
                override fun onLoginSuccess(loginType: LoginEnum) { result = "" }
                override fun onLoginFail(code: String?, msg: String?, loginType: LoginEnum) { result = msg ?: code }
            })
        val end = System.currentTimeMillis() + WAIT.toMillis()
        while (result == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        if (result != "") return println("Sign-in of $phone failed: $result")
        UserDao.editUser(UserDao.getUser()!!.also { it.info = 3 })
        println("Signed in as $phone")
    }

    private fun screenshot(root: View, file: File) {
        val w = if (root.width > 0) root.width else 1080
        val h = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val MAX_SCREENS = 8
        private const val CONSENT = "thinkplus.consent"
        private const val USER = "thinkplus.user"
        private val WAIT: Duration = Duration.ofSeconds(5)

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
