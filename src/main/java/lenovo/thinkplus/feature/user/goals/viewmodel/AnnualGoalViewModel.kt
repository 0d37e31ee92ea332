/*
 * Loads and saves the user's annual goals through the sport API and exposes them as LiveData. On
 * success getAnnualGoals posts exactly five GoalBeans in type order 1 to 5, creating blank beans
 * for gaps and adding the name, icon, color and unit text. getAnnualUnit picks the unit from the
 * user's unit setting.
 */
package lenovo.thinkplus.feature.user.goals.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.goal.GoalBean
import lenovo.thinkplus.common.network.entity.goal.GoalStatisticsBean
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.feature.user.R

/**
 * 年度目标：1 跑步距离、2 步数、3 运动次数、4 骑行距离、5 体重
 */
class AnnualGoalViewModel : BaseViewModel() {

    val goalStatisticsLiveData = MutableLiveData<GoalStatisticsBean>()
    val setAnnualGoalResult = MutableLiveData<Boolean>()
    val annualGoalsLiveData = MutableLiveData<List<GoalBean>>()

    private val api get() = RetrofitManager.getInstance().apiSport

    /**
     * Unit setting 2 picks miles or pounds and any other value kilometres or kilograms; any type
     * other than 1 to 4 falls to the weight unit.
     */
    fun getAnnualUnit(type: Int) = when (type) {
        1, 4 -> if (UserDao.getUnit() == 2) R.string.annual_unit_mile else R.string.annual_unit_km
        2 -> R.string.annual_unit_step
        3 -> R.string.annual_unit_times
        else -> if (UserDao.getUnit() == 2) R.string.annual_unit_lb else R.string.annual_unit_kg
    }

    fun getAnnualTotalDesc(type: Int) = R.string.annual_total_desc

    fun getAnnualAchievementDesc(type: Int) = R.string.annual_achievement_desc

    fun getGoalStatisticsData(type: Int) {
        launchOnlyResult({ api.getGoalStatistics(type) }, { goalStatisticsLiveData.value = it })
    }

    /**
     * Both numbers are sent as floats, so an Int goal of 1000 goes as 1000.0; setAnnualGoalResult
     * gets true or false.
     */
    fun setAnnualGoal(type: Int, goal: Number, current: Number) {
        launchOnlyResult({ api.setAnnualGoal(type, goal.toFloat(), current.toFloat()) },
            { setAnnualGoalResult.value = true }, { setAnnualGoalResult.value = false },
            showLoading = true, isShowEmpty = true)
    }

    /**
     * 五类目标各一项，未设定的目标值为 0
     */
    fun getAnnualGoals() {
        // A server goal whose type is outside 1 to 5 is dropped, and when two share a type only
        // the first is kept and changed in place.
        launchOnlyResult({ api.getAnnualGoals() }, { list ->
            annualGoalsLiveData.value = (1..5).map { type ->
                (list.firstOrNull { it.goalType == type } ?: GoalBean().apply { goalType = type }).apply {
                    // NAMES is indexed by type - 1, so type 1 takes the run label and type 5 the
                    // weight label.
                    goalName = StringUtils.getString(NAMES[type - 1])
                    goalLocalIcon = R.drawable.ic_annual_goal
                    goalColor = R.color.color_1890ff
                    goalUnit = StringUtils.getString(getAnnualUnit(type))
                }
            }
        })
    }

    companion object {
        private val NAMES = intArrayOf(R.string.annual_goal_run, R.string.annual_goal_step, R.string.annual_goal_times,
            R.string.annual_goal_ride, R.string.annual_goal_weight)
    }
}
