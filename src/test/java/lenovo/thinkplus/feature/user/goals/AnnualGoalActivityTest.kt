/*
 * Saves an annual step goal through the edit screen and then finds it on the goal list. It first
 * checks that a value under the minimum keeps Save disabled, then submits 20000 and waits for the
 * edit screen to close. The list is then opened until its adapter has its five rows.
 */
package lenovo.thinkplus.feature.user.goals

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import lenovo.thinkplus.common.network.entity.goal.GoalBean
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.goals.activity.AnnualGoalActivity
import lenovo.thinkplus.feature.user.goals.activity.AnnualGoalEditActivity
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnnualGoalActivityTest : AccountTest() {

    /** A step goal below the minimum can't be saved; a goal saved is listed with its progress */
    @Test
    fun aSavedGoalIsListed() {
        registered("13800000142", "abc12345")
        assertNull(logIn("13800000142", "abc12345"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AnnualGoalEditActivity::class.java)
            .putExtras(bundleOf("param_1" to GoalBean().apply { goalType = 2 }, "param_2" to false))
        val edit = Robolectric.buildActivity(AnnualGoalEditActivity::class.java, intent).setup().get()
        val form = edit.findViewById<TextView>(R.id.annual2Edt)
        val save = edit.findViewById<TextView>(R.id.tvSaveAnnual)
        form.text = "50"
        // 50 is below the minimum, so Save stays disabled.
        assertFalse(save.isEnabled)
        form.text = "20000"
        save.performClick()
        // The save is a server call, and the screen finishes only after it succeeds.
        await { edit.isFinishing.takeIf { it } }

        val list = Robolectric.buildActivity(AnnualGoalActivity::class.java).setup().get()
        val rows = list.mBinding.rvAnnualGoal.adapter!!
        // The list loads from the server, so the test waits for all five rows before reading them.
        await { rows.itemCount.takeIf { it == 5 } }
        val steps = (list.mBinding.rvAnnualGoal.adapter as lenovo.thinkplus.feature.user.adapter.AnnualGoalAdapter).data[1]
        // Row 1 has item type 1 and carries the value just saved, 20000.
        assertEquals(1, steps.itemType)
        assertEquals(20000f, steps.entity.goalValue)
    }
}
