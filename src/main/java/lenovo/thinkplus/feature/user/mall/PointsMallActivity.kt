/*
 * Shows the points-mall products: loadData asks PointsMallViewModel for the list, and each result
 * replaces the adapter's list as a whole.
 */
package lenovo.thinkplus.feature.user.mall

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.user.adapter.PointsMallAdapter
import lenovo.thinkplus.feature.user.databinding.ActivityPointsMallBinding

/**
 * 积分商城：商品列表，兑换在第三方 H5 页完成（PointsMallAdapter）
 */
class PointsMallActivity : BaseActivity<PointsMallViewModel, ActivityPointsMallBinding>() {

    private val mAdapter = PointsMallAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvPointsMall.adapter = mAdapter
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.mallData.observe(this) { mAdapter.setList(it) }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMallList()
    }
}
