package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel
import lenovo.thinkplus.feature.health.HealthFormActivity
import lenovo.thinkplus.feature.health.R

/**
 * The daily goals of the activity rings: steps, active kcal, exercise minutes and exercise
 * sessions. Saving updates the profile on the server (type 8, goals), which then stores the user
 * and sends the step goal to the watch.
 */
class RainbowSettingActivity : HealthFormActivity<LenovoLoginViewModel>() {
    override val titleRes = R.string.health_rainbow_setting
    override val hintRes = listOf(
        R.string.health_goal_step_hint, R.string.health_goal_kcal_hint,
        R.string.health_goal_time_hint, R.string.health_goal_count_hint
    )

    override fun initialValues(): List<String> {
        val user = UserDao.getUser() ?: return emptyList()
        return listOf(user.goalNum, user.goalActiveKcal, user.goalExerciseTime, user.goalExerciseCount).map { it.toString() }
    }

    override fun save(values: List<String>) {
        val user = UserDao.getUser() ?: return
        val goals = values.map { it.toIntOrNull() ?: return }
        user.goalNum = goals[0]
        user.goalActiveKcal = goals[1]
        user.goalExerciseTime = goals[2]
        user.goalExerciseCount = goals[3]
        mViewModel.userAllInfoUpdate(user, 8)
        finish()
    }
}
