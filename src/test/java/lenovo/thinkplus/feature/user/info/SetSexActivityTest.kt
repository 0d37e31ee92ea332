/*
 * Fills in the profile form on SetSexActivity for freshly registered accounts and checks what
 * reaches the server. One test compares gender, height, weight and the info value both locally and
 * on the server. The other saves a birthday before 1970 and reopens the screen to see it shown
 * again.
 */
package lenovo.thinkplus.feature.user.info

import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SetSexActivityTest : AccountTest() {

    @Test
    fun theProfileIsSavedToTheServerAndMarksTheUserComplete() {
        // the watch is reached through the service hub
        ARouter.init(RuntimeEnvironment.getApplication())
        registered("13800000051", "abc12345")
        assertNull(logIn("13800000051", "abc12345"))
        val activity = Robolectric.buildActivity(SetSexActivity::class.java).setup().get()
        // The female button is expected to be sent as gender 2.
        activity.mBinding.rbFemale.isChecked = true
        activity.mBinding.etBirthday.setText("1990-05-20")
        activity.mBinding.etHeight.setText("168")
        activity.mBinding.etWeight.setText("55")
        activity.mBinding.btnOk.performClick()
        // The activity closes only after the server has accepted the profile.
        await { activity.isFinishing.takeIf { it } }
        // After saving, the locally stored user carries info 3, the same value the server returns
        // below.
        assertEquals(3, UserDao.getUser()!!.info)
        // The current time in epoch seconds is passed as the argument when the profile is read
        // back.
        val server = runBlocking { api.apiUser.getUserInfo((System.currentTimeMillis() / 1000).toString()) }.data
        assertEquals(listOf(2, 168, 55, 3), listOf(server.gender, server.height, server.weight, server.info))
    }

    /** A birthday before 1970 is a date like any other: the profile saves, and the screen shows it again */
    @Test
    fun aBirthdayBefore1970IsSavedAndShownAgain() {
        ARouter.init(RuntimeEnvironment.getApplication())
        registered("13800000052", "abc12345")
        assertNull(logIn("13800000052", "abc12345"))
        val activity = Robolectric.buildActivity(SetSexActivity::class.java).setup().get()
        // Gender is left as the screen sets it, and only the date matters here.
        activity.mBinding.etBirthday.setText("1960-03-15")
        activity.mBinding.etHeight.setText("175")
        activity.mBinding.etWeight.setText("70")
        activity.mBinding.btnOk.performClick()
        await { activity.isFinishing.takeIf { it } }
        val server = runBlocking { api.apiUser.getUserInfo((System.currentTimeMillis() / 1000).toString()) }.data
        assertEquals(3, server.info)
        // A 1960 date lies before the epoch, so the stored birthday is negative.
        assertTrue(server.birthday < 0)
        val again = Robolectric.buildActivity(SetSexActivity::class.java).setup().get()
        // A second screen opened afterwards must format the negative value back to the same date.
        assertEquals("1960-03-15", again.mBinding.etBirthday.text.toString())
    }
}
