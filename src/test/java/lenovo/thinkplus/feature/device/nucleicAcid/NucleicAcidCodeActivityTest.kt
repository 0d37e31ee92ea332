/*
 * Checks that a picture picked on the code screen is sent to the watch. The watch is installed and
 * connected, a blank 60 by 60 PNG is written to the cache folder, and the activity is built.
 * Tapping tv_pick records a start-for-result, and the test feeds that same intent back with
 * RESULT_OK and the file's Uri. It then taps tv_send, drains the looper and expects a non-empty
 * file under "nucleic_acid/code.png" on the watch.
 */
package lenovo.thinkplus.feature.device.nucleicAcid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import java.io.File
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NucleicAcidCodeActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A picked code picture ends up on the watch */
    @Test
    fun pickedCodeReachesWatch() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ARouter.init(app)
        val watch = WatchLink.install()
        DeviceManager.getInstance().scanAndConnectDevice(watch.mac)
        shadowOf(Looper.getMainLooper()).idle()
        val picture = File(app.cacheDir, "code.png")
        // compress at quality 100 writes the bitmap as PNG into the file, and use closes the
        // stream afterwards.
        picture.outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = Robolectric.buildActivity(NucleicAcidCodeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_pick).performClick()
        // No picker runs, because Robolectric only records the intent, so the result is supplied
        // by hand below.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // receiveResult matches the result to its request by the intent, so the recorded one is
        // passed back.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        activity.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The file on the watch keeps the picked file's name, "code.png".
        assertTrue(watch.files["nucleic_acid/code.png"]!!.isNotEmpty())
    }
}
