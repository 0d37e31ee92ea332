/*
 * Shows the step ranking: loadData asks UserCenterViewModel for page 1, and the result replaces
 * the list.
 */
package lenovo.thinkplus.feature.user.ranking

import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.user.databinding.ActivityRankBinding
import lenovo.thinkplus.feature.user.viewmodel.UserCenterViewModel

/**
 * 步数排行（第一页）
 */
class RankActivity : BaseActivity<UserCenterViewModel, ActivityRankBinding>() {

    private val mAdapter = RankAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.rvRank.layoutManager = LinearLayoutManager(this)
        mBinding.rvRank.adapter = mAdapter
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.rankData.observe(this) { mAdapter.setList(it) }
    }

    override fun loadData() {
        super.loadData()
        // Only page 1 is requested; this screen loads no further pages.
        mViewModel.getRank(1)
    }
}
