/*
 * Lets the user pick a daily step goal between 1000 and 30000 in steps of 1000 with a seek bar,
 * and saves it to the stored user. loadData reads the saved goal, clamps it and sets the bar's
 * position. Each position change then goes through initGoalData to refresh the goal, calorie and
 * duration labels. Save turns the position back into a goal, writes it onto the user and sends it
 * to the view model. The screen returns RESULT_OK and closes only when the update result's first
 * value is true.
 */
package lenovo.thinkplus.feature.health.step

import android.app.Activity
import android.widget.SeekBar
import kotlin.math.roundToInt
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.UserDataCalculate
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivitySetStepGoalBinding
import lenovo.thinkplus.feature.health.viewmodel.SetStepGoalViewModel

class SetStepGoalActivity :
    BaseActivity<SetStepGoalViewModel, ActivitySetStepGoalBinding>() {


    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack {
            finish()
        }

        mBinding.save.setOnClickListener {

            // Position maps linearly to the goal: 0 gives 1000, 9 gives 10000 and 29 gives 30000.
            val max: Int = 1000 + mBinding.seekBar.progress * 1000
            //属性修改
            val user = UserDao.getUser()
            user.goalNum = max
            mViewModel.userAllInfoUpdate(user, 8)
        }

        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                initGoalData(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.userAllInfoUpdateResult.observe(this) {
            if (it.first) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        val user = UserDao.getUser()
        // A missing user, or a goal of zero or less, falls back to 10000.
        var goalNum = if (user!=null&&user.goalNum > 0) user.goalNum else 10000
        if (goalNum < 1000) {
            goalNum = 1000
        } else if (goalNum > 30000) {
            goalNum = 30000
        }
        // A max of 29 gives 30 positions, covering exactly 1000 to 30000.
        mBinding.seekBar.max = 29

        // Integer division drops any part below a thousand, so 10000 gives 9 and 10500 also gives
        // 9.
        val progress = (goalNum - 1000) / 1000

        mBinding.seekBar.progress = progress
    }

    private fun initGoalData(progress: Int) {
        // Uses the same mapping as the save handler, so the label shows exactly what would be
        // stored.
        val goal = 1000 + progress * 1000
        mBinding.stepGoal.text = goal.toString()
        mBinding.calorieTv.text = getString(R.string.approximately_kcal, UserDataCalculate.getKcal(goal).roundToInt().toString())

        // Durations grow linearly with position: at position 9 this shows 69 minutes walking, 50
        // running and 49 cycling.
        mBinding.walkDuration.text =
            "${(7 * progress) + 6}${getString(R.string.min)}"
        mBinding.runDuration.text =
            "${(5 * progress) + 5}${getString(R.string.min)}"
        mBinding.cycleDuration.text =
            "${(5 * progress) + 4}${getString(R.string.min)}"
    }

}
