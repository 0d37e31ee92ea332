/*
 * Enters a last period on `MenstrualWelcomeActivity` and saves it. It then checks that
 * `MenstrualActivity` states today's cycle day and the date the next period starts.
 */
package lenovo.thinkplus.feature.health.menstrual

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.utils.DateUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MenstrualActivityTest {

    @Test
    fun theCycleEnteredOnWelcomeGivesTodaysDayAndTheNextPeriod() {
        // `getDayStartTime` is in seconds, since it is multiplied by 1000 for formatting, so
        // subtracting 30 × 86,400 goes back exactly 30 days.
        val last = DateUtil.getDayStartTime() - 30 * 86_400L
        val welcome = Robolectric.buildActivity(MenstrualWelcomeActivity::class.java).setup().get()
        // The start date is entered as text in `yyyy-MM-dd` form.
        welcome.mBinding.etValue1.setText(DateUtil.toString(last * 1000, "yyyy-MM-dd"))
        welcome.mBinding.etValue2.setText("5")
        // 28 is the cycle length the worked dates rely on: 30 − 28 = 2 days into the second cycle,
        // which is day 3, and the next start is 2 × 28 = 56 days after the first.
        welcome.mBinding.etValue3.setText("28")
        welcome.mBinding.btnSave.performClick()
        // Saving with valid input closes the welcome screen.
        assertTrue(welcome.isFinishing)

        // The page reads the saved cycle when it opens.
        val page = Robolectric.buildActivity(MenstrualActivity::class.java).setup().get()
        val text = page.mBinding.tvContent.text.toString()
        // 30 days after the start is day 3 of the second cycle; the next starts 56 days after it
        assertTrue(text, text.contains("Day 3 of the cycle"))
        assertTrue(text, text.contains(DateUtil.toString((last + 56 * 86_400L) * 1000, "yyyy-MM-dd")))
    }
}
