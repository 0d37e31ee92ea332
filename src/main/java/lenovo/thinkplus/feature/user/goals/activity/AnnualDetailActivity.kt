/*
 * Shows the current year's progress for one annual goal. It loads all goals, picks the one whose
 * goalType matches the param_1 extra, and hands two rows to the history adapter.
 */
package lenovo.thinkplus.feature.user.goals.activity

import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.user.adapter.AnnualGoalHistoryAdapter
import lenovo.thinkplus.feature.user.databinding.ActivityAnnualDetailBinding
import lenovo.thinkplus.feature.user.goals.bean.GoalHistoryMultiItemEntity
import lenovo.thinkplus.feature.user.goals.viewmodel.AnnualGoalViewModel

/**
 * 一项年度目标（param_1 为目标类型）本年度的进度
 */
class AnnualDetailActivity : BaseActivity<AnnualGoalViewModel, ActivityAnnualDetailBinding>() {

    private val mAdapter = AnnualGoalHistoryAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.rvHistory.layoutManager = LinearLayoutManager(this)
        mBinding.rvHistory.adapter = mAdapter
    }

    override fun addObserve() {
        super.addObserve()
        // When no goal has the requested type (0 is used if the extra is missing), the observer
        // returns and the list stays as it was.
        mViewModel.annualGoalsLiveData.observe(this) { list ->
            val goal = list.firstOrNull { it.goalType == intent.getIntExtra("param_1", 0) } ?: return@observe
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // Both rows carry the same year and goal: itemType -99 is the year header and -100 the
            // progress row.
            mAdapter.setList(listOf(GoalHistoryMultiItemEntity(year, goal, -99), GoalHistoryMultiItemEntity(year, goal, -100)))
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getAnnualGoals()
    }
}
