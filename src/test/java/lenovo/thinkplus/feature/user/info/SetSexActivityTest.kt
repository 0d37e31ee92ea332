package lenovo.thinkplus.feature.user.info

import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        activity.mBinding.rbFemale.isChecked = true
        activity.mBinding.etBirthday.setText("1990-05-20")
        activity.mBinding.etHeight.setText("168")
        activity.mBinding.etWeight.setText("55")
        activity.mBinding.btnOk.performClick()
        await { activity.isFinishing.takeIf { it } }
        assertEquals(3, UserDao.getUser()!!.info)
        val server = runBlocking { api.apiUser.getUserInfo((System.currentTimeMillis() / 1000).toString()) }.data
        assertEquals(listOf(2, 168, 55, 3), listOf(server.gender, server.height, server.weight, server.info))
    }
}
