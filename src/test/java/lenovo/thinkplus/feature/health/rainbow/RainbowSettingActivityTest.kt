package lenovo.thinkplus.feature.health.rainbow

import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.storage.RainbowTargetManager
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
class RainbowSettingActivityTest : AccountTest() {

    @Test
    fun newDailyGoalsAreSavedOnTheServerTheUserAndTheRings() {
        ARouter.init(RuntimeEnvironment.getApplication())
        registered("13800000062", "abc12345")
        assertNull(logIn("13800000062", "abc12345"))
        val activity = Robolectric.buildActivity(RainbowSettingActivity::class.java).setup().get()
        activity.mBinding.etStep.setText("12000")
        activity.mBinding.etKcal.setText("450")
        activity.mBinding.btnOk.performClick()
        await { activity.isFinishing.takeIf { it } }
        assertEquals(12000, UserDao.getUser()!!.goalNum)
        assertEquals(listOf(12000, 450), RainbowTargetManager.getTarget().let { listOf(it.step, it.kcal) })
        val server = runBlocking { api.apiUser.getUserInfo((System.currentTimeMillis() / 1000).toString()) }.data
        assertEquals(listOf(12000, 450), listOf(server.goalNum, server.goalActiveKcal))
    }
}
