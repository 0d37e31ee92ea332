/*
 * Checks that the Mine tab loads the user's points from the backend, and that nine of its views
 * each start their own screen. The score is raised on the backend after login, so 30 can only
 * appear if the fragment fetches it. The views are then clicked one by one and checked against the
 * activities they must open.
 */
package lenovo.thinkplus.watch.health.view.user

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import lenovo.thinkplus.feature.health.warning.HealthWarningServiceUnOpenActivity
import lenovo.thinkplus.feature.user.QrActivity
import lenovo.thinkplus.feature.user.goals.activity.AnnualGoalActivity
import lenovo.thinkplus.feature.user.medal.MedalActivity
import lenovo.thinkplus.feature.user.order.MyOrderActivity
import lenovo.thinkplus.feature.user.ranking.RankActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import lenovo.thinkplus.watch.health.view.user.user.AdSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : AccountTest() {

    /** The alternate Mine tab shows the user's points and its rows open their screens (the guard not yet opened: its offer) */
    @Test
    fun theMineTabShowsThePointsAndOpensItsScreens() {
        // ARouter must be initialised before any navigation goes through it; the Robolectric
        // application serves as its context.
        ARouter.init(RuntimeEnvironment.getApplication())
        registered("13800000147", "abc12345")
        assertNull(logIn("13800000147", "abc12345"))
        server.accounts.getValue("13800000147").integralScore = 30
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.mBinding
        await { binding.viewAccount.tvIntegral.text.toString().takeIf { it == "30" } }
        assertEquals("13800000147", binding.viewAccount.userName.text.toString())

        // Each pair is one view and the activity it must start. Every click is followed by popping
        // the next started intent, so a view that starts nothing fails on the null intent, and one
        // that starts two screens shifts every later check.
        for ((row, screen) in listOf(binding.ivMineNewCenter to MessageCenterActivity::class, binding.viewAccount.clIntegral to IntegrationActivity::class,
                binding.viewMydaya.llMyMedal to MedalActivity::class, binding.viewMydaya.llMyRank to RankActivity::class,
                binding.viewMyInfomation.llMyOrder to MyOrderActivity::class, binding.viewOther.llAdSet to AdSetActivity::class,
                binding.viewAccount.ivQrCode to QrActivity::class, binding.viewFunction.clHealthEwa to HealthWarningServiceUnOpenActivity::class, binding.viewMydaya.llAnnualGoal to AnnualGoalActivity::class)) {
            row.performClick()
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
