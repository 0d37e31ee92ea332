/*
 * Shows today's activity summary as one formatted text. initViews takes steps, kcal and km from
 * todaySteps, the step goal from the stored user, and the exercise minutes and count from the
 * launching intent. todaySteps lives in the companion so HealthReportDialog can reuse the same
 * (steps, kcal, km) triple.
 */
package lenovo.thinkplus.feature.health.rainbow

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.health.StepHelp
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding
import java.util.Calendar

/**
 * Today's activity: steps against the step goal, kcal and km over every device (StepHelp), and the
 * exercise minutes and sessions the home page counted (extras "sportTime", "sportCount").
 */
class DailySportActivity : BaseActivity<NoViewModel, ActivityHealthTextBinding>() {

    override fun initViews() {
        mBinding.titleBar.setTitle(getString(R.string.health_daily_sport))
        mBinding.titleBar.setCallBack { finish() }
        val (steps, kcal, km) = todaySteps()
        // With no stored user the goal is 0, and the text still formats.
        val goal = UserDao.getUser()?.goalNum ?: 0
        // The arguments must follow the placeholder order of health_daily_sport_info: steps, goal,
        // kcal, km, minutes, count. A missing extra shows as 0.
        mBinding.tvContent.text = getString(
            R.string.health_daily_sport_info, steps, goal, kcal, km,
            intent.getIntExtra("sportTime", 0), intent.getIntExtra("sportCount", 0)
        )
    }

    companion object {
        /** Today's (steps, kcal, km) from the step records since local midnight. */
        fun todaySteps(): Triple<Int, Int, Float> {
            // Local midnight of today, divided by 1000 because the record query works in seconds.
            val start = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis / 1000
            // Stays (0, 0, 0f) unless the callback stores StepHelp's totals before queryData
            // returns.
            var result = Triple(0, 0, 0f)
            // Type 10000 is queried from midnight on with no end time set, so every later record
            // of today is included.
            HiDataManager.queryData(HealthConfig.Builder(10000).setStartTime(start).build(), object : BaseCallback<List<HealthData>> {
                override fun callback(code: Int, t: List<HealthData>?) {
                    // A null list is summed as an empty one.
                    result = StepHelp.getStepAllData(t.orEmpty())
                }
            })
            return result
        }
    }
}
