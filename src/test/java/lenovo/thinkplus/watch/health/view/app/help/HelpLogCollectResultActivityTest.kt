/*
 * Exercises the help flow's log-collection screen in two ways. First, with a signed-in user, a
 * WatchLink stub watch connected through the device service and the local OSS store, opening the
 * screen pulls the watch log and moves on to the feedback form. Submitting that form must upload
 * the log, so the backend's feedback points at a file holding the watch's bytes. Second, with none
 * of that setup, the screen asks for file access, and a denial must show retry and skip while back
 * closes the screen. The device service is disconnected after each test.
 */
package lenovo.thinkplus.watch.health.view.app.help

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.module.data.sync.OssManager
import lenovo.thinkplus.start.BoundServices
import lenovo.thinkplus.stubs.oss.LocalOss
import lenovo.thinkplus.stubs.watch.WatchLink
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpLogCollectResultActivityTest : AccountTest() {

    @After
    fun tearDown() {
        // Idling lets the disconnect callbacks run now instead of inside the next test.
        ServiceManager.getDeviceService().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Collecting asks the watch for its log, and the feedback that follows carries it */
    @Test
    fun collectedWatchLogIsAttachedToTheFeedback() {
        registered("13800000082", "abc12345")
        assertNull(logIn("13800000082", "abc12345"))
        LocalOss.url()
        val watch = WatchLink.connect()
        // The watch's mac is stored as the last device and the services are installed before init,
        // so the device service starts with this watch known.
        DeviceDao.saveLastDeviceMac(watch.mac)
        BoundServices.install()
        ServiceManager.getDeviceService().init()
        shadowOf(Looper.getMainLooper()).idle()

        val collect = Robolectric.buildActivity(HelpLogCollectResultActivity::class.java).setup().get()
        // The collect screen moves on by itself once the log is in; await polls for the started
        // intent, which is passed whole to the form so its extras reach it.
        val next = await { shadowOf(collect).nextStartedActivity }
        val edit = Robolectric.buildActivity(EditHelpActivity::class.java, next).setup().get()
        edit.mBinding.tvType.text = "Watch problem"
        edit.mBinding.etContent.setText("the watch restarts")
        edit.mBinding.checkBoxLog.isChecked = true
        edit.mBinding.tvSubmit.performClick()
        await { edit.isFinishing.takeIf { it } }

        // The feedback list is read over plain HTTP, so logFile is taken exactly as the backend
        // stored it; entry 0 is the only one for this new account.
        val history = OkHttpClient().newCall(Request.Builder().url(server.url() + "user/feedback?pageNum=1&pageSize=10").build()).execute()
        val logFile = JSONObject(history.body!!.string()).getJSONArray("data").getJSONObject(0).getString("logFile")
        // The downloaded file must equal the watch's log as text, which shows the log was uploaded
        // unchanged.
        assertEquals(String(watch.log), OssManager.downloadOssFile(logFile))
    }

    /** A watch read through the file reader needs file access; when it is denied, retry and skip show and back leaves */
    @Test
    fun deniedFileAccessOffersRetryAndSkip() {
        // Utils needs the application before the screen's file-access check can run.
        Utils.init(RuntimeEnvironment.getApplication())
        val collect = Robolectric.buildActivity(HelpLogCollectResultActivity::class.java).setup().get()
        // The permission request may be started from the activity or from the application, so both
        // places are checked.
        val ask = shadowOf(collect).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val asking = Robolectric.buildActivity(Class.forName(ask.component!!.className) as Class<Activity>, ask).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        // Every requested permission is answered as denied, so a partial grant cannot let the
        // screen through.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Idling delivers the denial to the collect screen before its views are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, collect.mBinding.tvRecollection.visibility)
        assertEquals(View.VISIBLE, collect.mBinding.tvSkip.visibility)
        collect.onBackPressed()
        assertTrue(collect.isFinishing)
    }
}
