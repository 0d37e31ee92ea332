/*
 * Checks that a scanned business card code fills the first slot and is sent to the watch. The
 * activity opens with "type" 1, and the first child row of ll_codes is tapped. The scan request
 * this records is answered with RESULT_OK and "card" under "SCAN_RESULT". After the looper drains,
 * the watch's 0x0B01 setting must match the expected bytes, and the row's tv_code must show
 * "card".
 */
package lenovo.thinkplus.feature.device.setting

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.device.work.DeviceManager
import lenovo.thinkplus.stubs.watch.StandInWatch
import lenovo.thinkplus.stubs.watch.WatchLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import lenovo.thinkplus.feature.device.R

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QrListActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A scanned business card code is shown in its slot and sent to the watch */
    @Test
    fun scannedCodeReachesWatch() {
        val watch = WatchLink.connect()
        val intent = Intent(RuntimeEnvironment.getApplication(), QrListActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(QrListActivity::class.java, intent).setup().get()
        // The first child is slot 0, the slot the expected bytes name.
        val row = activity.findViewById<LinearLayout>(R.id.ll_codes).getChildAt(0)
        row.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        // receiveResult needs the same intent the row started, which nextStartedActivityForResult
        // gave back.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "card"))
        shadowOf(Looper.getMainLooper()).idle()

        // type 1 (card), slot 0, length 4, "card"
        assertArrayEquals(byteArrayOf(1, 0, 0, 4, 99, 97, 114, 100), watch.settings[0x0B01])
        // The same row view is read after the result, so the text must have been set on it in
        // place.
        assertEquals("card", row.findViewById<TextView>(R.id.tv_code).text.toString())
    }
}
