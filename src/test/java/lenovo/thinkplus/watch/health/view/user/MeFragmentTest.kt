/*
 * Checks that the Me tab shows the logged-in user read from local storage, and that three of its
 * views open their screens. A goal of 9000 is written through UserDao before the fragment is
 * created, so the fragment must read it when it builds its views.
 */
package lenovo.thinkplus.watch.health.view.user

import androidx.fragment.app.FragmentActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.feature.health.rainbow.RainbowSettingActivity
import lenovo.thinkplus.feature.user.info.UserInfoActivity
import lenovo.thinkplus.watch.health.view.app.setting.SettingActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest : AccountTest() {

    @Test
    fun theMeTabShowsTheStoredUserAndOpensGoalsProfileAndSettings() {
        registered("13800000061", "abc12345")
        assertNull(logIn("13800000061", "abc12345"))
        UserDao.editUser(UserDao.getUser()!!.also { it.goalNum = 9000 })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.mBinding
        // The name field is expected to show the registered phone number.
        assertEquals("13800000061", binding.tvNickname.text.toString())
        assertEquals("9000", binding.tvMeStep.text.toString())

        // nextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen started by the click just before it.
        binding.clTarget.performClick()
        assertEquals(RainbowSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        binding.ivIcon.performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        binding.viewOther.llMySetting.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
