/*
 * Hosts AnnualGoalEditFragment and hands it the launching intent's extras unchanged as its
 * arguments.
 */
package lenovo.thinkplus.feature.user.goals.activity

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityAnnualGoalEditBinding
import lenovo.thinkplus.feature.user.goals.fragment.AnnualGoalEditFragment

/**
 * 设定或修改一项年度目标（AnnualGoalEditFragment，参数原样传入）
 */
class AnnualGoalEditActivity : BaseActivity<BaseViewModel, ActivityAnnualGoalEditBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        // The fragment is added only when the container is empty, so after recreation the restored
        // one is kept rather than stacked; commitNow attaches it before initViews returns.
        if (mFragmentManager.findFragmentById(R.id.flContainer) == null) {
            mFragmentManager.beginTransaction()
                .replace(R.id.flContainer, AnnualGoalEditFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }
}
