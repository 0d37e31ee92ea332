/*
 * Shows the user's collected items as tabs. It requests the collection categories, puts one extra
 * tab in front, and builds one CollectListFragment per category in a view pager that is tied to a
 * sliding tab layout.
 */
package lenovo.thinkplus.feature.health.fatigue.activity

import android.os.Bundle
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.adapter.ViewPagerAdapter
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityMyCollectTabBinding
import lenovo.thinkplus.feature.health.fatigue.fragment.CollectListFragment
import lenovo.thinkplus.feature.health.fatigue.viewModel.MyCollectTabViewModel

class MyCollectTabActivity : BaseActivity<MyCollectTabViewModel, ActivityMyCollectTabBinding>() {
    /**
     * The "from" extra decides which collection type is requested, and it is 0 when the intent
     * lacks it.
     */
    private val from by lazy { intent.getIntExtra("from", 0) }
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.titleBar.setCallBack { finish() }
    }

    override fun initData() {
        // from equal to 0 requests type 8, and any other value requests type 2.
        mViewModel.collectTab(if (from == 0) 8 else 2)
    }

    override fun addObserve() {
        mViewModel.collectTabLiveData.observe(this) {
            // Adds a leading tab at index 0, named from a string resource and given the default
            // categoryId of MusicCollectTabType, ahead of the fetched categories.
            it.add(0, BasicResponse.MusicCollectTabType(name = getString(R.string.tip_21_0127_02)))
            // Each emission builds a new adapter, with fragments and tab titles in the same order
            // as the list.
            val adapter = ViewPagerAdapter(supportFragmentManager).apply {
                it.forEach { type ->
                    addFragment(CollectListFragment(type.categoryId), type.name)
                }
            }
            mBinding.viewpage.apply {
                this.adapter = adapter
            }
            // Called after the pager has its adapter, so the tab layout can read the page titles.
            mBinding.slidingTabLayout.setViewPager(mBinding.viewpage)
        }
    }

}
