/*
 * Shows the user's points and opens the points mall or the exchange-code screen by route when
 * their entries are tapped.
 */
package lenovo.thinkplus.feature.user.exchangeCode

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityMyAssetsBinding
import lenovo.thinkplus.feature.user.viewmodel.UserCenterViewModel

/**
 * 我的资产：积分，积分商城和兑换码入口
 */
class MyAssetsActivity : BaseActivity<UserCenterViewModel, ActivityMyAssetsBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.tvPointsMall.setOnClickListener { Navigator.start(context, "/user/shoppingaMall") }
        mBinding.tvDialExchange.setOnClickListener { Navigator.start(context, "/userPage/dialExchange") }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.scoreData.observe(this) { mBinding.tvIntegral.text = getString(R.string.my_assets_points, it) }
    }

    /**
     * Points are fetched on every resume, so the total is current again after coming back from the
     * mall or a redemption.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getScore()
    }
}
