/*
 * Checks that contacts picked from the phone are sent to the watch and stored for it. Tapping the
 * title bar menu records a start-for-result. The test answers it with RESULT_OK and a "contact"
 * extra holding a Gson JSON list of one checked ContactModel. After the looper drains, the watch's
 * 0x0111 setting must carry the encoded list, and DeviceSettingDao's model for the watch's mac
 * must hold contact JSON naming "Ann".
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
import com.google.gson.Gson
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.feature.device.R
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ContactActivityTest {

    @After
    fun tearDown() {
        DeviceManager.getInstance().disconnectDevice()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Contacts picked from the phone are kept for the watch and the whole list is sent to it */
    @Test
    fun pickedContactsAreKeptAndReachWatch() {
        val watch = WatchLink.connect()
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.title_bar_menu).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // check is set true, as for a contact that was picked.
        val picked = ContactModel().apply { name = "Ann"; phone = "123"; check = true }
        // The screen is given the list as JSON text under "contact"; Gson turns the one-item list
        // into that text.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("contact", Gson().toJson(listOf(picked))))
        shadowOf(Looper.getMainLooper()).idle()

        // count 1; name "Ann", phone "123", not SOS
        assertArrayEquals(byteArrayOf(1, 3, 65, 110, 110, 3, 49, 50, 51, 0), watch.settings[0x0111])
        // Only the quoted name is searched for, so field order and other fields in the stored JSON
        // do not affect the check.
        assertTrue(DeviceSettingDao.getDeviceSettingModel(watch.mac)!!.contactJson!!.contains("\"Ann\""))
    }
}
