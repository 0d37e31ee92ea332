/*
 * Shows medal groups from UserCenterViewModel in a list. Tapping a medal opens the medal share
 * route, passing the tapped MedalItemModel under the MedalListBean key.
 */
package lenovo.thinkplus.feature.user.medal

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.user.adapter.MedalAdapter
import lenovo.thinkplus.feature.user.databinding.ActivityMedalBinding
import lenovo.thinkplus.feature.user.viewmodel.UserCenterViewModel

/**
 * 勋章墙：按类分组，点一枚勋章打开分享页
 */
class MedalActivity : BaseActivity<UserCenterViewModel, ActivityMedalBinding>() {

    private val mAdapter = MedalAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.rvMedal.layoutManager = LinearLayoutManager(this)
        mBinding.rvMedal.adapter = mAdapter
        // Rows hold groups, so taps come through the adapter's own callback, which passes the
        // single medal tapped inside a group.
        mAdapter.setItemListener(object : MedalAdapter.OnMedalAdapterCallBack {
            override fun onClickItem(bean: MedalItemModel, position: Int) {
                Navigator.start(context, "/userPage/medalShare", bundleOf("MedalListBean" to bean))
            }
        })
    }

    override fun addObserve() {
        super.addObserve()
        // Each list that arrives replaces the whole adapter contents.
        mViewModel.medalData.observe(this) { mAdapter.setList(it) }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMedals()
    }
}
