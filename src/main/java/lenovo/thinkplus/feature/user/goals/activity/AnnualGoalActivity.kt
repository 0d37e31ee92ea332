/*
 * Lists the five annual goals from AnnualGoalViewModel. Tapping one opens AnnualGoalEditActivity
 * with the goal and a flag saying whether it already has a value.
 */
package lenovo.thinkplus.feature.user.goals.activity

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.adapter.AnnualGoalAdapter
import lenovo.thinkplus.feature.user.databinding.ActivityAnnualGoalBinding
import lenovo.thinkplus.feature.user.goals.bean.AnnualMultiItemEntity
import lenovo.thinkplus.feature.user.goals.viewmodel.AnnualGoalViewModel

/**
 * 年度目标：已设定的目标显示进度，未设定的显示卡片；点一项设定或修改
 */
class AnnualGoalActivity : BaseActivity<AnnualGoalViewModel, ActivityAnnualGoalBinding>() {

    private val mAdapter = AnnualGoalAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.rvAnnualGoal.layoutManager = LinearLayoutManager(this)
        mBinding.rvAnnualGoal.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val goal = mAdapter.data[position].entity
            // param_2 is true when goalValue is above 0, the same test that picks the row type
            // below.
            Navigator.start(context, AnnualGoalEditActivity::class.java, bundleOf("param_1" to goal, "param_2" to (goal.goalValue > 0)))
        }
    }

    override fun addObserve() {
        super.addObserve()
        // Goals with a value above 0 get row type 1, the progress ring; unset goals have 0 from
        // the ViewModel and get type 3, a card.
        mViewModel.annualGoalsLiveData.observe(this) { list ->
            mAdapter.setList(list.map { AnnualMultiItemEntity(it, if (it.goalValue > 0) 1 else 3) })
        }
    }

    /**
     * Reloading on every resume brings the list up to date after a goal is edited.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getAnnualGoals()
    }
}
